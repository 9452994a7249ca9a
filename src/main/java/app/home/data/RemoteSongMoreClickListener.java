/*
 * On each click, calls MusicUtils.showSongMenu with the owner PlaylistDetailFragment's activity,
 * the clicked view, and the song captured at construction.
 */
package app.home.data;

import android.view.View;

import com.lzx.starrysky.SongInfo;

import app.helper.MusicUtils;

public class RemoteSongMoreClickListener implements View.OnClickListener {

    public final PlaylistDetailFragment owner;
    public final SongInfo song;

    public RemoteSongMoreClickListener(PlaylistDetailFragment owner, SongInfo song) {
        this.owner = owner;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        MusicUtils.showSongMenu(owner._mActivity, v, song);
    }
}
