/*
 * A click listener tied to one AlphabetIndexFragment: onClick ignores the clicked view and calls
 * pop() on that fragment on every click.
 */
package app.home.data;

import android.view.View;

/**
 * Forwards toolbar navigation clicks to the fragment's pop().
 */
public final class AlbumBackClickListener implements View.OnClickListener {

    public final AlphabetIndexFragment fragment;

    public AlbumBackClickListener(AlphabetIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.pop();
    }
}
