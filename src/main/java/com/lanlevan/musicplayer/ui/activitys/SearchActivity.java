/*
 * Builds the search screen around a SearchView whose suggestions come from a cursor adapter and
 * whose back, suggestion and query events go to listener classes that receive this activity. The
 * submitted query lives in the public query field and survives recreation through the saved-state
 * Bundle. The history and results content is a SearchHistoryFragment that is loaded only when the
 * fragment manager has not already restored one. The suggestion cursor is released when the
 * activity is destroyed.
 */
package com.lanlevan.musicplayer.ui.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

import com.lanlevan.musicplayer.R;

import app.data.provider.SuggestionContract;
import app.music.search.fragment.SearchHistoryFragment;
import app.music.search.loader.BaseActivity;
import app.ui.home.CursorListAdapter;
import app.ui.listeners.SearchBackClickListener;
import app.ui.listeners.SearchQueryListener;
import app.ui.listeners.SuggestionClickListener;

/**
 * The search screen: a search box with suggestions over the search history and the results
 * pages (SearchHistoryFragment). A submitted query is kept in {@link #query}, where the results
 * pages pick it up when they are shown.
 */
public class SearchActivity extends BaseActivity {

    /**
     * Bundle key under which the query survives recreation, such as a rotation.
     */
    public static final String KEY_QUERY = "query";

    public String query;
    public SearchView searchView;
    public CursorListAdapter suggestionsAdapter;
    public SearchHistoryFragment historyFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Only on recreation; on a fresh start query stays null until the listeners set it.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString(KEY_QUERY);
        }

        findViewById(R.id.search_back).setOnClickListener(new SearchBackClickListener(this));

        // Starts with no cursor; one is swapped in later. The suggestion table's keyA column fills
        // R.id.suggestion_text in each row.
        suggestionsAdapter = new CursorListAdapter(this, R.layout.item_search_suggestion, null,
                new String[]{SuggestionContract.keyA}, new int[]{R.id.suggestion_text}, 0);
        searchView = findViewById(R.id.search_view);
        // Keeps the box expanded, so the user can type at once without first tapping a search
        // icon.
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setSuggestionsAdapter(suggestionsAdapter);
        searchView.setOnSuggestionListener(new SuggestionClickListener(this));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // After recreation the restored fragment is reused; loading a new one as well would stack
        // a second history fragment.
        historyFragment = findFragment(SearchHistoryFragment.class);
        if (historyFragment == null) {
            historyFragment = new SearchHistoryFragment();
            loadRootFragment(R.id.search_content, historyFragment);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_QUERY, query);
    }

    /**
     * Does nothing before onCreate has set searchView. Clearing focus afterwards keeps the box
     * from holding focus once the keyboard is gone.
     */
    public void hideKeyboard() {
        if (searchView == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        searchView.clearFocus();
    }

    @Override
    public void onDestroy() {
        if (suggestionsAdapter != null) {
            // Detaches the suggestions cursor from the adapter before the activity goes away.
            suggestionsAdapter.changeCursor(null);
        }
        super.onDestroy();
    }
}
