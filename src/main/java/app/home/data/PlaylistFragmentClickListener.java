/*
 * Opens SearchedPlaylistFragment for one tapped playlist row from PlaylistListFragment. The
 * arguments bundle is built by hand, and the new fragment is started from the top fragment of the
 * list fragment's activity.
 */
package app.home.data;

import android.os.Bundle;
import android.view.View;

import app.model.HomeSection;

/**
 * Opens SearchedPlaylistFragment for one playlist row.
 */
public class PlaylistFragmentClickListener implements View.OnClickListener {
    /**
     * The list fragment whose _mActivity supplies the top fragment for the transaction.
     */
    public final PlaylistListFragment fragment;
    public final HomeSection item;

    public PlaylistFragmentClickListener(PlaylistListFragment fragment, HomeSection item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The transaction is taken before the local variable below shadows this field.
        me.yokeyword.fragmentation.ExtraTransaction transaction = fragment._mActivity.getTopFragment().extraTransaction();
        // url and name go under "id" and "name", the keys SearchedPlaylistFragment.onViewReady reads.
        String id = item.url;
        String name = item.name;
        // From here on, fragment means the new screen, not the field.
        SearchedPlaylistFragment fragment = new SearchedPlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        transaction.start(fragment, 0);
    }
}
