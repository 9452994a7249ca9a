/*
 * Base for the song search tabs. A query from the hosting SearchActivity reaches search(), which
 * resets the subclass's paging, marks a pending refresh and starts or re-runs the subclass's
 * loader. onSongsLoaded then filters the result, may add a native ad header two rows past the
 * current end, and either replaces the list (refresh) or appends to it (next page). Paginate is
 * built once a result says more pages exist, and its callbacks call loadSongs again; the
 * loadingMore and noMoreData flags it polls are reset after each result. activity is set in
 * onAttach and must be present before any load starts.
 */
package app.music.search.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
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
import app.helper.CachingAsyncTaskLoader;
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
import app.ads.natives.fallback.FallbackNativeAd;

import app.recommend.config.DebugFlags;
import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemCreator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the loader, its id, the more-pages test and the reset of their paging state;
 * the LoaderCallbacks here route every finished load into onSongsLoaded.
 */
public abstract class SongSearchFragment extends LazyFragment implements LoaderManager.LoaderCallbacks {

    /**
     * The query last searched. lazyLoad compares the activity's query against it so a tab that
     * already shows that query is not reloaded, and onViewCreated restores it from saved state.
     */
    public String keyword;
    public SearchActivity activity;
    public RecyclerView recyclerView;
    public SongQueueAdapter resultAdapter;
    /**
     * Wraps resultAdapter and adds headers keyed by position; this is the adapter the RecyclerView
     * shows, so its item count includes any ad headers.
     */
    public SectionHeaderAdapter songAdapter;
    public LoadingEmptyView emptyView;
    public boolean noMoreData;
    public boolean loadingMore;
    /**
     * True means the next result replaces the list instead of being appended; search and
     * onViewCreated set it, and a shown refresh result or an empty one clears it.
     */
    public volatile boolean pendingRefresh = false;
    public ArrayList<SongInfo> songs = new ArrayList<>();
    public Paginate endlessScroll;
    public Paginate.Callbacks loadMoreListener = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            // Setting loadingMore before the load starts makes isLoading report true, so Paginate
            // does not request another page while this one is running.
            loadingMore = true;
            loadSongs();
        }

        @Override
        public boolean hasLoadedAllItems() {
            return noMoreData;
        }

        @Override
        public boolean isLoading() {
            return loadingMore;
        }

    };

    @Override
    public void lazyLoad() {
        // Runs only for a non-empty query that differs from the stored keyword, so returning to a
        // tab does not repeat the same search; the assignment updates keyword before search runs.
        if (!TextUtils.isEmpty(activity.query) && !activity.query.equals(keyword)) {
            search(keyword = activity.query);
        }
    }

    /**
     * Asked after every result to decide whether endless scrolling stays on.
     */
    public abstract boolean hasMore();

    /**
     * Called by search before a fresh load so the subclass can restart its paging.
     */
    public abstract void resetResults();

    /**
     * Key for this fragment's loader in LoaderManager; loadSongs uses it to find an existing
     * loader.
     */
    public abstract int getLoaderId();

    public abstract CachingAsyncTaskLoader createLoader();

    @Override
    public Loader<List<SongInfo>> onCreateLoader(int id, Bundle bundle) {
        return createLoader();
    }

    @Override
    public void onLoadFinished(Loader songsLoader, Object data) {
        // Raw types are used here, so the loader's result is cast to a list of SongInfo without a
        // check.
        onSongsLoaded((List) data);
    }

    @Override
    public void onLoaderReset(Loader songsLoader) {
        // recyclerView is null after onDestroyView, so the notify only runs while a view exists.
        songs.clear();
        if (null != recyclerView) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Returns false for null or empty text. Otherwise every match of a decoded pattern is removed
     * and the text is lowercased, then each word is tested as a plain substring; the words
     * themselves are not lowercased, so only lowercase words can match.
     */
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
        // Results can arrive after the fragment is detached; returning early avoids touching views
        // or the activity then.
        if (!isAdded()) {
            return;
        }
        if (emptyView != null) {
            emptyView.hideAll();
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (null != songs && songs.size() > 0) {
            // Filtering is controlled by a boolean preference that defaults to true, so a missing
            // key counts as on.
            PrefsHolder.Prefs store = PrefsHolder.getInstance(MusicApp.appContext);
            String filterKey = StringDecoder.decode("");
            // keyword checks and word filtering only run while this setting is on
            if (store.prefs.getBoolean(filterKey, true)) {
                String resolverTag = SongResolver.TAG;
                // allowed starts false, so a null keyword rejects the whole result.
                boolean allowed = false;
                if (keyword != null) {
                    String keyword = this.keyword.toLowerCase();
                    // Two passes over the lowercased keyword; each rejects it when certain decoded
                    // terms, alone or in combination, appear in it, and the result is kept only if
                    // both passes allow it.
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
                // A rejected keyword drops the whole result; the no-data text appears only for a
                // fresh search, and returning here also skips the paging update below.
                if (!allowed) {
                    if (pendingRefresh) {
                        emptyView.showText(_mActivity.getString(R.string.message_no_data));
                    }
                    return;
                }
                // First pass removes songs whose name or artist contains a blocked word;
                // iterator.remove is used because removing inside a for-each loop throws
                // ConcurrentModificationException.
                String[] blockedKeywords = SongResolver.getBlockedWords();
                for (Iterator<SongInfo> iterator = songs.iterator(); iterator.hasNext(); ) {
                    SongInfo track = iterator.next();
                    if (containsAny(track.songName, blockedKeywords) || containsAny(track.artist, blockedKeywords)) {
                        iterator.remove();
                    }
                }
                // Second word list comes from DebugFlags.blockedWordsSource, lowercased, stripped
                // of spaces and split on a decoded separator, then cached in
                // SongResolver.cachedWords so later results skip the parsing. Any failure here
                // skips just this second pass.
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
                            if (containsAny(track.songName, blockedKeywords) || containsAny(track.artist, blockedKeywords)) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
            // Refresh path: old headers are cleared and an ad header is keyed two past the
            // adapter's item count at this point, only when more than four songs arrived. A
            // Facebook native ad is tried first, then the MoPub static view, then FallbackNativeAd
            // when AppSettings reports access.
            if (pendingRefresh) {
                pendingRefresh = false;
                songAdapter.headers.clear();
                int offset = songAdapter.getItemCount();
                NativeAd nativeAd = NativeAdManager.getNativeAd(MusicApp.appContext);
                if (nativeAd != null && songs.size() > 4) {
                    songAdapter.headers.put(offset + 2, new SectionHeaderAdapter.SectionHeader(
                            NativeAdManager.renderNativeAdView(getActivity(), nativeAd), 2));
                } else if (songs.size() > 4) {
                    View staticNativeView = MoPubNativeHelper.getStaticNativeView();
                    if (staticNativeView == null && AppSettings.getInstance().hasAnyAccess()) {
                        staticNativeView = FallbackNativeAd.createView(_mActivity);
                    }
                    if (staticNativeView != null) {
                        songAdapter.headers.put(offset + 2, new SectionHeaderAdapter.SectionHeader(
                                staticNativeView, 2));
                    }
                }
                // songs was given to resultAdapter in onViewCreated, so it is emptied and refilled
                // in place rather than reassigned.
                this.songs.clear();
                this.songs.addAll(songs);
                songAdapter.notifyDataSetChanged();
            } else {
                // Append path: offset is the row count before adding, and headerCounter counts the
                // new rows, songs plus one if an ad header is added. Example: 20 rows shown, 10
                // new songs and an ad gives a header at 22 and notifyItemRangeInserted(20, 11).
                int headerCounter, offset = songAdapter.getItemCount();
                NativeAd nativeAd = NativeAdManager.getNativeAd(MusicApp.appContext);
                headerCounter = songs.size();
                if (nativeAd != null && songs.size() > 4) {
                    int position = offset + 2;
                    songAdapter.headers.put(position, new SectionHeaderAdapter.SectionHeader(
                            NativeAdManager.renderNativeAdView(getActivity(), nativeAd), position));
                    headerCounter += 1;
                } else if (songs.size() > 4) {
                    View staticNativeView = MoPubNativeHelper.getStaticNativeView();
                    if (staticNativeView == null && AppSettings.getInstance().hasAnyAccess()) {
                        staticNativeView = FallbackNativeAd.createView(_mActivity);
                    }
                    if (staticNativeView != null) {
                        int position = offset + 2;
                        songAdapter.headers.put(position, new SectionHeaderAdapter.SectionHeader(
                                staticNativeView, position));
                        headerCounter += 1;
                    }
                }
                this.songs.addAll(songs);
                songAdapter.notifyItemRangeInserted(offset, headerCounter);
            }
        } else if (pendingRefresh) {
            pendingRefresh = false;
            emptyView.showText(_mActivity.getString(R.string.message_no_data));
        }

        // Paginate is built the first time more pages exist, with a trigger threshold of 2 rows
        // and a loading row; onViewCreated sets the adapter and layout manager these checks need
        // before any load.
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
                    endlessScroll = Paginate.with(recyclerView, loadMoreListener).setLoadingTriggerThreshold(2)
                            .addLoadingListItem(true).setLoadingListItemCreator(LoadingListItemCreator.DEFAULT).build();
                }
            }
            if (endlessScroll != null) {
                endlessScroll.setHasMoreDataToLoad(true);
            }
            loadingMore = false;
            noMoreData = false;
        } else {
            // With no more pages the flags change only if a Paginate exists; otherwise they keep
            // their earlier values.
            if (endlessScroll != null) {
                endlessScroll.setHasMoreDataToLoad(false);
                loadingMore = false;
                noMoreData = true;
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_song_search, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registered for each new view and unregistered in onDestroyView, so updateUI only runs
        // while a view exists.
        EventBus.getDefault().register(this);
        emptyView = view.findViewById(R.id.emptyView);
        if (savedInstanceState != null) {
            // The saved keyword is read back under a decoded key.
            keyword = savedInstanceState.getString(StringDecoder.decode(""));
        }
        resultAdapter = new SongQueueAdapter(_mActivity, R.layout.item_search_song, songs);
        resultAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Shows the no-song text whenever a full data change leaves resultAdapter empty;
                // range inserts from paging do not trigger it.
                if (resultAdapter.getItemCount() < 1) {
                    emptyView.showText(_mActivity.getString(R.string.no_song));
                }
            }
        });
        songAdapter = new SectionHeaderAdapter(resultAdapter);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        // Any touch on the list hides the keyboard; returning false leaves scrolling and clicks to
        // the RecyclerView, and failures are only logged.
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
        // A restored keyword reloads at once as a refresh, since the new view starts empty.
        if (!TextUtils.isEmpty(keyword)) {
            pendingRefresh = true;
            loadSongs();
        }
    }

    public final void loadSongs() {
        // activity is null before onAttach, and then nothing loads.
        if (activity == null) {
            return;
        }
        // reload through the existing loader, or start it the first time
        Loader<List<SongInfo>> loader = LoaderManager.getInstance(this).getLoader(getLoaderId());
        // An existing loader is re-run with forceLoad so it reads the current keyword and paging
        // state; initLoader with an existing id would only return that loader with its earlier
        // data.
        if (loader != null) {
            loader.forceLoad();
        } else {
            LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a SearchActivity; any other activity throws
        // ClassCastException here.
        this.activity = (SearchActivity) getActivity();
    }

    @Override
    public void onDestroyOptionsMenu() {
    }

    public void search(String keyword) {
        try {
            // An empty keyword is ignored and the current results stay.
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            // The keyword is stored even when not yet added, so onViewCreated can load it once the
            // view exists.
            this.keyword = keyword;
            if (!isAdded()) {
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
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as gone; onLoaderReset and onSongsLoaded check recyclerView before using
        // it.
        recyclerView = null;
        EventBus.getDefault().unregister(this);
        // the next view gets its own load-more handling from onSongsLoaded
        if (endlessScroll != null) {
            endlessScroll.unbind();
            endlessScroll = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroyView has run, endlessScroll is already null and this does nothing.
        if (endlessScroll != null) {
            endlessScroll.unbind();
            endlessScroll = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(SongRef song) {
        if (!isAdded()) {
            return;
        }
        if (resultAdapter != null) {
            resultAdapter.playingSongId = song.songId;
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches the class by name against seven known subclasses and returns a new instance; any
     * other class gives null, which callers must handle.
     */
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
