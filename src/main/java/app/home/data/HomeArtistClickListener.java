package app.home.data;

import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

/**
 * Opens AlbumDetailFragment with the item's id, thumbnails and name, the same screen that
 * HomeAlbumClickListener opens.
 */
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
        h.c.a.a_2 t = adapter.owner.owner.Y.D().p();
        AlbumDetailFragment fragment = AlbumDetailFragment.newInstance(item.id, item.thumbnails, item.name);
        ((h.c.a.a_2.a_3) t).a(fragment, 0);
    }
}
