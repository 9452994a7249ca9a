package app.music.search.fragment;

import android.view.View;

import c.w.AppHelpers;

import app.music.core.model.Entry;

import java.util.ArrayList;

public class SearchHistoryLoader extends app.task.core.AsyncTask2<ArrayList<Entry>> {

    public final View headerView;
    public final SearchHistoryFragment fragment;
    public final d.d0.a.a.g.a_2 wrapperAdapter;

    public SearchHistoryLoader(SearchHistoryFragment fragment, d.d0.a.a.g.a_2 wrapperAdapter,
                               View headerView) {
        this.fragment = fragment;
        this.wrapperAdapter = wrapperAdapter;
        this.headerView = headerView;
    }

    @Override
    public ArrayList<Entry> doInBackground() throws InterruptedException {
        return AppHelpers.getSearchHistory();
    }

    @Override
    public void onSuccess(ArrayList<Entry> result) {
        if (fragment._mActivity.isFinishing() || result == null)
            return;
        fragment.searchHistory.clear();
        fragment.searchHistory.addAll(result);
        // append the view below the list once there is history
        if (fragment.searchHistory.size() > 0 && wrapperAdapter.b.size() == 0) {
            androidx.collection.SparseArrayCompat footers = wrapperAdapter.b;
            footers.put(footers.size() + 200000, headerView);
        }
        // refresh the list
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
