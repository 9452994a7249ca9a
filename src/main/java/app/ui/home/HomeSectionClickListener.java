/*
 * Opens an OnlineSongListFragment for a tapped banner section. The fragment is started on top of
 * the current top fragment of the adapter's activity.
 */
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
        // The cast requires the adapter's activity to be a SupportActivity; any other Activity
        // makes this throw ClassCastException.
        me.yokeyword.fragmentation.ExtraTransaction transaction = ((me.yokeyword.fragmentation.SupportActivity) adapter.context).getTopFragment().extraTransaction();
        String url = item.url;
        String name = item.name;
        OnlineSongListFragment fragment = new OnlineSongListFragment();
        Bundle bundle = new Bundle();
        // The item's url, not its id, is passed under the "id" argument key, next to the display
        // name.
        bundle.putString("id", url);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        transaction.start(fragment, 0);
    }
}
