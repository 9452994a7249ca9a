/*
 * Handles a tap on the banked-time label. When the action is allowed, it moves the whole bank into
 * a fresh ad-free period starting now, writes the keys AdFreeManager reads, and zeroes the bank.
 * It then restarts the fragment's countdown from the manager's remaining time, toasts the label
 * text and sends an analytics event with the remaining milliseconds.
 */
package app.adfree;

import android.text.TextUtils;
import android.view.View;

import com.lanlevan.musicplayer.MusicApp;
import com.umeng.analytics.MobclickAgent;

import app2.StringDecoder;
import app.helper.MusicUtils;

import java.util.HashMap;

// It handles the click event on the 'rewardTimeText' view.
public final class WatchAdClickListener implements View.OnClickListener {
    public final RemoveAdsFragment fragment;

    public WatchAdClickListener(RemoveAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RemoveAdsFragment fragment = this.fragment;

        if (MusicUtils.isActionAllowed()) {
            // Get an instance of AdFreeManager
            AdFreeManager manager = AdFreeManager.getInstance();

            // Convert the accumulated time into an active ad-free period
            long accumulated = manager.prefs.getLong("KEY_WATCH_AD", 0);
            // Replaces any running period instead of extending it; for example, a bank of 420 000
            // with 100 000 left starts a new 420 000 period, and the leftover is dropped.
            if (accumulated != 0) {
                AdFreeManager.watchDurationMs = accumulated;
                manager.watchStartTime = System.currentTimeMillis();
                manager.prefs.edit().putLong("KEY_WATCH_AD_TIME", manager.watchDurationMs).apply();
                manager.prefs.edit().putLong("KEY_WATCH_AD_TIME_INIT", manager.watchStartTime).apply();
                manager.prefs.edit().putLong("KEY_WATCH_AD", 0).apply();
            }

            // Update countdown UI
            fragment.countdownText.setVisibility(View.VISIBLE);
            // With an empty bank and no period the remaining time is 0, and a zero-length
            // CountDownTimer finishes at once and hides the label again.
            fragment.cancelCountdown();
            long remaining = AdFreeManager.getInstance().getRemainingTime();
            fragment.startCountdown(remaining);

            // Show the reward time text as a toast
            if (!TextUtils.isEmpty(fragment.rewardTimeText.getText())) {
                MusicUtils.showLongToast(fragment.rewardTimeText.getText().toString());
            }

            // Send analytics event
            HashMap<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode(""), String.valueOf(remaining));
            MobclickAgent.onEventObject(MusicApp.appContext, StringDecoder.decode(""), params);
        }
    }
}
