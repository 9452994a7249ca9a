/*
 * Stacks a PlaylistDetailFragment built from one home item onto the current top fragment when its
 * view is tapped.
 */
package app.home.data;

import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

/**
 * Opens PlaylistDetailFragment for one item. HomeTitledAdapter attaches it, so the owner chain runs
 * through GridSectionDelegate.
 */
public class HomeTitledClickListener implements View.OnClickListener {
    public final HomeTitledAdapter adapter;
    public final HomeModel.HomeDataModel item;

    public HomeTitledClickListener(HomeTitledAdapter adapter, HomeModel.HomeDataModel item) {
        this.adapter = adapter;
        this.item = item;
    }


    @Override
    public void onClick(View view) {
        me.yokeyword.fragmentation.ExtraTransaction transaction = adapter.owner.owner._mActivity.getTopFragment().extraTransaction();
        // The item's id and name are passed to newInstance in that order.
        PlaylistDetailFragment fragment = PlaylistDetailFragment.newInstance(item.id, item.name);
        transaction.start(fragment, 0);
    }
}
