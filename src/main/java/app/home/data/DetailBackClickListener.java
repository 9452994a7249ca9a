/*
 * A click listener tied to one AlbumDetailFragment: onClick ignores the clicked view and calls
 * pop() on that fragment on every click.
 */
package app.home.data;

import android.view.View;

/**
 * Forwards toolbar navigation clicks to the fragment's pop().
 */
public final class DetailBackClickListener implements View.OnClickListener {

    public final AlbumDetailFragment fragment;

    public DetailBackClickListener(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.pop();
    }
}
