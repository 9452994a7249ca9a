/*
 * Opens AlbumDetailFragment for a tapped chart row in PlaylistGridFragment. The transaction starts
 * from the grid fragment's activity's top fragment.
 */
package app.home.data;

import android.view.View;

import app.model.HomeSection;

public final class PlaylistItemClickListener implements View.OnClickListener {
    public final PlaylistGridFragment fragment;
    public final HomeSection item;

    public PlaylistItemClickListener(PlaylistGridFragment fragment, HomeSection item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        me.yokeyword.fragmentation.ExtraTransaction transaction = fragment._mActivity.getTopFragment().extraTransaction();
        // The row's title, cover url and subtitle fill the id, thumbnail and name arguments.
        AlbumDetailFragment fragment = AlbumDetailFragment.newInstance(item.title, item.coverUrl, item.subtitle);
        transaction.start(fragment, 0);
    }
}
