package app.music.search.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.SearchActivity;
import com.lanlevan.musicplayer.ui.widget.LoadingEmptyView;
import com.lanlevan.musicplayer.ui.widget.WrapContentLinearLayoutManager;
import com.lzx.starrysky.SongInfo;

import app2.StringDecoder;

import app.music.net.AppSettings;
import app.music.net.SongResolver;
import app.playback.SongRef;
import app.ui.home.SectionHeaderAdapter;
import app.ui.home.SongQueueAdapter;
import app.helper.AppPrefs;
import app.helper.PendingValueLiveData;
import app.helper.PrefsHolder;
import app.music.search.fragment.ChartFragment;
import app.music.search.fragment.FilteredSongsFragment;
import app.music.search.fragment.OnlineSongsFragment;
import app.music.search.fragment.PagedSongListFragment;
import app.music.search.fragment.PlaylistFragment;
import app.music.search.fragment.RemoteSongListFragment;
import app.music.search.fragment.SongListFragment;

import ads.NativeAdManager;
import ads.MoPubNativeHelper;
import app.ads.core.view.ViewFactory;

import app.config.flags.DebugFlags;
import d.x.b.e_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public abstract class SongSearchFragment extends LazyFragment implements c.q.a.a_2.a_3 {

    public String keyword;
    public SearchActivity activity;
    public RecyclerView recyclerView;
    public SongQueueAdapter resultAdapter;
    public SectionHeaderAdapter songAdapter;
    public LoadingEmptyView emptyView;
    public boolean noMoreData;
    public boolean loadingMore;
    public volatile boolean pendingRefresh = false;
    public ArrayList<SongInfo> songs = new ArrayList<>();
    public d.x.a_2 endlessScroll;
    public d.x.a_2.a_3 loadMoreListener = new d.x.a_2.a_3() {
        @Override
        public void a() {
            loadingMore = true;
            loadSongs();
        }

        @Override
        public boolean b() {
            return noMoreData;
        }

        @Override
        public boolean isLoading() {
            return loadingMore;
        }

    };

    @Override
    public void lazyLoad() {
        if (!TextUtils.isEmpty(activity.query) && !activity.query.equals(keyword)) {
            search(keyword = activity.query);
        }
    }

    public abstract boolean hasMore();

    public abstract void resetResults();

    public abstract int getLoaderId();

    public abstract PendingValueLiveData createLoader();

    @Override
    public c.q.b.b_2<List<SongInfo>> i(int id, Bundle bundle) {
        return createLoader();
    }

    @Override
    public void h(c.q.b.b_2 songsLoader, Object data) {
        onSongsLoaded((List) data);
    }

    @Override
    public void q(c.q.b.b_2 songsLoader) {
        songs.clear();
        if (null != recyclerView) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public final boolean containsAny(String text, String[] words) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        text = text.replaceAll(StringDecoder.decode(""), "").toLowerCase();
        for (String word : words) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    public void onSongsLoaded(List<SongInfo> songs) {
        if (!R()) {
            return;
        }
        if (emptyView != null) {
            emptyView.hideAll();
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (null != songs && songs.size() > 0) {
            String prefsTag = AppPrefs.TAG;
            PrefsHolder.Store store = PrefsHolder.getInstance(MusicApp.appContext);
            String filterKey = StringDecoder.decode("");
            // keyword checks and word filtering only run while this setting is on
            if (store.preferences.getBoolean(filterKey, true)) {
                String resolverTag = SongResolver.TAG;
                boolean allowed = false;
                if (keyword != null) {
                    String keyword = this.keyword.toLowerCase();
                    allowed = !(keyword.contains(StringDecoder.decode("")) && keyword.contains(StringDecoder.decode("")))
                            && !(keyword.contains(StringDecoder.decode("")) && keyword.contains(StringDecoder.decode("")));
                }
                if (allowed) {
                    allowed = false;
                    if (this.keyword != null) {
                        String keyword = this.keyword.toLowerCase();
                        allowed = !(keyword.contains(StringDecoder.decode("")) || keyword.contains(StringDecoder.decode(""))
                                || keyword.contains(StringDecoder.decode(""))
                                || (keyword.contains(StringDecoder.decode("")) && keyword.contains(StringDecoder.decode("")))
                                || (keyword.contains(StringDecoder.decode("")) && keyword.contains(StringDecoder.decode("")))
                                || (keyword.contains(StringDecoder.decode("")) && keyword.contains(StringDecoder.decode(""))
                                && keyword.contains(StringDecoder.decode("")))
                                || (keyword.contains(StringDecoder.decode("")) && keyword.contains(StringDecoder.decode(""))
                                && keyword.contains(StringDecoder.decode("")))
                                || (keyword.contains(StringDecoder.decode("")) && keyword.contains(StringDecoder.decode("")))
                                || (keyword.contains(StringDecoder.decode("")) && keyword.contains(StringDecoder.decode("")))
                                || (keyword.contains(StringDecoder.decode("")) && keyword.contains(StringDecoder.decode(""))));
                    }
                }
                if (!allowed) {
                    if (pendingRefresh) {
                        emptyView.showText(Y.getString(R.string.message_no_data));
                    }
                    return;
                }
                String[] blockedKeywords = SongResolver.getBlockedWords();
                for (Iterator<SongInfo> iterator = songs.iterator(); iterator.hasNext(); ) {
                    SongInfo track = iterator.next();
                    if (containsAny(track.d_4, blockedKeywords) || containsAny(track.e, blockedKeywords)) {
                        iterator.remove();
                    }
                }
                if (!TextUtils.isEmpty(DebugFlags.blockedWordsSource)) {
                    try {
                        blockedKeywords = SongResolver.cachedWords;
                        if (blockedKeywords == null || blockedKeywords.length == 0) {
                            blockedKeywords = SongResolver.cachedWords = DebugFlags.blockedWordsSource
                                    .toLowerCase().replaceAll(" ", "")
                                    .split(StringDecoder.decode(""));
                        }
                    } catch (Throwable e) {
                        blockedKeywords = null;
                        e.printStackTrace();
                    }
                    if (blockedKeywords != null) {
                        for (Iterator<SongInfo> iterator = songs.iterator(); iterator.hasNext(); ) {
                            SongInfo track = iterator.next();
                            if (containsAny(track.d_4, blockedKeywords) || containsAny(track.e, blockedKeywords)) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
            if (pendingRefresh) {
                pendingRefresh = false;
                songAdapter.headers.b();
                int offset = songAdapter.getItemCount();
                NativeAd nativeAd = NativeAdManager.getNativeAd(MusicApp.appContext);
                if (nativeAd != null && songs.size() > 4) {
                    songAdapter.headers.h(offset + 2, new SectionHeaderAdapter.SectionHeader(
                            NativeAdManager.renderNativeAdView(u(), nativeAd), 2));
                } else if (songs.size() > 4) {
                    View staticNativeView = MoPubNativeHelper.getStaticNativeView();
                    if (staticNativeView == null && AppSettings.getInstance().hasAnyAccess()) {
                        staticNativeView = ViewFactory.createView(Y);
                    }
                    if (staticNativeView != null) {
                        songAdapter.headers.h(offset + 2, new SectionHeaderAdapter.SectionHeader(
                                staticNativeView, 2));
                    }
                }
                this.songs.clear();
                this.songs.addAll(songs);
                songAdapter.notifyDataSetChanged();
            } else {
                int headerCounter, offset = songAdapter.getItemCount();
                NativeAd nativeAd = NativeAdManager.getNativeAd(MusicApp.appContext);
                headerCounter = songs.size();
                if (nativeAd != null && songs.size() > 4) {
                    int position = offset + 2;
                    songAdapter.headers.h(position, new SectionHeaderAdapter.SectionHeader(
                            NativeAdManager.renderNativeAdView(u(), nativeAd), position));
                    headerCounter += 1;
                } else if (songs.size() > 4) {
                    View staticNativeView = MoPubNativeHelper.getStaticNativeView();
                    if (staticNativeView == null && AppSettings.getInstance().hasAnyAccess()) {
                        staticNativeView = ViewFactory.createView(Y);
                    }
                    if (staticNativeView != null) {
                        int position = offset + 2;
                        songAdapter.headers.h(position, new SectionHeaderAdapter.SectionHeader(
                                staticNativeView, position));
                        headerCounter += 1;
                    }
                }
                this.songs.addAll(songs);
                songAdapter.notifyItemRangeInserted(offset, headerCounter);
            }
        } else if (pendingRefresh) {
            pendingRefresh = false;
            emptyView.showText(Y.getString(R.string.message_no_data));
        }

        if (hasMore()) {
            if (endlessScroll == null) {
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null) {
                    if (recyclerView.getAdapter() == null) {
                        throw new IllegalStateException("Adapter needs to be set!");
                    }
                    if (recyclerView.getLayoutManager() == null) {
                        throw new IllegalStateException("LayoutManager needs to be set on the RecyclerView");
                    }
                    endlessScroll = new e_2(recyclerView, loadMoreListener, 2, true, d.x.b.c_2.a,
                            new d.x.b.a_2(recyclerView.getLayoutManager()));
                }
            }
            endlessScroll.a(true);
            loadingMore = false;
            noMoreData = false;
        } else {
            if (endlessScroll != null) {
                endlessScroll.a(false);
                loadingMore = false;
                noMoreData = true;
            }
        }
    }

    @Override
    public View g0(final LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_song_search, viewGroup, false);
    }

    @Override
    public void B0(View view, Bundle savedInstanceState) {
        k.a.a.c_2.b().k(this);
        emptyView = view.findViewById(R.id.emptyView);
        if (savedInstanceState != null) {
            keyword = savedInstanceState.getString(StringDecoder.decode(""));
        }
        resultAdapter = new SongQueueAdapter(Y, R.layout.item_search_song, songs);
        resultAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (resultAdapter.getItemCount() < 1) {
                    emptyView.showText(Y.getString(R.string.no_song));
                }
            }
        });
        songAdapter = new SectionHeaderAdapter(resultAdapter);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(y()));
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    activity.hideKeyboard();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        recyclerView.setAdapter(songAdapter);
        if (!TextUtils.isEmpty(keyword)) {
            pendingRefresh = true;
            loadSongs();
        }
    }

    public final void loadSongs() {
        if (activity == null) {
            return;
        }
        // reload through the existing loader, or start it the first time
        c.q.b.b_2<List<SongInfo>> loader = c.q.a.a_2.b(Y).c(getLoaderId());
        if (loader != null) {
            loader.c();
        } else {
            c.q.a.a_2.b(Y).d(getLoaderId(), null, this);
        }
    }

    @Override
    public void Z(Context context) {
        super.Z(context);
        this.activity = (SearchActivity) u();
    }

    @Override
    public void i0() {
    }

    public void search(String keyword) {
        try {
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            this.keyword = keyword;
            if (!R()) {
                return;
            }
            resetResults();
            pendingRefresh = true;
            loadSongs();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void j0() {
        super.j0();
        recyclerView = null;
        k.a.a.c_2.b().n(this);
    }

    @Override
    public void h0() {
        super.h0();
        if (endlessScroll != null) {
            endlessScroll.b();
            endlessScroll = null;
        }
    }

    @k.a.a.m(threadMode = ThreadMode.MAIN)
    public void updateUI(SongRef song) {
        if (!R()) {
            return;
        }
        if (resultAdapter != null) {
            resultAdapter.playingSongId = song.songId;
            resultAdapter.notifyDataSetChanged();
        }
    }

    public static SongSearchFragment createFragment(Class clazz) {
        if (clazz.getName().equals(FilteredSongsFragment.class.getName())) {
            return new FilteredSongsFragment();
        } else if (clazz.getName().equals(PlaylistFragment.class.getName())) {
            return new PlaylistFragment();
        } else if (clazz.getName().equals(RemoteSongListFragment.class.getName())) {
            return new RemoteSongListFragment();
        } else if (clazz.getName().equals(OnlineSongsFragment.class.getName())) {
            return new OnlineSongsFragment();
        } else if (clazz.getName().equals(PagedSongListFragment.class.getName())) {
            return new PagedSongListFragment();
        } else if (clazz.getName().equals(SongListFragment.class.getName())) {
            return new SongListFragment();
        } else if (clazz.getName().equals(ChartFragment.class.getName())) {
            return new ChartFragment();
        }
        return null;
    }
}
