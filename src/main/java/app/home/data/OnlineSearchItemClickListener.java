package app.home.data;

import android.view.View;

import app.model.HomeSection;

public class OnlineSearchItemClickListener implements View.OnClickListener {
    public final OnlineSearchFragment fragment;
    public final HomeSection item;

    public OnlineSearchItemClickListener(OnlineSearchFragment fragment, HomeSection item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        me.yokeyword.fragmentation.ExtraTransaction transaction = fragment._mActivity.getTopFragment().extraTransaction();
        // The item's title and subtitle are passed to newInstance in that order, building a
        // playlist detail page for the tapped item.
        PlaylistDetailFragment detailFragment = PlaylistDetailFragment.newInstance(item.title, item.subtitle);
        transaction.start(detailFragment, 0);
    }
}
