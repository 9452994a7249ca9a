/*
 * Row-tap handler that launches MusicEQActivity with the tapped song and the owning fragment's
 * item list.
 */
package app.home.data;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;
import com.lzx.starrysky.SongInfo;

public class SearchedPlaylistEqClickListener implements View.OnClickListener {
    public final SearchedPlaylistFragment fragment;
    /**
     * The song captured at bind time; it stays fixed even if the list changes later.
     */
    public final SongInfo info;

    public SearchedPlaylistEqClickListener(SearchedPlaylistFragment fragment, SongInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    /**
     * fragment.items is read at click time, so the list passed along is the one current then, not
     * at bind time.
     */
    @Override
    public void onClick(View v) {
        MusicEQActivity.launchWithList(fragment._mActivity, info, fragment.items);
    }
}
