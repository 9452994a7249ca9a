/*
 * Row-level handler in PlaylistSongFragment that opens the song menu for the song captured when
 * the row was bound, using the fragment's activity.
 */
package app.home.data;

import android.view.View;

import app.helper.MusicUtils;
import com.lzx.starrysky.SongInfo;

public class PlaylistSongMoreClickListener implements View.OnClickListener {
    public final PlaylistSongFragment fragment;
    public final SongInfo song;

    public PlaylistSongMoreClickListener(PlaylistSongFragment fragment, SongInfo song) {
        this.fragment = fragment;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        // The tapped view is passed to showSongMenu together with this row's song.
        MusicUtils.showSongMenu(fragment._mActivity, v, song);
    }
}
