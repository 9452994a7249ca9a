/*
 * Opens the main screen's Home page in a bare Fragmentation activity with trial access on, and
 * checks four things: its built-in sections, the screens its link cells open, how a playlist page
 * recovers when its view is rebuilt, and how a topic row binds its cells while scrolling. openHome
 * is the common start. The playlist tests go on through openLateNightMix and showFirstPage, which
 * step the main looper one task at a time, so the first page can be seen before the list asks for
 * more. Loading finishes off the main thread, so most checks poll with the inherited waitFor.
 */
package app.home.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevan.musicplayer.FreshStart;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.bean.HomeModel;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.music.net.AppSettings;
import app.ui.home.MainPagerAdapter;
import me.yokeyword.fragmentation.SupportActivity;

/** The Home tab behind the access gate: its server is hidden, so it shows its built-in sections. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends FreshStart {


    /**
     * Main screen's page 0 behind the gate, in a plain Fragmentation activity: with the gate open,
     * MainActivity itself can't start here, as its house-ad count (an int) and MainFragment's
     * first-start time (a long) are both stored under the hidden key "".
     */
    static HomeFragment openHome() throws Exception {
        // Trial access must be set before the pager is built, and with it the pager holds four
        // pages.
        AppSettings.getInstance().setTrial(true);
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        SupportActivity activity = controller.setup().get();
        MainPagerAdapter pages = new MainPagerAdapter(activity.getSupportFragmentManager(), 0);
        assertEquals(4, pages.getCount());
        HomeFragment home = (HomeFragment) pages.getItem(0);
        // The Home fragment is loaded straight into the activity's content view, not through a
        // ViewPager.
        activity.loadRootFragment(android.R.id.content, home);
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void homeListsItsBuiltInSections() throws Exception {
        HomeFragment home = openHome();
        waitFor("home sections", () -> !home.homeModels.isEmpty());
        assertEquals(2, home.homeModels.size());
        HomeModel banner = home.homeModels.get(0);
        HomeModel links = home.homeModels.get(1);
        // Section 0 is type 13 with three entries; section 1 is type 14 with twelve links and the
        // popular-musicians title.
        assertEquals(13, banner.type);
        assertEquals(3, banner.list.size());
        assertEquals(14, links.type);
        assertEquals(12, links.list.size());
        assertEquals(home.getString(R.string.popular_musicians), links.name);
        ShadowLooper.idleMainLooper();
        // The adapter shows the two sections only after the posted update runs.
        assertEquals(2, home.recyclerView.getAdapter().getItemCount());
        // The spinner stops 500 ms after the result.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(home.refreshLayout.isRefreshing());
    }

    @Test
    public void aLinkCellOpensItsPlaylist() throws Exception {
        HomeFragment home = openHome();
        // Two child rows mean both sections are laid out, so the link grid in row 1 exists.
        waitFor("home rows", () -> home.recyclerView.getChildCount() == 2);
        RecyclerView grid = home.recyclerView.getChildAt(1).findViewById(R.id.recycler_view);
        grid.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        SupportActivity activity = (SupportActivity) home.getActivity();
        // Tapping a link cell pushes a LinkSongListFragment on top of Home.
        assertTrue(activity.getTopFragment() instanceof LinkSongListFragment);
        LinkSongListFragment list = (LinkSongListFragment) activity.getTopFragment();
        // The playlist's URL is hidden, so its page comes back empty: the empty view shows.
        waitFor("playlist load", () -> list.loadingView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
    }

    @Test
    public void theLinkSectionsHeaderOpensAllItsLinks() throws Exception {
        HomeFragment home = openHome();
        waitFor("home rows", () -> home.recyclerView.getChildCount() == 2);
        // The link row's more_layout opens a HomeListFragment of every link, whose first item must
        // match the section's first link.
        home.recyclerView.getChildAt(1).findViewById(R.id.more_layout).performClick();
        ShadowLooper.idleMainLooper();
        HomeListFragment all = (HomeListFragment) ((SupportActivity) home.getActivity()).getTopFragment();
        waitFor("the link grid", () -> all.items.size() == 12);
        assertEquals(home.homeModels.get(1).list.get(0).name, ((HomeModel.HomeDataModel) all.items.get(0)).name);
    }

    /**
     * Taps the first link cell, its hidden playlist URL replaced by the catalogue's "Late Night
     * Mix": two pages, four songs (its live stream is skipped) and one more.
     */
    static LinkSongListFragment openLateNightMix() throws Exception {
        HomeFragment home = openHome();
        waitFor("home rows", () -> home.recyclerView.getChildCount() == 2);
        // The first link's URL is replaced before its cell is tapped, so the page that opens loads
        // this address.
        home.homeModels.get(1).list.get(0).url = "https://video.invalid/playlist?list=p02";
        RecyclerView grid = home.recyclerView.getChildAt(1).findViewById(R.id.recycler_view);
        grid.getChildAt(0).performClick();
        // The page starts without running the main thread's other work, so its first load is shown
        // alone below.
        home.getParentFragmentManager().executePendingTransactions();
        return (LinkSongListFragment) ((SupportActivity) home.getActivity()).getTopFragment();
    }

    /** Runs the main thread's work one message at a time until the first page is shown. */
    static LinkSongListFragment showFirstPage() throws Exception {
        LinkSongListFragment list = openLateNightMix();
        // Up to 3000 rounds, 10 ms apart (about 30 seconds), each running one main-thread task and
        // stopping as soon as items arrive, so only the work needed for page one runs.
        for (int i = 0; i < 3000 && list.items.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(4, list.items.size());
        return list;
    }

    /** The page's view is destroyed and made again, as when its fragment is detached and attached. */
    static void rebuildView(LinkSongListFragment list) {
        // commitNow applies each step at once, so the view is destroyed before the attach
        // recreates it.
        list.getParentFragmentManager().beginTransaction().detach(list).commitNow();
        list.getParentFragmentManager().beginTransaction().attach(list).commitNow();
    }

    static void assertLateNightMix(LinkSongListFragment list) throws Exception {
        // A finished load means three things together: the loading view is gone, no next-page
        // cursor remains and no load is in flight.
        waitFor("both pages", () -> list.loadingView.getVisibility() == View.GONE && list.cursor == null && !list.loading);
        ArrayList<String> titles = new ArrayList<>();
        for (Object song : list.items) {
            titles.add(((SongInfo) song).songName);
        }
        // Five titles in order, each once: four from page one and one from page two. A duplicated
        // or missing page changes the string.
        assertEquals("[Blue Hour, Slow Rivers, City of Glass, Low Tide, Neon Dance]", titles.toString());
    }

    @Test
    public void aPlaylistWhoseViewIsRebuiltStartsAgainFromItsFirstPage() throws Exception {
        LinkSongListFragment list = showFirstPage();
        // The list is not laid out yet, so the next page isn't asked for.
        assertFalse(list.loading);
        // After the rebuild the page must reload from page one and end with both pages, not with
        // page one twice.
        rebuildView(list);
        assertLateNightMix(list);
    }

    @Test
    public void aPlaylistWhoseViewIsRebuiltWhileItsNextPageLoadsShowsEachSongOnce() throws Exception {
        LinkSongListFragment list = showFirstPage();
        // Scrolled near its end, the list asks for its next page.
        list.loadListener.onLoadMore();
        // Its page is fetched, and dropped with the view before it is shown.
        for (int i = 0; i < 3000 && list.cursor != null; i++) {
            Thread.sleep(10);
        }
        rebuildView(list);
        assertLateNightMix(list);
    }

    @Test
    public void aTopicCellScrolledIntoViewShowsOnlyItsOwnSongs() throws Exception {
        HomeFragment home = openHome();
        waitFor("home rows", () -> home.recyclerView.getChildCount() == 2);
        // The server's topic section (its address is hidden): twenty topics with three songs, one
        // song or no song list.
        HomeModel topics = new HomeModel();
        topics.type = 12;
        topics.name = "Topics";
        topics.list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            HomeModel.HomeDataModel topic = new HomeModel.HomeDataModel();
            topic.name = "Topic " + i;
            // i % 3 == 0 gives three songs, 1 gives one song, and 2 gives a null list: topic 0 has
            // three songs, topic 1 has one, topic 2 has none.
            if (i % 3 != 2) {
                topic.songInfoList = new ArrayList<>();
                for (int n = 0; n < (i % 3 == 0 ? 3 : 1); n++) {
                    HomeModel.MusicInfo song = new HomeModel.MusicInfo();
                    song.name = "Song " + i + "." + n;
                    topic.songInfoList.add(song);
                }
            }
            topics.list.add(topic);
        }
        // Inserted at index 0, so row 0 becomes the topic row once notifyDataSetChanged rebinds
        // the rows.
        home.homeModels.add(0, topics);
        home.recyclerView.getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView row = home.recyclerView.getChildAt(0).findViewById(R.id.recycler_view);
        int[] subtitles = {R.id.subtitle1, R.id.subtitle2, R.id.subtitle3};
        // Forty steps of 200 px scroll the row to its end, and every visible cell is checked after
        // each step.
        for (int step = 0; step < 40; step++) {
            row.scrollBy(200, 0);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            for (int c = 0; c < row.getChildCount(); c++) {
                View cell = row.getChildAt(c);
                HomeModel.HomeDataModel topic = topics.list.get(row.getChildAdapterPosition(cell));
                for (int n = 0; n < 3; n++) {
                    String shown = ((TextView) cell.findViewById(subtitles[n])).getText().toString();
                    boolean has = topic.songInfoList != null && n < topic.songInfoList.size();
                    // Each of a cell's three subtitles shows the topic's song at that index or is
                    // empty, so a recycled cell that kept an earlier topic's song fails here.
                    assertEquals(topic.name, has ? topic.songInfoList.get(n).name : "", shown);
                }
            }
        }
        // The last visible cell is topic 19, so the scroll reached the end of the twenty topics.
        assertEquals(19, row.getChildAdapterPosition(row.getChildAt(row.getChildCount() - 1)));
    }
}
