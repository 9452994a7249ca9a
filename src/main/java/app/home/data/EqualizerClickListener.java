/*
 * Opens MusicEQActivity through launchWithList on each click. It passes the owner fragment's
 * activity, the song captured at construction, and the owner's items list as it stands at click
 * time.
 */
package app.home.data;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;
import com.lzx.starrysky.SongInfo;

public class EqualizerClickListener implements View.OnClickListener {

    public final LinkSongListFragment owner;
    public final SongInfo song;

    public EqualizerClickListener(LinkSongListFragment owner, SongInfo song) {
        this.owner = owner;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        MusicEQActivity.launchWithList(owner._mActivity, song, owner.items);
    }
}
