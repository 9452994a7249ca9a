/*
 * On click, opens an AlphabetIndexFragment with the section's whole model.list as the parcelable
 * list "data". This is the full list, even though LimitedGridDelegate shows at most six entries.
 * The fragment is started from the activity's top fragment, reached through the delegate's owner.
 */
package app.home.data;

import android.os.Bundle;
import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

import java.util.ArrayList;

public final class OpenListClickListener implements View.OnClickListener {

    public final HomeFragment.LimitedGridDelegate delegate;
    public final HomeModel model;

    public OpenListClickListener(HomeFragment.LimitedGridDelegate delegate, HomeModel model) {
        this.delegate = delegate;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        me.yokeyword.fragmentation.ExtraTransaction transaction = delegate.owner._mActivity.getTopFragment().extraTransaction();
        ArrayList<HomeModel.HomeDataModel> list = model.list;
        AlphabetIndexFragment fragment = new AlphabetIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", list);
        fragment.setArguments(bundle);
        transaction.start(fragment, 0);
    }
}
