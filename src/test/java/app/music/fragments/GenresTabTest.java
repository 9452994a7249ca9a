/*
 * Checks the Genres tab's pager and its two kinds of genre page, each hosted in a bare
 * Fragmentation activity made by plainActivity. With trial access on (openGate), MusicPagerAdapter
 * puts four video genre pages before the music pages; without access it holds only music genres.
 * The video tests load their pages from the media catalogue that the NewPipe extractor reads, and
 * readCatalogFrom clears the extractor's services so that a different folder is read next. The
 * music page test checks that an empty result still ends the page's loading.
 */
package app.music.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.lanlevan.musicplayer.FreshStart;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;
import com.lzx.starrysky.SongInfo;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.music.net.AppSettings;
import app.ui.home.MainPagerAdapter;
import app.ui.home.MusicPagerAdapter;
import me.yokeyword.fragmentation.SupportActivity;

/** The Genres tab: its pages, a video genre page and a music genre page. */
@RunWith(RobolectricTestRunner.class)
public class GenresTabTest extends FreshStart {


    /** The gate opened with the code's own setter. */
    static void openGate() {
        // Called before any pager is built in the tests that need the video genres.
        AppSettings.getInstance().setTrial(true);
    }

    static SupportActivity plainActivity() {
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class);
        // The theme must be set before setup() creates the activity's views.
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    static SupportActivity host(GenreFragment page) {
        SupportActivity activity = plainActivity();
        activity.loadRootFragment(android.R.id.content, page);
        // Runs the transaction, so the page's views exist when the test reads them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void genresTabGivesEachPageItsGenre() throws Exception {
        openGate();
        // Main screen's Genres page in a plain Fragmentation activity (MainActivity can't start
        // with the gate open here: two of its prefs of other types share the hidden key "").
        SupportActivity activity = plainActivity();
        // Page 1 of the main pager is the Genres tab.
        HomeTabFragment tab = (HomeTabFragment) new MainPagerAdapter(activity.getSupportFragmentManager(), 0).getItem(1);
        activity.loadRootFragment(android.R.id.content, tab);
        ShadowLooper.idleMainLooper();
        MusicPagerAdapter pages = (MusicPagerAdapter) tab.viewPager.getAdapter();
        // With access there are 27 tabs: four video genres plus the 23 music genres that the
        // no-access test counts.
        assertEquals(27, tab.tabLayout.getTabCount());
        assertEquals("edm", tab.tabLayout.getTabAt(0).getText().toString());
        for (int i = 0; i < pages.getCount(); i++) {
            GenreFragment page = (GenreFragment) pages.getItem(i);
            assertEquals(pages.tabs.get(i).first, page.genre);
            // Pages 0 to 3 are VideoListFragment and the rest are MusicListFragment, and each page
            // holds the first value of its tab pair as its genre.
            assertEquals(i < 4 ? VideoListFragment.class : MusicListFragment.class, page.getClass());
        }
        // The page on screen is the first video genre, created by the pager.
        GenreFragment shown = (GenreFragment) pages.instantiateItem(tab.viewPager, 0);
        // The page's genre is the tab's value, which differs from the tab text "edm" read above.
        assertEquals("edm+music", shown.genre);
    }

    @Test
    public void withoutAccessOnlyMusicGenres() {
        MusicPagerAdapter pages = new MusicPagerAdapter(
                plainActivity().getSupportFragmentManager(), 0);
        assertEquals(23, pages.getCount());
        assertEquals("Rock", pages.getPageTitle(0));
    }

    @Test
    public void videoGenrePageListsCatalogVideosAndOpensTheVideoScreen() throws Exception {
        openGate();
        VideoListFragment page = (VideoListFragment) new MusicPagerAdapter(
                plainActivity().getSupportFragmentManager(), 0).getItem(0);
        // The extractor stand-in looks each word of the query up in its catalog's names and tags,
        // which hold "pop" but not "edm+music".
        page.genre = "pop";
        SupportActivity activity = host(page);
        waitFor("videos", () -> !page.items.isEmpty());
        // The five streams of the catalog's video service tagged "pop", and no ad row (none fills).
        assertEquals(5, page.items.size());
        assertEquals("Morning Light", page.items.get(0).songName);
        assertEquals(page.items.size(), page.recyclerView.getAdapter().getItemCount());
        // Lets layout run, so a view exists at position 0 before it is clicked.
        ShadowLooper.idleMainLooper();
        page.recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        // The click starts MusicEQActivity and passes the row's song as the "song" extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicEQActivity.class.getName(), started.getComponent().getClassName());
        SongInfo song = started.getParcelableExtra("song");
        assertEquals(page.items.get(0).songName, song.songName);
    }

    /** The catalog is read again from this folder: one without it stands for a service that can't be reached. */
    static void readCatalogFrom(String dir) throws Exception {
        java.lang.reflect.Field services = org.schabi.newpipe.extractor.NewPipe.class.getDeclaredField("services");
        services.setAccessible(true);
        // Clearing the static services field and setting the folder property together make the
        // next lookup read the catalogue from dir.
        services.set(null, null);
        System.setProperty("media.catalog.dir", dir);
    }

    @Test
    public void aVideoPageWhoseNextPageFailedIsNotLeftBusy() throws Exception {
        openGate();
        VideoListFragment page = (VideoListFragment) new MusicPagerAdapter(
                plainActivity().getSupportFragmentManager(), 0).getItem(0);
        // Eight catalog videos hold "music": a first page of five, then a next page.
        page.genre = "music";
        plainActivity().loadRootFragment(android.R.id.content, page);
        // One main-thread task at a time, up to the first page: the list is not drawn yet, and
        // so has not asked for the next page.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // At most 30000 single tasks, 1 ms apart, stopping once five items are in.
        for (int i = 0; i < 30000 && page.items.size() < 5; i++) {
            main.runOneTask();
            Thread.sleep(1);
        }
        assertEquals(5, page.items.size());
        // Saves the current folder, defaulting to stubs/media, so the finally block restores it
        // even when an assertion fails.
        String catalog = System.getProperty("media.catalog.dir", "stubs/media");
        try {
            readCatalogFrom("target/no-catalog");
            // what scrolling to the end of the list calls; the next page can't be had
            page.loadMoreListener.onLoadMore();
            // isLoading turning false shows that the failed page still ended the load.
            waitFor("the failed page to end", () -> !page.loadMoreListener.isLoading());
            // The first five items stay, so the failure neither adds items nor clears them.
            assertEquals(5, page.items.size());
        } finally {
            readCatalogFrom(catalog);
        }
    }

    @Test
    public void musicGenrePageWithItsServerHiddenEndsEmpty() throws Exception {
        // The gate is not opened here, so page 0 is a music genre page.
        MusicListFragment page = (MusicListFragment) new MusicPagerAdapter(
                plainActivity().getSupportFragmentManager(), 0).getItem(0);
        host(page);
        // loadingView is null until the page's view is made, so it is checked first.
        waitFor("music list load", () -> page.loadingView != null
                && page.loadingView.loadingIndicator.getVisibility() == View.GONE);
        assertTrue(page.songs.isEmpty());
        assertEquals(0, page.recyclerView.getAdapter().getItemCount());
    }
}
