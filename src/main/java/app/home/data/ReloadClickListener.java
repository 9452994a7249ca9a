package app.home.data;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {

    public final LinearSongListFragment fragment;

    public ReloadClickListener(LinearSongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.pop();
    }
}
