/*
 * A base fragment for a paged vertical list of T items, with ad rows placed between items.
 * onViewCreated wraps a LinearSongAdapter in a SectionHeaderAdapter, calls the subclass's
 * onViewReady, then starts a LinearListLoadTask. The task calls loadData and hasMoreData, fills
 * items, adds ad headers to adapter.headers and manages the Paginate fields. Paginate calls
 * loadListener for later pages, setting loading so that the task appends.
 */
package app.home.data;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.ui.home.SectionHeaderAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.paginate.Paginate;
import com.silencedut.taskscheduler.Task;
import com.silencedut.taskscheduler.TaskScheduler;
import me.yokeyword.fragmentation.SupportFragment;

public abstract class LinearSongListFragment<T> extends SupportFragment {

    /**
     * topBanner is looked up here but is not otherwise used in this class, so it is left for
     * subclasses.
     */
    public View topBanner, emptyView, loadingView;
    public RecyclerView recyclerView;
    public Toolbar toolbar;

    /**
     * The adapter set on the RecyclerView. LinearListLoadTask writes ad rows into its headers map
     * and sends change notices through it.
     */
    public SectionHeaderAdapter adapter;
    /**
     * Wrapped by LinearSongAdapter and filled by LinearListLoadTask on the main thread.
     */
    public ArrayList<T> items = new ArrayList<>();

    public Task<ArrayList<T>> loadTask;
    /**
     * Set to true just before a load-more task starts. LinearListLoadTask reads it to append
     * rather than replace, and resets it.
     */
    public boolean loading = false;
    /**
     * Reported to Paginate through hasLoadedAllItems. It is set to true once a page arrives and
     * hasMoreData is false.
     */
    public boolean endReached = false;
    /**
     * Created lazily by LinearListLoadTask, then unbound and nulled in onDestroyView.
     */
    public Paginate loadMoreHelper;

    public Paginate.Callbacks loadListener = new Paginate.Callbacks() {

        // loads the next page
        @Override
        public void onLoadMore() {
            LinearSongListFragment.this.loading = true;
            // Any earlier task is handed to TaskScheduler.cancelTask before a new one replaces it, so only one load
            // task is held at a time.
            if (loadTask != null) TaskScheduler.cancelTask(loadTask);
            loadTask = new LinearListLoadTask(LinearSongListFragment.this);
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
        return inflater.inflate(R.layout.fragment_linear_song_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        topBanner = view.findViewById(R.id.top_banner);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new LinearBackClickListener(this));

        emptyView = view.findViewById(R.id.tvEmptyView);

        recyclerView = view.findViewById(R.id.rvList);
        // The item adapter is wrapped, so adapter positions count header rows as well as items.
        adapter = new SectionHeaderAdapter(new LinearSongAdapter(_mActivity, items));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(MusicApp.appContext));
        recyclerView.setHasFixedSize(true);

        loadingView = view.findViewById(R.id.progress_loader);

        // Runs before the first load is started, so a subclass can prepare the state that loadData
        // reads.
        onViewReady(view, savedInstanceState);

        loadingView.setVisibility(View.VISIBLE);
        if (loadTask != null) TaskScheduler.cancelTask(loadTask);
        // A load-more cancelled with an earlier view leaves loading set.
        loading = false;
        loadTask = new LinearListLoadTask(this);
        TaskScheduler.execute(loadTask);
    }

    public abstract void onViewReady(View view, Bundle savedInstanceState);

    /**
     * Called from the LinearSongAdapter constructor during onViewCreated.
     */
    public abstract int getLayoutId();

    public abstract void bindItem(ViewHolder holder, T item, int index);

    /**
     * Runs off the main thread in the task's doInBackground. Null or empty means no data.
     */
    public abstract ArrayList<T> loadData();

    /**
     * Read in onSuccess after each non-empty page to decide whether pagination continues.
     */
    public abstract boolean hasMoreData();

    public void setToolbarTitle(String title) {
        if (toolbar != null) toolbar.setTitle(title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (loadMoreHelper != null) loadMoreHelper.unbind();
        // Nulling it makes the next view's first successful load bind a new helper to the new
        // RecyclerView.
        loadMoreHelper = null;

        // A pending load is handed to TaskScheduler.cancelTask along with the view.
        if (loadTask != null) TaskScheduler.cancelTask(loadTask);
    }

    public class LinearSongAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<T> {

        public LinearSongAdapter(Context context, List<T> data) {
            super(context, getLayoutId(), data);
        }

        @Override
        public void convert(ViewHolder holder, T item, int index) {
            // Binding of each wrapped item row is handed to the subclass's bindItem.
            bindItem(holder, item, index);
        }
    }
}
