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

        navigation.PageTransaction transaction = ((h.c.a.e_2) textAdapter.context).getTopFragment().transaction();
        String url = dataModel.url;
        String name = dataModel.name;
        OnlineSongListFragment fragment = new OnlineSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", url);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        transaction.start(fragment, 0);
    }
}
