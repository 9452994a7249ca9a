/*
 * Reruns a saved search when a history row is tapped. The row's tag holds its Entry, whose name is
 * put into the activity's search view and submitted.
 */
package app.music.search.fragment;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.SearchActivity;

import app.music.core.model.Entry;

public class SearchTagClickListener implements View.OnClickListener {

    public final SearchHistoryFragment fragment;

    public SearchTagClickListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Entry term = (Entry) v.getTag();
        SearchActivity activity = (SearchActivity)
                fragment._mActivity;
        // search in the view
        if (activity != null && activity.searchView != null) {
            // Passing true submits the query as well as filling the box.
            activity.searchView.setQuery(term.name, true);
        }
    }
}
