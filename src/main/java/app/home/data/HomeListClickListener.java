/*
 * Opens HomeListFragment for a whole home section. The section's HomeDataModel list goes into the
 * new fragment's arguments under "data". The transaction is started from the top fragment of the
 * activity that the ShortGridSectionDelegate's owner holds.
 */
package app.home.data;

import app.home.data.HomeFragment.ShortGridSectionDelegate;

import android.os.Bundle;
import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

import java.util.ArrayList;

public final class HomeListClickListener implements View.OnClickListener {
    public final ShortGridSectionDelegate owner;
    /**
     * Only the list of this section is read, and only at click time.
     */
    public final HomeModel homeData;

    public HomeListClickListener(ShortGridSectionDelegate owner, HomeModel homeData) {
        this.owner = owner;
        this.homeData = homeData;
    }

    @Override
    public final void onClick(View view) {
        me.yokeyword.fragmentation.ExtraTransaction transaction = owner.owner._mActivity.getTopFragment().extraTransaction();
        ArrayList<HomeModel.HomeDataModel> data = homeData.list;
        HomeListFragment fragment = new HomeListFragment();
        Bundle bundle = new Bundle();
        // This stores a parcelable array list, so HomeDataModel must be Parcelable. The receiving
        // fragment has to read the same "data" key.
        bundle.putParcelableArrayList("data", data);
        fragment.setArguments(bundle);
        transaction.start(fragment, 0);
    }
}
