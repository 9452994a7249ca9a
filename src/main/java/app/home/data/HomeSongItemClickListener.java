/*
 * Opens PlaylistDetailFragment with a tapped item's id and name. The activity is reached through
 * the adapter's HorizontalSectionDelegate.
 */
package app.home.data;

import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

/**
 * Opens PlaylistDetailFragment with the item's id and name. HomeSongsAdapter attaches it on every bind.
 */
public class HomeSongItemClickListener implements View.OnClickListener {
    /**
     * The adapter whose owner chain leads to _mActivity.
     */
    public final HomeSongsAdapter adapter;
    public final HomeModel.HomeDataModel item;

    public HomeSongItemClickListener(HomeSongsAdapter adapter, HomeModel.HomeDataModel item) {
        this.adapter = adapter;
        this.item = item;
    }


    @Override
    public void onClick(View view) {
        // Adapter, delegate and owner must all be non-null when the cell is tapped.
        me.yokeyword.fragmentation.ExtraTransaction transaction = adapter.owner.owner._mActivity.getTopFragment().extraTransaction();
        PlaylistDetailFragment fragment = PlaylistDetailFragment.newInstance(item.id, item.name);
        transaction.start(fragment, 0);
    }
}
