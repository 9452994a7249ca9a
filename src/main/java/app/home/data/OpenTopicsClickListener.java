/*
 * Starts a TopicListFragment for one home section. Its name is read by
 * TopicListFragment.onViewReady and becomes the toolbar title. The page is stacked on the
 * activity's current top fragment, not on the delegate's owner.
 */
package app.home.data;

import app.home.data.HomeFragment.HorizontalSectionDelegate;

import android.os.Bundle;
import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

/**
 * Opens TopicListFragment for a whole section, passing the section's own id and name rather than
 * those of one of its items.
 */
public final class OpenTopicsClickListener implements View.OnClickListener {
    public final HorizontalSectionDelegate owner;
    public final HomeModel homeData;

    public OpenTopicsClickListener(HorizontalSectionDelegate owner, HomeModel homeData) {
        this.owner = owner;
        this.homeData = homeData;
    }

    @Override
    public final void onClick(View view) {
        // The activity is reached through the delegate's owning fragment at click time, so that
        // fragment must still be attached.
        me.yokeyword.fragmentation.ExtraTransaction transaction = owner.owner._mActivity.getTopFragment().extraTransaction();
        String id = homeData.id;
        String name = homeData.name;
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        // A null id or name is stored as null in the bundle.
        bundle.putString("id", id);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        transaction.start(fragment, 0);
    }
}
