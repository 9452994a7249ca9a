package app.home.data;

import android.os.Bundle;
import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

/**
 * Opens LinkSongListFragment for one item. It builds the arguments bundle itself instead of using
 * a newInstance factory.
 */
public class HomeLinkClickListener implements View.OnClickListener {
    public final HomeLinkAdapter adapter;
    public final HomeModel.HomeDataModel item;

    public HomeLinkClickListener(HomeLinkAdapter adapter, HomeModel.HomeDataModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        me.yokeyword.fragmentation.ExtraTransaction transaction = adapter.owner.owner._mActivity.getTopFragment().extraTransaction();
        // The item's url is passed on as the list id
        String id = item.url;
        String name = item.name;
        LinkSongListFragment fragment = new LinkSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        transaction.start(fragment, 0);
    }
}
