/*
 * Opens a new RemoveAdsFragment from whichever fragment is topmost in the host's activity, not
 * from the playlists fragment itself, when the view is clicked.
 */
package app.music.fragments;

import android.view.View;

import app.adfree.RemoveAdsFragment;

public final class OpenPanelClickListener implements View.OnClickListener {

    public final PlaylistsFragment host;

    public OpenPanelClickListener(PlaylistsFragment host){
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        me.yokeyword.fragmentation.ExtraTransaction transaction = host._mActivity.getTopFragment().extraTransaction();
        RemoveAdsFragment fragment = new RemoveAdsFragment();
        transaction.start(fragment, 0);
    }

}
