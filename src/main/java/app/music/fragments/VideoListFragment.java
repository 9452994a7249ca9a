/*
 * Shows a paged list of videos for the fragment's genre and marks the one now playing.
 * onLazyInitView() resets the shared search filter, registers for SongRef events, builds the list
 * inside its section-header wrapper and starts a VideoLoader. That loader's onSuccess() fills
 * items and attaches endlessScroller, whose loadMoreListener starts the next VideoLoader as the
 * user nears the end. nextPageToken, loading, loadEnded and hasMore are shared with the loader,
 * which reads and writes them. onDestroyView() cancels the loader, unregisters from EventBus and
 * unbinds the scroller.
 */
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

public class VideoListFragment extends GenreFragment {
    public static final String TAG = VideoListFragment.class.getSimpleName();

    /**
     * Static and shared with VideoLoader, which passes it into the query. onLazyInitView() clears and refills
     * it, so it holds exactly "videos" however many instances are created.
     */
    public static final ArrayList<String> tags = new ArrayList(1);

    public RecyclerView recyclerView;
    public SectionHeaderAdapter wrapperAdapter;
    public SongQueueAdapter songAdapter;
    public LoadingEmptyView loadingView;

    public ArrayList<SongInfo> items = new ArrayList<>();

    /**
     * Null means the first page, and VideoLoader then runs a fresh search; after each page it
     * holds the next page's marker, or null when none is left.
     */
    public org.schabi.newpipe.extractor.Page nextPageToken;

    public boolean loadEnded;
    public boolean loading;

    public Paginate endlessScroller;
    public Task<ArrayList<SongInfo>> loader;
    public boolean hasMore;

    @Override
    public void onLazyInitView(Bundle state) {
        super.onLazyInitView(state);

        tags.clear();
        tags.add("videos");
        // Paired with unregister() in onDestroyView(); updateUI() receives SongRef posts on the
        // main thread.
        EventBus.getDefault().register(this);

        recyclerView = getView().findViewById(R.id.list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(MusicApp.appContext));

        songAdapter = new SongQueueAdapter(_mActivity, R.layout.song_list_item, items);
        songAdapter.itemClickListener = new EqClickListener(this);

        wrapperAdapter = new SectionHeaderAdapter(songAdapter);
        recyclerView.setAdapter(wrapperAdapter);

        loadingView = getView().findViewById(R.id.loadingEmpty);
        loadingView.showLoading();

        // Any earlier loader is handed to TaskScheduler.cancelTask before the field is overwritten.
        if (loader != null) TaskScheduler.cancelTask(loader);
        loader = new VideoLoader(this);
        TaskScheduler.execute(loader);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(SongRef songRef) {
        // songAdapter stays null until onLazyInitView() has run, and an event can arrive earlier;
        // each event redraws every row so both the old and the new playing rows update.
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

        // The loader's onSuccess() works on recyclerView and loadingView, so it is cancelled
        // together with the views.
        if (loader != null) TaskScheduler.cancelTask(loader);
        EventBus.getDefault().unregister(this);

        // Nulled so that the next VideoLoader.onSuccess() attaches a fresh scroller.
        if (endlessScroller != null) {
            endlessScroller.unbind();
            endlessScroller = null;
        }
    }

    /**
     * Paginate checks isLoading() and hasLoadedAllItems() before calling onLoadMore(); with the
     * threshold of 2 set in VideoLoader, a call comes when the list is scrolled to within two rows
     * of its end.
     */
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
                // Cleared again only in VideoLoader.onSuccess(), once the fetch has ended.
                loading = true;
                if (loader != null) TaskScheduler.cancelTask(loader);
                loader = new VideoLoader(VideoListFragment.this);
                TaskScheduler.execute(loader);
            } catch (Throwable t) {
                t.printStackTrace();

            }
        }
    };
}
