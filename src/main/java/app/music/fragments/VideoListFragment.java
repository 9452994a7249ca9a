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
import d.x.a_2;
import d.y.a.d_2;
import d.y.a.e_2;
import k.a.a.EventBus;
import k.a.a.m;

public class VideoListFragment extends GenreFragment {
    public static final String TAG = VideoListFragment.class.getSimpleName();

    /**
     * Static and shared with VideoLoader, which passes it into the query. n() clears and refills
     * it, so it holds exactly "videos" however many instances are created.
     */
    public static final ArrayList<String> tags = new ArrayList(1);

    public RecyclerView recyclerView;
    public SectionHeaderAdapter wrapperAdapter;
    public SongQueueAdapter songAdapter;
    public LoadingEmptyView loadingView;

    public ArrayList<SongInfo> items = new ArrayList<>();

    /**
     * Null before the first page and after the last one. VideoLoader reads it to choose first page
     * or next page, then replaces it.
     */
    public k.e.a.a.j_2 nextPageToken;

    public boolean loadEnded;
    public boolean loading;

    public a_2 endlessScroller;
    public d_2<ArrayList<SongInfo>> loader;
    /**
     * Set by VideoLoader from nextPageToken after each successful fetch.
     */
    public boolean hasMore;

    @Override
    public void n(Bundle state) {
        super.n(state);

        // Refilled before the loader below starts, because the loader reads tags.
        tags.clear();
        tags.add("videos");
        EventBus.b().k(this);

        recyclerView = (RecyclerView) H.findViewById(R.id.list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(MusicApp.appContext));

        songAdapter = new SongQueueAdapter(Y, R.layout.song_list_item, items);
        // Rows here get EqClickListener; MusicListFragment sets no click listener.
        songAdapter.itemClickListener = new EqClickListener(this);

        wrapperAdapter = new SectionHeaderAdapter(songAdapter);
        recyclerView.setAdapter(wrapperAdapter);

        loadingView = (LoadingEmptyView) H.findViewById(R.id.loadingEmpty);
        loadingView.showLoading();

        // Any earlier loader is handed to e_2.a before the field is overwritten.
        if (loader != null) e_2.a(loader);
        loader = new VideoLoader(this);
        e_2.b(loader);
    }

    @m(threadMode = ThreadMode.MAIN)
    public void updateUI(SongRef songRef) {
        if (R() && songAdapter != null) {
            songAdapter.playingSongId = songRef.songId;
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.fragment_songs, null);
    }

    @Override
    public void j0() {
        super.j0();

        if (loader != null) e_2.a(loader);
        EventBus.b().n(this);

        // Nulled so that the next VideoLoader.e() attaches a fresh scroller.
        if (endlessScroller != null) {
            endlessScroller.b();
            endlessScroller = null;
        }
    }

    public a_2.a_3 loadMoreListener = new a_2.a_3() {
        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public boolean b() {
            return loadEnded;
        }

        @Override
        public void a() {
            try {
                // Cleared again only in VideoLoader.e(), once a page has arrived.
                loading = true;
                if (loader != null) e_2.a(loader);
                loader = new VideoLoader(VideoListFragment.this);
                e_2.b(loader);
            } catch (Throwable t) {
                t.printStackTrace();

            }
        }
    };
}
