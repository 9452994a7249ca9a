/*
 * Opens a LinkSongListFragment for one home item when its view is tapped. The new page is started
 * through the transaction of the activity's current top fragment, so it stacks on whatever is
 * showing and not necessarily on the owning fragment.
 */
package app.home.data;

import android.os.Bundle;
import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

public class HomeListItemClickListener implements View.OnClickListener {
    public final HomeListFragment fragment;
    public final HomeModel.HomeDataModel homeModel;

    public HomeListItemClickListener(HomeListFragment fragment, HomeModel.HomeDataModel homeModel) {
        this.fragment = fragment;
        this.homeModel = homeModel;
    }

    @Override
    public void onClick(View v) {
        // _mActivity is read at click time, so the owning fragment must still be attached to an
        // activity.
        me.yokeyword.fragmentation.ExtraTransaction transaction = fragment._mActivity.getTopFragment().extraTransaction();
        // The item's url goes under the "id" key and its name under "name" for the new
        // LinkSongListFragment.
        String id = homeModel.url;
        String name = homeModel.name;
        LinkSongListFragment songsFragment = new LinkSongListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        songsFragment.setArguments(args);
        transaction.start(songsFragment, 0);
    }
}
