package app.home.data;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * LinearSongListFragment under the method names the playlist pages (PlaylistGridFragment,
 * PlaylistListFragment, SongListFragment2) implement.
 */
public abstract class PagedListFragment<T> extends LinearSongListFragment<T> {

    public abstract void initViews(View view, Bundle savedInstanceState);

    public abstract ArrayList<T> loadItems();

    public abstract boolean hasMore();

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        initViews(view, savedInstanceState);
    }

    @Override
    public ArrayList<T> loadData() {
        return loadItems();
    }

    @Override
    public boolean hasMoreData() {
        return hasMore();
    }
}
