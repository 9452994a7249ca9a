/*
 * Builds the search screen body from the saved-search list and the result pages. onViewCreated
 * sets up the history list over the shared searchHistory list, adds a clear-history click handler
 * on a footer view, and starts SearchHistoryLoader to fill the list. It then shows tabbed result
 * pages, restoring the last tab from preferences, when AppSettings grants any access; otherwise it
 * places a single FilteredSongsFragment in the container. currentPage picks the page the search
 * box queries, showHistory and the EventBus subscriber control the list's visibility, and
 * onDestroyView saves the shown tab and unregisters from the bus.
 */
package app.music.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import c.w.AppHelpers;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.SearchActivity;
import com.lanlevan.musicplayer.ui.widget.WrapContentLinearLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;

import app2.StringDecoder;
import app.music.net.AppSettings;
import app.helper.PrefsHolder;
import app.music.core.model.Entry;
import app.playback.SearchHistoryChangedEvent;
import app.ui.home.EntryAdapter;
import app.music.search.base.SongSearchFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Search history page; shows the search pages in tabs when settings allow it.
 */
public class SearchHistoryFragment extends me.yokeyword.fragmentation.SupportFragment {

    /**
     * Tab shown when the preferences hold no saved tab.
     */
    public static final int DEFAULT_TAB;
    static {
        DEFAULT_TAB = 0;
    }

    public ViewPager viewPager;
    /**
     * Non-null only on the tabbed path; currentPage and onDestroyView use it to tell the two
     * layouts apart.
     */
    public SearchPagerAdapter pagerAdapter;
    public TabLayout tabLayout;

    public RecyclerView recyclerView;
    /**
     * Shared by reference with EntryAdapter, SearchHistoryLoader and ClearHistoryDialogListener,
     * which fill or clear it in place and then notify the adapter.
     */
    public ArrayList<Entry> searchHistory = new ArrayList<>();

    /**
     * Set only on the single-page path.
     */
    public SongSearchFragment contentFragment;

    /**
     * Kept so that reloadHistory can run the same task again.
     */
    public com.silencedut.taskscheduler.Task<ArrayList<Entry>> historyLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_history, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.search_view_pager);
        tabLayout = view.findViewById(R.id.search_tabs);
        AVLoadingIndicatorView progressBar = view.findViewById(R.id.progress_view);

        recyclerView = view.findViewById(R.id.search_history_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(
                MusicApp.appContext));
        recyclerView.setHasFixedSize(true);
        EntryAdapter adapter = new EntryAdapter(_mActivity, R.layout.item_search_history,
                searchHistory, recyclerView);
        adapter.itemClickListener = new SearchTagClickListener(this);
        // The RecyclerView gets this wrapper, not the bare adapter; SearchHistoryLoader later adds
        // footerView to it, so the clear control appears only once history has loaded.
        com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper wrapperAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper<>(adapter);

        // Inflated with attachToRoot false so that the wrapper can place it as a row of the list.
        final View footerView = LayoutInflater.from(_mActivity).inflate(
                R.layout.search_history_header, recyclerView, false);
        footerView.setOnClickListener(new ClearHistoryClickListener(this));
        recyclerView.setAdapter(wrapperAdapter);

        historyLoader = new SearchHistoryLoader(this, wrapperAdapter, footerView);
        // Runs asynchronously, so the list stays empty until the loader's onSuccess fills it.
        com.silencedut.taskscheduler.TaskScheduler.execute(historyLoader);

        AppSettings settings = AppSettings.getInstance();
        // The null checks let a layout without a pager or tabs fall back to the single page.
        if (settings.hasAnyAccess() && viewPager != null && tabLayout != null) {
            pagerAdapter = new SearchPagerAdapter(getChildFragmentManager(), androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
            viewPager.setAdapter(pagerAdapter);
            // Keeping every page alive stops a page, and its results, from being recreated when
            // the user switches tabs.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            // If reading or applying the saved tab fails, the error is ignored and the pager stays
            // on its first page.
            try {
                int tab = PrefsHolder.getInstance(MusicApp.appContext)
                        .prefs.getInt(StringDecoder.decode(""), DEFAULT_TAB);
                viewPager.setCurrentItem(tab);
            }
            catch (Throwable e) {
                e.getMessage();
            }
        }
        else {
            try {
                // show default page
                ((FilteredSongsFragment) (contentFragment = SongSearchFragment.createFragment(
                        FilteredSongsFragment.class))).needsReload = true;

                FragmentManager fragmentManager =
                        getChildFragmentManager();
                FragmentTransaction fragmentTransaction =
                        fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.search_container,
                        contentFragment, null);
                fragmentTransaction.commit();
            }
            catch (Throwable e) {
                e.getMessage();
            }
        }

        // register event bus
        EventBus.getDefault().register(this);

        // a query searched before the screen was made again keeps its results in front
        if (_mActivity instanceof SearchActivity
                && !android.text.TextUtils.isEmpty(((SearchActivity) _mActivity).query)) {
            // Passing false hides the list, so it does not cover the results of the returning
            // query.
            showHistory(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only the tabbed layout has a tab to remember, and the shown one is written to
        // preferences.
        if (pagerAdapter != null) {
            int tab = viewPager.getCurrentItem();
            PrefsHolder.getInstance(MusicApp.appContext)
                    .put(StringDecoder.decode(""), tab);
        }
        // remove event bus
        EventBus.getDefault().unregister(this);
    }


    // the results page the search box searches on: the shown tab, or the single page
    public SongSearchFragment currentPage() {
        if (pagerAdapter != null && viewPager != null) {
            // pagerAdapter.fragments is indexed by pager position, so the shown item gives its
            // page.
            return pagerAdapter.fragments.get(viewPager.getCurrentItem());
        }
        return contentFragment;
    }

    // the history list shows while no query is searched, and only with rows in it
    public void showHistory(boolean show) {
        if (recyclerView != null) {
            // Example: show true with an empty list still hides the list, and false always hides
            // it.
            recyclerView.setVisibility(show && searchHistory.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    // reads the stored history again, e.g. after a query was saved
    public void reloadHistory() {
        // isAdded skips runs after the fragment has left its activity, and historyLoader stays
        // null until onViewCreated has run.
        if (isAdded() && historyLoader != null) {
            com.silencedut.taskscheduler.TaskScheduler.execute(historyLoader);
        }
    }

    // hides the history list once the stored history is empty
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void updateSearchHistory(SearchHistoryChangedEvent meta) {
        // The history is read on the EventBus background thread, and only the view change is
        // posted to the UI thread.
        final ArrayList<Entry> history = AppHelpers.getSearchHistory();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // A non-empty history changes nothing here; showing rows is left to the loader and
                // showHistory.
                if (history == null || history.size() == 0) {
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        };
        com.silencedut.taskscheduler.TaskScheduler.runOnUIThread(task);
    }
}
