/*
 * Opens PlaylistDetailFragment for a tapped song entry, using the activity reached through the
 * owning ThreeItemDelegate.
 */
package app.home.data;

import app.home.data.HomeFragment.ThreeItemDelegate;

import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

/**
 * Same behaviour as HomePlaylistClickListener: opens PlaylistDetailFragment with the item's id and name.
 */
public final class HomeSongClickListener implements View.OnClickListener {
    /**
     * The delegate whose owner holds the activity used to start the screen.
     */
    public final ThreeItemDelegate owner;
    public final HomeModel.HomeDataModel item;

    public HomeSongClickListener(ThreeItemDelegate owner, HomeModel.HomeDataModel item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Only item.id and item.name are passed; thumbnails and song lists stay behind.
        me.yokeyword.fragmentation.ExtraTransaction transaction = owner.owner._mActivity.getTopFragment().extraTransaction();
        PlaylistDetailFragment fragment = PlaylistDetailFragment.newInstance(item.id, item.name);
        transaction.start(fragment, 0);
    }
}
