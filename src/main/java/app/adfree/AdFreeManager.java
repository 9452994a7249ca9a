/*
 * Keeps the ad-free state in the "no_ad" preferences: a banked total of milliseconds earned from
 * ads, and an active period given by a length and a start time. The constructor loads the active
 * period and clears it if it has already run out. isAdFree and getRemainingTime compare the
 * current clock with the start plus the length. Other classes in the package add to the bank and
 * start a period by writing the same keys through prefs. appContext must be set before the first
 * getInstance call, because the constructor reads preferences through it.
 */
package app.adfree;

import android.content.Context;
import android.content.SharedPreferences;

public class AdFreeManager {
    public static AdFreeManager instance;
    public static Context appContext;
    public SharedPreferences prefs;

    public AdProvider adProvider;
    /**
     * Reset to zero when WatchAdClickListener turns the bank into an active period.
     */
    static final String KEY_WATCH_AD = "KEY_WATCH_AD"; //累计无广告时长
    static final String KEY_WATCH_AD_TIME = "KEY_WATCH_AD_TIME"; //广告倒计时时长
    static final String KEY_WATCH_AD_TIME_INIT = "KEY_WATCH_AD_TIME_INIT"; //广告开始时刻

    /**
     * Static, so every instance shares it, while the start time belongs to each instance.
     */
    public static long watchDurationMs = 0L;
    public long watchStartTime = 0L;

    public AdFreeManager() {

        UnityAdProvider unityProvider = new UnityAdProvider();
        unityProvider.fallback = new VungleAdProvider(); // 失败后降级到Vungle

        adProvider = unityProvider;
        prefs = appContext.getSharedPreferences("no_ad", Context.MODE_PRIVATE);

        watchDurationMs = prefs.getLong(KEY_WATCH_AD_TIME, 0L);
        watchStartTime = prefs.getLong(KEY_WATCH_AD_TIME_INIT, 0L);

        // Math.abs counts a clock set backwards as elapsed time; for example, a start of 10 000
        // and a now of 4 000 gives 6 000.
        long duration = Math.abs(System.currentTimeMillis() - watchStartTime);
        // Clears only a period that exists and has overrun its length; for example, a length of
        // 120 000 with 150 000 elapsed resets both fields and both stored keys to 0.
        if (watchDurationMs != 0 && duration > watchDurationMs) {
            watchStartTime = 0;
            watchDurationMs = 0;
            prefs.edit().putLong(KEY_WATCH_AD_TIME, 0L).apply();
            prefs.edit().putLong(KEY_WATCH_AD_TIME_INIT, 0L).apply();
        }
    }

    /**
     * Builds the one instance on first use; the null check has no locking.
     */
    static public AdFreeManager getInstance() {
        // 在首次使用时创建实例
        if (instance == null) {
            instance = new AdFreeManager();
        }
        return instance;
    }


    /**
     * For example, a start at T with a length of 300 000 and a now of T+100 000 gives true. With
     * no period both fields are 0, and the result is false. An expired non-zero period is cleared
     * in memory and in prefs, so later calls skip those writes.
     */
    public boolean isAdFree() {
        boolean isAdFree;
        long duration = Math.abs(System.currentTimeMillis() - watchStartTime);
        if (duration < watchDurationMs) {
            isAdFree = true;
        } else {
            if (watchDurationMs > 0) {
                watchDurationMs = 0;
                watchStartTime = 0;
                prefs.edit().putLong(KEY_WATCH_AD_TIME, 0L).apply();
                prefs.edit().putLong(KEY_WATCH_AD_TIME_INIT, 0L).apply();
            }
            isAdFree = false;
        }
        return isAdFree;
    }

    /**
     * Uses the same comparison as isAdFree without clearing anything; for example, a length of 300
     * 000 with 100 000 elapsed gives 200 000, and an expired or absent period gives 0.
     */
    public long getRemainingTime() {
        long remaining;
        long duration = Math.abs(System.currentTimeMillis() - watchStartTime);
        if (duration < watchDurationMs) {
            remaining = watchDurationMs - duration;
        } else {
            remaining = 0L;
        }
        return remaining;
    }

    /**
     * Read from prefs on each call, so writes by AdRewardTracker and WatchAdClickListener show at
     * once; 0 if the key was never written.
     */
    public long getAccumulatedWatchTime() {
        long time = prefs.getLong(KEY_WATCH_AD, 0);
        return time;
    }

}
