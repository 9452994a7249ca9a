/*
 * Opens the default song menu for one row's song, anchored to the clicked view. The adapter's
 * context is cast to MainActivity, so the adapter must have been created with that activity.
 */
package app.music.fragments;

import android.view.View;

import app.helper.MusicUtils;
import com.lanlevan.musicplayer.ui.activitys.MainActivity;
import com.lzx.starrysky.SongInfo;

public class SongMenuClickListener implements View.OnClickListener {

    public final SongListFragment.SongAdapter adapter;
    public final SongInfo song;

    public SongMenuClickListener(SongListFragment.SongAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View view) {

        MusicUtils.showSongMenuDefault(
                (MainActivity)adapter.mContext,
                view,
                song);

    }

}
