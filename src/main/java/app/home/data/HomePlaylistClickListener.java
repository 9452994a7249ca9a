/*
 * Starts PlaylistDetailFragment for a tapped home item. The ThreeItemDelegate leads, through its
 * owner, to the activity whose top fragment runs the transaction. Only the id and name reach the
 * new screen.
 */
package app.home.data;

import app.home.data.HomeFragment.ThreeItemDelegate;

import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

/**
 * Opens PlaylistDetailFragment with the item's id and name, just as HomeSongClickListener and
 * HomeSectionItemClickListener do.
 */
public final class HomePlaylistClickListener implements View.OnClickListener {
    /**
     * Used solely to reach owner._mActivity at click time.
     */
    public final ThreeItemDelegate owner;
    public final HomeModel.HomeDataModel item;

    public HomePlaylistClickListener(ThreeItemDelegate owner, HomeModel.HomeDataModel
            item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The top fragment is looked up at tap time, so the detail screen goes on whatever is
        // showing then.
        me.yokeyword.fragmentation.ExtraTransaction transaction = owner.owner._mActivity.getTopFragment().extraTransaction();
        PlaylistDetailFragment fragment = PlaylistDetailFragment.newInstance(item.id, item.name);
        transaction.start(fragment, 0);
    }
}
