/*
 * Runs the search activity under Robolectric: typing or picking a query, the stored search
 * history, the clear dialog, and what a tapped result sends to the player. history() makes the
 * content resolver answer history queries with a one-column RoboCursor, so the history list shows
 * the given rows without a database; inserts and deletes are then read back from the shadow
 * resolver. Both controllers are kept in fields so @After can close the search and main activities
 * and reset StarrySky's static player. Tests that need results turn on trial mode and switch the
 * filter preference off before opening the screen.
 */
package app.music.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlevan.musicplayer.FreshStart;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MainActivity;
import com.lanlevan.musicplayer.ui.activitys.SearchActivity;
import com.lzx.starrysky.SongInfo;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.data.provider.SearchHistoryContract;
import app.helper.PrefsHolder;
import app.music.net.AppSettings;
import app.music.search.base.SongSearchFragment;
import app.playback.SongRef;
import com.lzx.starrysky.StarrySky;

/** The search screen, opened from the main screen's toolbar. */
@RunWith(RobolectricTestRunner.class)
public class SearchFlowTest extends FreshStart {

    private ActivityController<?> main;
    private ActivityController<SearchActivity> controller;

    @After
    public void closeTheApp() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        // Clears StarrySky's static player by reflection, so a playlist from one test is not seen
        // by the next.
        java.lang.reflect.Field player = StarrySky.class.getDeclaredField("control");
        player.setAccessible(true);
        player.set(null, null);
    }

    private SearchActivity openSearch() {
        // Opens search directly, with no intent from the main screen.
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        return controller.get();
    }

    /**
     * The history table is at a hidden address and its time and text columns have one hidden name
     * (""), so the test answers for it; a query that reads as a number is one the table can hold.
     */
    private static void history(String... queries) {
        RoboCursor cursor = new RoboCursor();
        // The single column is named SearchHistoryContract.keyB, the same key the saved query is
        // read back under in the first test.
        cursor.setColumnNames(Collections.singletonList(SearchHistoryContract.keyB));
        Object[][] rows = new Object[queries.length][];
        for (int i = 0; i < queries.length; i++) {
            rows[i] = new Object[]{queries[i]};
        }
        cursor.setResults(rows);
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // setCursor binds this cursor to the history URI, so queries on that URI return these
        // rows.
        resolver.setCursor(SearchHistoryContract.contentUri, cursor);
    }

    private static TextView emptyText(SongSearchFragment page) {
        return page.getView().findViewById(R.id.empty_tips);
    }

    @Test
    public void aQueryFromTheMainScreenIsSavedAndSearched() throws Exception {
        history();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = (MainActivity) main.get();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The toolbar's search action starts SearchActivity; that intent is then used to build the
        // activity, as the system would.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(SearchActivity.class, opened).setup();
        SearchActivity search = controller.get();

        // Passing true submits the query, which starts the search and the history save.
        search.searchView.setQuery("pop", true);
        // Without access there is one results page; the hidden filter words ("") match every title.
        SongSearchFragment page = search.historyFragment.currentPage();
        waitFor("the screen", () -> emptyText(page).isShown());
        assertEquals("pop", page.keyword);
        assertEquals(search.getString(R.string.message_no_data), emptyText(page).getText());
        // The save arrives later, so the test waits for the first insert before reading its
        // values.
        waitFor("the screen", () -> !shadowOf(search.getContentResolver()).getInsertStatements().isEmpty());
        ContentValues saved = shadowOf(search.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("pop", saved.getAsString(SearchHistoryContract.keyB));
    }

    @Test
    public void aBlankQueryIsNeitherSavedNorSearched() throws Exception {
        history();
        SearchActivity search = openSearch();
        // Whitespace is ignored: no query is kept, the page keyword stays null and nothing is
        // inserted.
        search.searchView.setQuery("   ", true);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertNull(search.query);
        assertNull(search.historyFragment.currentPage().keyword);
        assertTrue(shadowOf(search.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void aHistoryRowSearchesAgain() throws Exception {
        history("1999");
        SearchActivity search = openSearch();
        RecyclerView rows = search.findViewById(R.id.search_history_view);
        // The list shows one row per entry plus a final row, the one openClearDialog clicks; so
        // one entry gives two child views.
        waitFor("the screen", () -> rows.getChildCount() == 2);
        assertEquals("1999", ((TextView) rows.getChildAt(0).findViewById(R.id.name_text)).getText().toString());

        rows.getChildAt(0).performClick();
        SongSearchFragment page = search.historyFragment.currentPage();
        waitFor("the screen", () -> emptyText(page).isShown());
        assertEquals("1999", search.query);
        assertEquals("1999", page.keyword);
        // Searching hides the history list.
        assertEquals(View.GONE, rows.getVisibility());
    }

    private static MaterialDialog openClearDialog(RecyclerView rows) throws InterruptedException {
        // Two entries plus the clear row make three children; index 2 is the clear row.
        waitFor("the screen", () -> rows.getChildCount() == 3);
        rows.getChildAt(2).performClick();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void clearAllEmptiesTheHistory() throws Exception {
        history("1999", "2046");
        SearchActivity search = openSearch();
        RecyclerView rows = search.findViewById(R.id.search_history_view);
        openClearDialog(rows).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming empties the in-memory history and hides the view at once; the delete of the
        // history URI comes later, hence the wait.
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(0, search.historyFragment.searchHistory.size());
        waitFor("the screen", () -> shadowOf(search.getContentResolver()).getDeletedUris().contains(SearchHistoryContract.contentUri));
    }

    @Test
    public void cancellingTheClearDialogKeepsTheHistory() throws Exception {
        history("1999", "2046");
        SearchActivity search = openSearch();
        RecyclerView rows = search.findViewById(R.id.search_history_view);
        openClearDialog(rows).getActionButton(DialogAction.NEGATIVE).performClick();
        // Gives any background delete time to show up before checking that none happened.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(2, search.historyFragment.searchHistory.size());
        assertTrue(shadowOf(search.getContentResolver()).getDeletedUris().isEmpty());
    }

    @Test
    public void aResultRowGoesToThePlayer() throws Exception {
        AppSettings.getInstance().setTrial(true);
        // The result filter's switch is under "" too, and every hidden filter word ("") matches
        // every title: switch the filter off as its setting would, to see the results.
        PrefsHolder.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putBoolean("", false).commit();
        SearchActivity search = openSearch();
        // With trial mode on and the filter off, the results pager has five pages.
        assertEquals(5, search.historyFragment.viewPager.getAdapter().getCount());

        search.searchView.setQuery("pop", true);
        SongSearchFragment page = search.historyFragment.currentPage();
        waitFor("the screen", () -> page.recyclerView.getChildCount() > 0);
        SongInfo first = page.songs.get(0);
        assertEquals(first.songName, ((TextView) page.recyclerView.getChildAt(0).findViewById(R.id.title)).getText().toString());

        page.recyclerView.getChildAt(0).performClick();
        // The player gets the results from the row tapped. The song's source tag is hidden (""),
        // which sends it to a hidden address for its stream: it ends in "could not get this song".
        waitFor("the screen", () -> ShadowToast.showedToast(search.getString(R.string.parse_fail)));
        // The whole result list goes to the player even though the stream lookup fails, so nothing
        // is playing.
        assertEquals(page.songs, StarrySky.with().getPlayList());
        assertFalse(StarrySky.with().isPlaying());
    }

    @Test
    public void aResultsPageMadeAgainStillLoadsMore() throws Exception {
        AppSettings.getInstance().setTrial(true);
        PrefsHolder.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putBoolean("", false).commit();
        SearchActivity search = openSearch();
        search.searchView.setQuery("music", true);
        SongSearchFragment page = search.historyFragment.currentPage();
        // Eight catalog videos hold "music": the first five, then the rest as the list nears its end.
        waitFor("the results", () -> page.songs.size() == 8);

        // The page's view is made again, as a pager does with the pages it takes off the screen.
        FragmentManager pages = page.getParentFragmentManager();
        // Detaching and then attaching with commitNow destroys and rebuilds the page's view
        // synchronously, while the fragment and its song list remain.
        pages.beginTransaction().detach(page).commitNow();
        pages.beginTransaction().attach(page).commitNow();
        // The page is settled once pendingRefresh clears, and only then is the same query
        // submitted again.
        waitFor("the page", () -> !page.pendingRefresh);
        search.searchView.setQuery("music", true);
        waitFor("the first page", () -> !page.pendingRefresh);
        // The new list loads the rest as it nears its end, or at the latest as it changes (here
        // as a song starts to play).
        EventBus.getDefault().post(new SongRef(page.songs.get(0).songId));
        waitFor("the rest", () -> page.songs.size() == 8);
        // The adapter count of 8 shows that the rebuilt list, not just the data, holds every
        // result.
        assertEquals(8, page.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theBackButtonLeaves() throws Exception {
        SearchActivity search = openSearch();
        // Clicking the back view finishes the activity, so isFinishing is true right after the
        // click.
        search.findViewById(R.id.search_back).performClick();
        assertTrue(search.isFinishing());
    }
}
