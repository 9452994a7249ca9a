/*
 * Opens AlbumDetailFragment for one tapped home item, passing its id, thumbnail and name, started
 * from the activity's current top fragment.
 */
package app.home.data;

import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

public class HomeAlbumClickListener implements View.OnClickListener {
    public final HomeAlbumAdapter adapter;
    public final HomeModel.HomeDataModel item;

    public HomeAlbumClickListener(HomeAlbumAdapter adapter, HomeModel.HomeDataModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The adapter, its delegate and that delegate's owner must all be non-null when the tap
        // happens.
        me.yokeyword.fragmentation.ExtraTransaction transaction = adapter.owner.owner._mActivity.getTopFragment().extraTransaction();
        AlbumDetailFragment fragment = AlbumDetailFragment.newInstance(item.id, item.thumbnails, item.name);
        transaction.start(fragment, 0);
    }
}
