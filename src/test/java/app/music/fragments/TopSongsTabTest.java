/*
 * Checks the Top songs pager page against lists placed in the app's cache store. cacheDubstep
 * writes a Gson-encoded song list under the key "Dubstep", prefixed by CacheKeys.stamp for a
 * lifetime in seconds. openTopSongs then builds the main activity, moves the pager to page 1 and
 * waits until the fragment has either songs or a visible empty view. One test reads a fresh list
 * and plays a row; the other gives a lifetime that has already run out.
 */
package app.music.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lanlevan.musicplayer.FreshStart;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MainActivity;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ads.CacheKeys;
import app.ads.cache.CacheStore;
import app.ui.home.MainPagerAdapter;
import com.lzx.starrysky.StarrySky;

/** The Top songs tab without access: the day's "Dubstep" list, kept in the app's cache. */
@RunWith(RobolectricTestRunner.class)
public class TopSongsTabTest extends FreshStart {


    /** Keeps a list under "Dubstep" the way the tab itself caches one, for so many seconds. */
    static void cacheDubstep(int seconds, String... titles) {
        ArrayList<SongInfo> list = new ArrayList<>();
        for (String title : titles) {
            SongInfo song = new SongInfo();
            // Ids and page URLs are built from the lowercased title, so each song gets distinct
            // values; the .invalid top-level name never resolves.
            song.setSongId(title.toLowerCase());
            song.setSongName(title);
            song.setPageUrl("https://audio.invalid/" + title.toLowerCase());
            list.add(song);
        }
        // The stamp and the JSON are stored as one string. A positive seconds value keeps the
        // entry valid, and the negative one in the expiry test makes it read as expired.
        CacheStore.getInstance(RuntimeEnvironment.getApplication())
                .putString("Dubstep", CacheKeys.stamp(seconds) + new Gson().toJson(list));
    }

    static SongListFragment openTopSongs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.main_viewpager);
        // Page 1 is the Top songs page; its fragment is read from the adapter with getItem(1)
        // after idling.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        SongListFragment top = (SongListFragment) ((MainPagerAdapter) pager.getAdapter()).getItem(1);
        // Waits until the view exists and loading has ended either way: a non-empty song list or a
        // shown empty view.
        waitFor("top songs", () -> top.emptyView != null
                && (!top.songList.isEmpty() || top.emptyView.getVisibility() == View.VISIBLE));
        return top;
    }

    @Test
    public void showsTheCachedListAndARowQueuesItForPlay() throws Exception {
        // 86400 seconds is one day, so the list stays fresh for the whole test.
        cacheDubstep(86400, "Bassline", "Wobble");
        SongListFragment top = openTopSongs();
        assertEquals(2, top.songList.size());
        ShadowLooper.idleMainLooper();
        // findViewByPosition uses the adapter position, so the first song's row is found whatever
        // the child order.
        View row = top.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals(top.songList.get(0).songName, ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
        ShadowLooper.idleMainLooper();
        // The player gets the whole list to play (its stream lookup then turns on the song's
        // type tag, which is hidden here).
        assertEquals(2, StarrySky.with().getPlayList().size());
        assertEquals(top.songList.get(0).songId, StarrySky.with().getPlayList().get(0).songId);
    }

    @Test
    public void anExpiredListIsNotShownAndTheHiddenServerGivesNone() throws Exception {
        // A lifetime of -10 seconds stamps the entry as already expired, so the tab should not use
        // it.
        cacheDubstep(-10, "Bassline");
        SongListFragment top = openTopSongs();
        assertTrue(top.songList.isEmpty());
        assertEquals(View.VISIBLE, top.emptyView.getVisibility());
    }
}
