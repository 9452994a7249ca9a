package app.music.search.fragment;

import android.view.View;

import c.w.s;

import app.music.player.model.SearchTag;

import java.util.ArrayList;

public class SearchHistoryLoader extends d.y.a.d_2<ArrayList<SearchTag>> {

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
    public ArrayList<SearchTag> a() throws InterruptedException {
        return s.q();
    }

    @Override
    public void e(ArrayList<SearchTag> result) {
        if (fragment.Y.isFinishing() || result == null)
            return;
        fragment.searchHistory.clear();
        fragment.searchHistory.addAll(result);
        // append the view below the list once there is history
        if (fragment.searchHistory.size() > 0 && wrapperAdapter.b.j() == 0) {
            c.f.i_2 footers = wrapperAdapter.b;
            footers.h(footers.j() + 200000, headerView);
        }
        // refresh the list
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
