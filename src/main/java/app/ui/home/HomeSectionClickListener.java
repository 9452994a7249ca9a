package app.ui.home;

import android.os.Bundle;
import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

import app.home.data.OnlineSongListFragment;

public final class HomeSectionClickListener implements View.OnClickListener {
    public final BannerTextAdapter adapter;
    public final HomeModel.HomeDataModel item;

    public HomeSectionClickListener(BannerTextAdapter adapter, HomeModel.HomeDataModel homeDataModel) {
        this.adapter = adapter;
        this.item = homeDataModel;
    }

    @Override
    public final void onClick(View view) {
        BannerTextAdapter textAdapter = this.adapter;
        HomeModel.HomeDataModel dataModel = this.item;

        h.c.a.a_2 transaction = ((h.c.a.e_2) textAdapter.context).D().p();
        String url = dataModel.url;
        String name = dataModel.name;
        OnlineSongListFragment fragment = new OnlineSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", url);
        bundle.putString("name", name);
        fragment.L0(bundle);
        ((h.c.a.a_2.a_3) transaction).a(fragment, 0);
    }
}
