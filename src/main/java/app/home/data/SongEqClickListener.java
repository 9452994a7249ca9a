/*
 * Click handler for OnlineSongListFragment rows that opens the equalizer player activity on one
 * song, passing the fragment's items list as it is when the click happens.
 */
package app.home.data;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;
import com.lzx.starrysky.SongInfo;

public class SongEqClickListener implements View.OnClickListener {
    public final OnlineSongListFragment fragment;
    public final SongInfo song;

    public SongEqClickListener(OnlineSongListFragment fragment, SongInfo song) {
        this.fragment = fragment;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        MusicEQActivity.launchWithList(fragment._mActivity, song, fragment.items);
    }
}
