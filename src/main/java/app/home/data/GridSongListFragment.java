/*
 * A base fragment for a two-column paged grid of T items. onViewCreated sets up the views and
 * calls the subclass's onViewReady, then starts a GridListLoadTask. The task calls the subclass's
 * loadData and hasMoreData and writes into items, loading, endReached and loadMoreHelper. Later
 * pages come from Paginate calling loadListener, which starts another task with loading set to
 * true, so the task appends. The subclass supplies the item layout and bindItem through
 * GridSongAdapter.
 */
package app.home.data;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

import app.helper.MusicUtils;
import app.player.ui.UniformSpacingDecoration;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.paginate.Paginate;
import com.silencedut.taskscheduler.Task;
import com.silencedut.taskscheduler.TaskScheduler;
import me.yokeyword.fragmentation.SupportFragment;

public abstract class GridSongListFragment<T> extends SupportFragment {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public View emptyView, loadingView;
    /**
     * This is the list handed to GridSongAdapter. GridListLoadTask clears and fills it on the main
     * thread in onSuccess.
     */
    public ArrayList<T> items = new ArrayList<>();

    public Task<ArrayList<T>> loadTask;
    /**
     * Set to true just before a load-more task starts. GridListLoadTask reads it to choose between
     * appending and replacing, and resets it to false.
     */
    public boolean loading = false;
    /**
     * Reported to Paginate through hasLoadedAllItems. GridListLoadTask sets it to true once a page
     * arrives with no more data behind it.
     */
    public boolean endReached = false;
    /**
     * Created lazily by GridListLoadTask after the first page that has more data, and unbound and
     * nulled in onDestroyView.
     */
    public Paginate loadMoreHelper;

    public Paginate.Callbacks loadListener = new Paginate.Callbacks() {

        // loads the next page
        @Override
        public void onLoadMore() {
            GridSongListFragment.this.loading = true;
            // Any earlier task is handed to TaskScheduler.cancelTask before a new one replaces it, so only one load
            // task is held at a time.
            if (loadTask != null) TaskScheduler.cancelTask(loadTask);
            loadTask = new GridListLoadTask(GridSongListFragment.this);
            TaskScheduler.execute(loadTask);
        }

        // true once no further pages remain
        @Override
        public boolean hasLoadedAllItems() {
            return endReached;
        }

        @Override
        public boolean isLoading() {
            return loading;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grid_song_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new GridBackClickListener(this));

        emptyView = view.findViewById(R.id.tvEmptyView);

        recyclerView = view.findViewById(R.id.rvList);
        GridSongAdapter adapter = new GridSongAdapter(_mActivity, items);
        recyclerView.setAdapter(adapter);
        // Two columns per row, with 8dp spacing from the decoration and 8dp padding on every side
        // below.
        recyclerView.setLayoutManager(new GridLayoutManager(MusicApp.appContext, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new UniformSpacingDecoration(MusicUtils.dpToPx(8.0F)));
        recyclerView.setPadding(MusicUtils.dpToPx(8.0F), MusicUtils.dpToPx(8.0F), MusicUtils.dpToPx(8.0F), MusicUtils.dpToPx(8.0F));

        loadingView = view.findViewById(R.id.progress_loader);

        // Runs before the first load is started, so a subclass can set fields that loadData needs.
        onViewReady(view, savedInstanceState);

        loadingView.setVisibility(View.VISIBLE);
        if (loadTask != null) TaskScheduler.cancelTask(loadTask);
        // A load-more cancelled with an earlier view leaves loading set.
        loading = false;
        loadTask = new GridListLoadTask(this);
        TaskScheduler.execute(loadTask);
    }

    public abstract void onViewReady(View view, Bundle savedInstanceState);

    /**
     * Called from the GridSongAdapter constructor inside onViewCreated, so its value must be ready
     * before onViewReady runs.
     */
    public abstract int getLayoutId();

    public abstract void bindItem(ViewHolder holder, T item, int index);

    /**
     * Runs in the task's doInBackground, off the main thread. Returning null or an empty list
     * counts as no data.
     */
    public abstract ArrayList<T> loadData();

    /**
     * Checked in onSuccess after each non-empty page, so it should reflect the state that the last
     * loadData call left behind.
     */
    public abstract boolean hasMoreData();

    public void setToolbarTitle(String title) {
        if (toolbar != null) toolbar.setTitle(title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (loadMoreHelper != null) loadMoreHelper.unbind();
        // Nulling it makes the next view's first successful load build a new helper bound to the
        // new RecyclerView.
        loadMoreHelper = null;

        if (loadTask != null) TaskScheduler.cancelTask(loadTask);
    }

    public class GridSongAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<T> {

        public GridSongAdapter(Context context, List<T> data) {
            super(context, getLayoutId(), data);
        }

        @Override
        public void convert(ViewHolder holder, T item, int index) {
            // All per-item binding is handed to the subclass's bindItem.
            bindItem(holder, item, index);
        }
    }
}
