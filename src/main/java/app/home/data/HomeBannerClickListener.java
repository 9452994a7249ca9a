package app.home.data;

import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

/**
 * Opens SongListFragment for one item. HomeTitledAdapter attaches it, so the owner chain runs
 * through GridSectionDelegate.
 */
public class HomeBannerClickListener implements View.OnClickListener {
    public final HomeTitledAdapter adapter;
    public final HomeModel.HomeDataModel item;

    public HomeBannerClickListener(HomeTitledAdapter adapter, HomeModel.HomeDataModel item) {
        this.adapter = adapter;
        this.item = item;
    }


    @Override
    public void onClick(View view) {
        h.c.a.a_2 t = adapter.owner.owner.Y.D().p();
        SongListFragment fragment = SongListFragment.newInstance(item.id, item.name);
        ((h.c.a.a_2.a_3) t).a(fragment, 0);
    }
}
