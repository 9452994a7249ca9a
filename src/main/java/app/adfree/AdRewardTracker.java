/*
 * Wraps another AdCallback. Each event goes to the delegate first, and a reward or a click also
 * adds time to the bank in AdFreeManager's preferences. A null delegate only skips the
 * pass-through.
 */
package app.adfree;

/**
 * Ad reward callback tracking
 */
public class AdRewardTracker implements AdProvider.AdCallback {
    public final AdProvider.AdCallback delegate;
    public final AdFreeManager manager;

    public AdRewardTracker(AdFreeManager manager, AdProvider.AdCallback delegate) {
        this.manager = manager;
        this.delegate = delegate;
    }

    @Override
    public void onLoadStart() {
        if (delegate != null) delegate.onLoadStart();
    }

    @Override
    public void onAdReady() {
        if (delegate != null) delegate.onAdReady();
    }

    @Override
    public void onAdStart() {
        if (delegate != null) delegate.onAdStart();
    }

    @Override
    public void onRewarded() {
        if (delegate != null) delegate.onRewarded();
        // The read and the write both run under the manager's lock, so rewards and clicks handled
        // here do not interleave; for example, a bank of 60 000 becomes 180 000.
        synchronized (manager) {
            long newTime = manager.getAccumulatedWatchTime() + 2 * 60 * 1000; //2分钟
            manager.prefs.edit().putLong(AdFreeManager.KEY_WATCH_AD, newTime).apply();
        }

    }

    @Override
    public void onAdFailed() {
        if (delegate != null) delegate.onAdFailed();
    }

    @Override
    public void onAdClick() {
        if (delegate != null) delegate.onAdClick();
        synchronized (manager) {
            // A click banks 300 000 ms against 120 000 for a completed view, and both can fire for
            // the same ad.
            long newTime = manager.getAccumulatedWatchTime() + 5 * 60 * 1000; //5分钟
            manager.prefs.edit().putLong(AdFreeManager.KEY_WATCH_AD, newTime).apply();
        }
    }
}
