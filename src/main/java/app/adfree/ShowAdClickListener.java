/*
 * Handles a tap on the watch-ad button. When MusicUtils allows the action, it wraps the fragment's
 * adCallback in an AdRewardTracker and asks the manager's provider to show a rewarded ad. Any
 * throwable from the provider is printed and swallowed. The analytics event is sent whether or not
 * the action was allowed.
 */
package app.adfree;

import android.view.View;

import com.lanlevan.musicplayer.MusicApp;
import com.umeng.analytics.MobclickAgent;

import app2.StringDecoder;
import app.helper.MusicUtils;

// It handles the click event on the button to show an ad.
public final class ShowAdClickListener implements View.OnClickListener {
    public final RemoveAdsFragment fragment;

    public ShowAdClickListener(RemoveAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RemoveAdsFragment fragment = this.fragment;
        AdFreeManager manager = AdFreeManager.getInstance();

        if (MusicUtils.isActionAllowed()) {
            // Wrap the fragment's callback so rewards are recorded
            AdRewardTracker tracker = new AdRewardTracker(manager, fragment.adCallback);
            try {
                manager.adProvider.showRewardedAd(fragment.activity, tracker);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        MobclickAgent.onEvent(MusicApp.appContext, StringDecoder.decode(""));
    }
}
