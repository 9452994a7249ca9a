package app.home.data;

import android.view.View;

/**
 * Forwards toolbar navigation clicks to the fragment's pop().
 */
public final class GridBackClickListener implements View.OnClickListener {

    public final GridSongListFragment fragment;

    public GridBackClickListener(GridSongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.pop();
    }
}
