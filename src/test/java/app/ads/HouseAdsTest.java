/*
 * Checks how AdManager picks a house ad and counts its shows, using a fresh AdManager in every
 * test. The app helper builds AdItems that have only a package name and a weight. WeightedPicker
 * chooses among these items, and shouldShow records each accepted show in AdPrefs under the item's
 * package name.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanlevan.musicplayer.FreshStart;

import app.ads.model.AdItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The house ads' rules: which promoted app is picked and how often it may show. */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest extends FreshStart {

    @After
    public void forgetAdManager() {
        // Clears the singleton, so items added to its picker don't carry into the next test.
        AdManager.instance = null;
    }

    static AdItem app(String packageName, int weight) {
        AdItem item = new AdItem();
        item.package_name = packageName;
        item.weight = weight;
        return item;
    }

    @Test
    public void aPromotedAppIsCountedEachTimeItShows() {
        AdManager manager = AdManager.getInstance();
        AdItem promoted = app("com.example.radio", 1);
        manager.picker.items.add(promoted);
        // With a single item of weight 1 in the picker, pick must return that item.
        assertSame(promoted, manager.picker.pick());
        assertTrue(manager.shouldShow(promoted));
        // The show count is stored under the package name itself and starts from 0, so one show
        // reads back as 1.
        assertEquals(1, AdPrefs.prefs.getInt("com.example.radio", 0));
        assertFalse(manager.shouldShow(null));
        // Its "may show" flag has a hidden key suffix as well, so here it shares the count's key
        // (an int): the later shows up to AdPrefs.getMaxShowCount() can't be run.
    }

    @Test
    public void thePickerOnlyPicksAppsWithWeight() {
        WeightedPicker picker = new WeightedPicker();
        picker.items.add(app("com.example.none", 0));
        // Weight 0 gives an item no chance, so a picker that holds only such an item returns null.
        assertNull(picker.pick());
        AdItem weighted = app("com.example.some", 5);
        picker.items.add(weighted);
        // With weights 0 and 5, every one of twenty draws must land on the weighted item, and a
        // single miss fails the test.
        for (int i = 0; i < 20; i++) {
            assertSame(weighted, picker.pick());
        }
    }
}
