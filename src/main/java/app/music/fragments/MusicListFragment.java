package app.music.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.widget.LoadingEmptyView;
import com.lanlevan.musicplayer.ui.widget.WrapContentLinearLayoutManager;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.playback.SongRef;
import app.ui.home.SectionHeaderAdapter;
import app.ui.home.SongQueueAdapter;
import com.paginate.Paginate;
import com.silencedut.taskscheduler.Task;
import com.silencedut.taskscheduler.TaskScheduler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Song list for a genre tab. songAdapter is built over the songs list, so rows come from whatever
 * is in that list.
 */
public class MusicListFragment extends GenreFragment {
    public static final String TAG = MusicListFragment.class.getSimpleName();

    public RecyclerView recyclerView;
    public SectionHeaderAdapter wrapperAdapter;
    public SongQueueAdapter songAdapter;
    public LoadingEmptyView loadingView;

    public ArrayList<SongInfo> songs = new ArrayList<>();

    public int pageIndex = 0;
    public boolean loadEnded;
    public boolean loading;

    public Paginate endlessScroller;
    public Task<ArrayList<SongInfo>> loader;

    @Override
    public void onLazyInitView(Bundle state) {
        super.onLazyInitView(state);
        // Matched by EventBus.getDefault().unregister(this) in onDestroyView(); keep the two calls paired.
        EventBus.getDefault().register(this);

        recyclerView = getView().findViewById(R.id.list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(MusicApp.appContext));

        songAdapter = new SongQueueAdapter(_mActivity, R.layout.song_list_item, songs);
        wrapperAdapter = new SectionHeaderAdapter(songAdapter);
        // getAdapter() on this list returns wrapperAdapter, not songAdapter, so code reading its
        // count sees the wrapper's rows.
        recyclerView.setAdapter(wrapperAdapter);

        loadingView = getView().findViewById(R.id.loadingEmpty);
        loadingView.showLoading();

        // Any earlier loader is handed to TaskScheduler.cancelTask before the field is overwritten, so no started
        // loader is dropped without that call.
        if (loader != null) TaskScheduler.cancelTask(loader);
        loader = new CachedSongsLoader(this);
        TaskScheduler.execute(loader);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(SongRef songRef) {
        // songAdapter is null until onLazyInitView() has built it, and an event can arrive before that.
        if (isAdded() && songAdapter != null) {
            songAdapter.playingSongId = songRef.songId;
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.fragment_songs, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (loader != null) TaskScheduler.cancelTask(loader);
        EventBus.getDefault().unregister(this);

        // Nulled after unbind() so the next load sees null and attaches a fresh scroller.
        if (endlessScroller != null) {
            endlessScroller.unbind();
            endlessScroller = null;
        }
    }

    public boolean hasMore;

    public Paginate.Callbacks loadMoreListener = new Paginate.Callbacks() {
        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public boolean hasLoadedAllItems() {
            return loadEnded;
        }

        @Override
        public void onLoadMore() {
            try {
                // Set before the new loader starts, so isLoading() already reports true if
                // scrolling calls onLoadMore() again.
                loading = true;
                if (loader != null) TaskScheduler.cancelTask(loader);
                loader = new CachedSongsLoader(MusicListFragment.this);
                TaskScheduler.execute(loader);
            } catch (Throwable t) {
                t.printStackTrace();

            }
        }
    };
}
