/*
 * Back button handler that calls pop on the owning song list fragment when tapped.
 */
package app.home.data;

import android.view.View;

public final class LinearBackClickListener implements View.OnClickListener {

    public final LinearSongListFragment fragment;

    public LinearBackClickListener(LinearSongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.pop();
    }
}
