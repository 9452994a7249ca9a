/*
 * Reacts to the search box. Submitted text is saved to the history and searched in the current
 * results page. Typed text starts a background suggestion fetch, and a blank box brings the
 * history back.
 */
package app.ui.listeners;

import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.lanlevan.musicplayer.ui.activitys.SearchActivity;

import app.music.search.base.SongSearchFragment;
import app.music.search.fragment.SaveSearchHistoryTask;
import app.music.search.fragment.SearchHistoryFragment;
import com.silencedut.taskscheduler.TaskScheduler;

public class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final SearchActivity activity;

    public SearchQueryListener(SearchActivity activity) {
        this.activity = activity;
    }

    // a submitted query is saved to the history and searched on the shown results page
    @Override
    public boolean onQueryTextSubmit(String text) {
        // Blank or whitespace-only text is consumed, and nothing is saved or searched.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return true;
        }
        final String keyword = text.trim();
        // The trimmed query is stored on the activity even when no history fragment exists and no
        // search runs.
        activity.query = keyword;
        activity.hideKeyboard();
        final SearchHistoryFragment fragment = activity.historyFragment;
        if (fragment == null) {
            return true;
        }
        // Saving runs off the UI thread. The history reload is posted back to the UI thread and
        // runs even if saving failed.
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new SaveSearchHistoryTask(fragment, keyword).run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                TaskScheduler.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.reloadHistory();
                    }
                });
            }
        });
        // The search starts at once, without waiting for the save to finish.
        fragment.showHistory(false);
        SongSearchFragment page = fragment.currentPage();
        if (page != null) {
            page.search(keyword);
        }
        return true;
    }

    // suggestions follow the typed text; an emptied box shows the history again
    @Override
    public boolean onQueryTextChange(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            if (activity.historyFragment != null) {
                activity.historyFragment.showHistory(true);
            }
            return true;
        }
        // Each change schedules its own fetch with the trimmed text.
        TaskScheduler.execute(new SuggestionFetchTask(activity, text.trim()));
        return true;
    }

}
