/*
 * Opens a PlaylistDetailFragment for one tapped HomeSection, stacked on the activity's current top
 * fragment.
 */
package app.home.data;

import android.view.View;

import app.model.HomeSection;

public class TopicItemClickListener implements View.OnClickListener {
    public final TopicListFragment fragment;
    public final HomeSection item;

    public TopicItemClickListener(TopicListFragment fragment, HomeSection item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // _mActivity is read at click time, so TopicListFragment must still be attached.
        me.yokeyword.fragmentation.ExtraTransaction transaction = fragment._mActivity.getTopFragment().extraTransaction();
        // The item's title and subtitle are passed to newInstance in that order, building a
        // playlist detail page for the tapped item.
        PlaylistDetailFragment detailFragment = PlaylistDetailFragment.newInstance(item.title, item.subtitle);
        transaction.start(detailFragment, 0);
    }
}
