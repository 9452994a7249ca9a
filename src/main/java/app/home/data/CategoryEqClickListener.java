/*
 * Click handler that opens the equalizer player activity on one song. It passes the fragment's
 * items list as it is when the click happens, not as it was when the listener was created.
 */
package app.home.data;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;
import com.lzx.starrysky.SongInfo;

public class CategoryEqClickListener implements View.OnClickListener {
    public final PlaylistDetailFragment category;
    public final SongInfo song;

    public CategoryEqClickListener(PlaylistDetailFragment category, SongInfo song) {
        this.category = category;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        MusicEQActivity.launchWithList(category._mActivity, song, category.items);
    }
}
