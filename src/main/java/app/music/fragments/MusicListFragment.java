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

    public a_2 endlessScroller;
    public d_2<ArrayList<SongInfo>> loader;

    @Override
    public void n(Bundle state) {
        super.n(state);
        // Matched by EventBus.b().n(this) in j0(); keep the two calls paired.
        EventBus.b().k(this);

        recyclerView = (RecyclerView) H.findViewById(R.id.list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(MusicApp.appContext));

        songAdapter = new SongQueueAdapter(Y, R.layout.song_list_item, songs);
        wrapperAdapter = new SectionHeaderAdapter(songAdapter);
        // getAdapter() on this list returns wrapperAdapter, not songAdapter, so code reading its
        // count sees the wrapper's rows.
        recyclerView.setAdapter(wrapperAdapter);

        loadingView = (LoadingEmptyView) H.findViewById(R.id.loadingEmpty);
        loadingView.showLoading();

        // Any earlier loader is handed to e_2.a before the field is overwritten, so no started
        // loader is dropped without that call.
        if (loader != null) e_2.a(loader);
        loader = new CachedSongsLoader(this);
        e_2.b(loader);

    }

    @m(threadMode = ThreadMode.MAIN)
    public void updateUI(SongRef songRef) {
        // songAdapter is null until n() has built it, and an event can arrive before that.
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

        // Nulled after b() so the next load sees null and attaches a fresh scroller.
        if (endlessScroller != null) {
            endlessScroller.b();
            endlessScroller = null;
        }
    }

    public boolean unusedFlag;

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
                // Set before the new loader starts, so isLoading() already reports true if
                // scrolling calls a() again.
                loading = true;
                if (loader != null) e_2.a(loader);
                loader = new CachedSongsLoader(MusicListFragment.this);
                e_2.b(loader);
            } catch (Throwable t) {
                t.printStackTrace();

            }
        }
    };
}
