/*
 * Drives the Remove ads screen under Robolectric and checks how AdFreeManager banks ad-free time
 * and spends it. Each test opens the screen through the main activity's drawer and then acts on
 * it: a click on the watch button, a reward callback, a click on the banked time, or a restart
 * through a fresh AdFreeManager. The result is read from the manager's getters and its prefs. The
 * manager's singleton and its static watch duration outlive a test, so they are cleared after each
 * one, and the double-tap guard's static timestamp is reset before each one.
 */
package app.adfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanlevan.musicplayer.MainScreenTest;
import com.lanlevan.musicplayer.FreshStart;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MainActivity;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.helper.MusicUtils;

/** The Remove ads screen, opened from the drawer: rewarded ads buy ad-free minutes. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest extends FreshStart {

    /**
     * Runs after every test, so the next test builds a new singleton from its own prefs instead of
     * reusing this test's object.
     */
    @After
    public void forgetAdFreeState() {
        AdFreeManager.instance = null;
        // watchDurationMs is static and would survive a new instance, so it is zeroed on its own.
        AdFreeManager.watchDurationMs = 0L;
    }

    @Before
    public void clearTheDoubleTapGuard() throws Exception {
        // Its last tap time (private static) outlives earlier tests, while each test's clock starts anew.
        Field last = MusicUtils.class.getDeclaredField("lastActionTime");
        last.setAccessible(true);
        // A null target works because the field is static; with 0 as the last action time, a
        // test's first tap is far enough from it to pass the guard.
        last.setLong(null, 0L);
    }

    static RemoveAdsFragment openRemoveAds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the activity's posted startup work run before the drawer is tapped.
        ShadowLooper.idleMainLooper();
        MainScreenTest.tapDrawerItem(activity, R.id.action_remove_ads);
        // Past the screen's double-tap guard.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return (RemoveAdsFragment) activity.getTopFragment();
    }

    static long banked() {
        // The banked time is in milliseconds, so the tests compare it with minutes × 60 × 1000.
        return AdFreeManager.getInstance().getAccumulatedWatchTime();
    }

    @Test
    public void aFailedAdLeavesTheBankUnchanged() {
        RemoveAdsFragment screen = openRemoveAds();
        screen.watchAdButton.performClick();
        // Advances the clock so the outcomes of the posted load attempts and the toast reach the
        // screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Neither Unity nor Vungle (its fallback) fills here.
        assertEquals(screen.getString(R.string.ad_failed_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.adOverlay.getVisibility());
        assertEquals(0L, banked());
        assertFalse(AdFreeManager.getInstance().isAdFree());
    }

    @Test
    public void aWatchedAdBanksTwoMinutesAndAClickFive() {
        RemoveAdsFragment screen = openRemoveAds();
        // Calls the reward callbacks directly and hands them to the screen's own callback, since
        // no ad fills under test.
        AdRewardTracker tracker = new AdRewardTracker(AdFreeManager.getInstance(), screen.adCallback);
        tracker.onRewarded();
        ShadowLooper.idleMainLooper();
        // A reward adds 2 × 60 × 1000 = 120,000 ms. The click below adds 300,000 ms more, giving
        // 420,000 ms, which is 7 minutes.
        assertEquals(2 * 60 * 1000L, banked());
        assertEquals(screen.getString(R.string.reward_time_tips, 2L), screen.rewardTimeText.getText().toString());
        tracker.onAdClick();
        ShadowLooper.idleMainLooper();
        assertEquals(7 * 60 * 1000L, banked());
        assertEquals(View.VISIBLE, screen.rewardTimeText.getVisibility());
    }

    @Test
    public void bankedMinutesBecomeAnAdFreePeriodThatRunsOut() {
        // Four banked minutes (240,000 ms) are put in prefs before the screen opens, so the screen
        // shows the banked-time text.
        AdFreeManager.getInstance().prefs.edit().putLong("KEY_WATCH_AD", 4 * 60 * 1000L).commit();
        RemoveAdsFragment screen = openRemoveAds();
        assertEquals(View.VISIBLE, screen.rewardTimeText.getVisibility());
        // A click on the banked time moves it from the bank into a running period: the bank drops
        // to 0 and isAdFree turns true.
        screen.rewardTimeText.performClick();
        AdFreeManager manager = AdFreeManager.getInstance();
        assertTrue(manager.isAdFree());
        assertEquals(0L, banked());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(screen.countdownText.getText().toString().startsWith(screen.getString(R.string.close_ad_tips)));

        // Five minutes later the four are spent.
        manager.watchStartTime -= 5 * 60 * 1000L;
        assertFalse(manager.isAdFree());
        assertEquals(0L, manager.prefs.getLong("KEY_WATCH_AD_TIME", -1));
    }

    @Test
    public void aRestartKeepsARunningPeriodAndDropsASpentOne() {
        long now = System.currentTimeMillis();
        // A 60-second period that began 10 seconds ago still has 50 seconds left, so a manager
        // built from these prefs treats it as running.
        AdFreeManager.getInstance().prefs.edit().putLong("KEY_WATCH_AD_TIME", 60_000L)
                .putLong("KEY_WATCH_AD_TIME_INIT", now - 10_000L).commit();
        assertTrue(new AdFreeManager().isAdFree());

        // A start two minutes back puts the end of the 60-second period a minute in the past. The
        // constructor then drops the period, zeroing both the static duration and the stored
        // value.
        AdFreeManager.getInstance().prefs.edit().putLong("KEY_WATCH_AD_TIME_INIT", now - 120_000L).commit();
        new AdFreeManager();
        assertEquals(0L, AdFreeManager.watchDurationMs);
        assertEquals(0L, AdFreeManager.getInstance().prefs.getLong("KEY_WATCH_AD_TIME", -1));
    }
}
