/*
 * Opens a SingerListFragment for one home section when tapped, passing only the section's id. The
 * new page is stacked on the activity's current top fragment, and the singer list sets its own
 * fixed toolbar title.
 */
package app.home.data;

import android.os.Bundle;
import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

import me.yokeyword.fragmentation.ExtraTransaction;

public final class OpenMusiciansClickListener implements View.OnClickListener {
    public final HomeFragment.GridSectionDelegate delegate;
    public final HomeModel item;

    public OpenMusiciansClickListener(HomeFragment.GridSectionDelegate delegate, HomeModel item) {
        this.delegate = delegate;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The activity comes from the delegate's owning fragment and is read at click time.
        ExtraTransaction transaction = delegate.owner._mActivity.getTopFragment().extraTransaction();
        String id = item.id;
        SingerListFragment fragment = new SingerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        transaction.start(fragment, 0);
    }
}
