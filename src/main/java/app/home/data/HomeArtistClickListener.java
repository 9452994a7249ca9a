/*
 * Handles taps on artist cells by opening AlbumDetailFragment with the item's id, thumbnail and
 * name, just as HomeAlbumClickListener does.
 */
package app.home.data;

import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

public class HomeArtistClickListener implements View.OnClickListener {
    public final HomeArtistAdapter adapter;
    public final HomeModel.HomeDataModel item;

    public HomeArtistClickListener(HomeArtistAdapter adapter, HomeModel.HomeDataModel
            item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The route to the activity is adapter, then its LimitedGridDelegate, then that delegate's
        // owner.
        me.yokeyword.fragmentation.ExtraTransaction transaction = adapter.owner.owner._mActivity.getTopFragment().extraTransaction();
        AlbumDetailFragment fragment = AlbumDetailFragment.newInstance(item.id, item.thumbnails, item.name);
        transaction.start(fragment, 0);
    }
}
