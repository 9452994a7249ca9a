/*
 * Background task that reads the saved search history. On success it copies the result into the
 * fragment's shared list, adds the clear-history footer once and refreshes the list. The fragment
 * runs one instance of it, and runs it again from reloadHistory.
 */
package app.music.search.fragment;

import android.view.View;

import c.w.AppHelpers;

import app.music.core.model.Entry;

import java.util.ArrayList;

public class SearchHistoryLoader extends com.silencedut.taskscheduler.Task<ArrayList<Entry>> {

    public final View footerView;
    public final SearchHistoryFragment fragment;
    public final com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper wrapperAdapter;

    public SearchHistoryLoader(SearchHistoryFragment fragment, com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper wrapperAdapter,
                               View footerView) {
        this.fragment = fragment;
        this.wrapperAdapter = wrapperAdapter;
        this.footerView = footerView;
    }

    @Override
    public ArrayList<Entry> doInBackground() throws InterruptedException {
        return AppHelpers.getSearchHistory();
    }

    @Override
    public void onSuccess(ArrayList<Entry> result) {
        // When the activity is finishing or the read returned null, the current list is left as it
        // is.
        if (fragment._mActivity.isFinishing() || result == null)
            return;
        fragment.searchHistory.clear();
        fragment.searchHistory.addAll(result);
        // append the view below the list once there is history
        if (fragment.searchHistory.size() > 0 && wrapperAdapter.mFootViews.size() == 0) {
            androidx.collection.SparseArrayCompat footers = wrapperAdapter.mFootViews;
            footers.put(footers.size() + 200000, footerView);
        }
        // refresh the list
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
