/*
 * Finishes the search screen when its back control is tapped.
 */
package app.ui.listeners;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.SearchActivity;

public class SearchBackClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchBackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
