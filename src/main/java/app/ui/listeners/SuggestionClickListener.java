/*
 * Reads the tapped row's text from the activity's suggestion cursor and submits it through the
 * search box.
 */
package app.ui.listeners;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.lanlevan.musicplayer.ui.activitys.SearchActivity;

import app.data.provider.SuggestionContract;

/**
 * A tapped suggestion is put into the search box and submitted.
 */
public class SuggestionClickListener implements SearchView.OnSuggestionListener {

    public final SearchActivity activity;

    public SuggestionClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // Returning false lets SearchView apply its default handling when a suggestion is
        // highlighted.
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        try {
            Cursor cursor = activity.suggestionsAdapter.getCursor();
            // A null cursor or a position the cursor can't move to does nothing. A missing keyA
            // column throws, and the catch prints it.
            if (cursor != null && cursor.moveToPosition(position)) {
                String suggestion = cursor.getString(cursor.getColumnIndexOrThrow(SuggestionContract.keyA));
                if (!TextUtils.isEmpty(suggestion)) {
                    // Passing true submits, so the query listener fires as if the user had pressed
                    // search.
                    activity.searchView.setQuery(suggestion, true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Always true, so SearchView never applies its own click handling, even when nothing was
        // set.
        return true;
    }
}
