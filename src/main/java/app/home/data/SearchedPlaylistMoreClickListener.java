/*
 * Handler for a row's more button in SearchedPlaylistFragment; it opens the song menu through
 * MusicUtils.showSongMenu.
 */
package app.home.data;

import android.view.View;

import app.helper.MusicUtils;
import com.lzx.starrysky.SongInfo;

/**
 * Shows the song menu for info and passes the clicked view along. It is bound to a row's more
 * button.
 */
public class SearchedPlaylistMoreClickListener implements View.OnClickListener {
    public final SearchedPlaylistFragment fragment;
    /**
     * Fixed at bind time, so the menu always shows the song the row had when the listener was
     * made.
     */
    public final SongInfo info;
    public SearchedPlaylistMoreClickListener(SearchedPlaylistFragment fragment, SongInfo info) {
        this.fragment = fragment;
        this.info = info;
    }
    @Override
    public void onClick(View v) {
        MusicUtils.showSongMenu(fragment._mActivity, v, this.info);
    }
}
