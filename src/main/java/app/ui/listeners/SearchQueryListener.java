package app.ui.listeners;

import androidx.appcompat.widget.SearchView;

import com.lanlevan.musicplayer.ui.activitys.SearchActivity;

public class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final SearchActivity activity;

    public SearchQueryListener(SearchActivity activity) {
        this.activity = activity;
    }

}
