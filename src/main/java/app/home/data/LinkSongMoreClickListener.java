/*
 * Row-level handler that opens the song menu for one song, passing the owner's activity, the
 * tapped view and the song to MusicUtils.showSongMenu.
 */
package app.home.data;

import android.view.View;

import com.lzx.starrysky.SongInfo;

import app.helper.MusicUtils;

/**
 * Holds the song bound to the row so the menu opens for that song.
 */
public class LinkSongMoreClickListener implements View.OnClickListener {

    public final LinkSongListFragment owner;
    public final SongInfo song;

    public LinkSongMoreClickListener(LinkSongListFragment owner, SongInfo song) {
        this.owner = owner;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        // The owner's activity is read at click time, not when the row was bound.
        MusicUtils.showSongMenu(owner._mActivity, v, song);
    }
}
