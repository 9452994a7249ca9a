/*
 * Reads the cached ad list off the main thread, then decides what to show on success. With no
 * cache it opens the ad dialog with no item. Otherwise it draws a weighted random ad. When no ad
 * qualifies, it opens the fallback dialog activity only if the manager has a listener, and
 * otherwise shows nothing.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;

import app.ads.model.AdItem;
import app.ads.model.AdList;

import com.githubs.activity.AdMopubsDialogActivity;
import com.lanlevan.musicplayer.R;
import com.githubs.activity.FBAdDialogActivity;

public class AdLoadTask extends com.silencedut.taskscheduler.Task {

    public final AdManager manager;
    public final Activity activity;

    public AdLoadTask(AdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public Object doInBackground() throws InterruptedException {
        return AdCache.loadCache();
    }

    @Override
    public void onSuccess(Object result) {
        AdList list = (AdList) result;
        if (list == null) {
            FBAdDialogActivity.start(
                    activity,
                    null);
        } else {
            WeightedPicker picker = manager.picker;
            AdItem randomAd = picker.pick();
            // shouldShow runs only for a non-null ad, and when it returns true it has already
            // raised that ad's show count, before the exclusion check is made.
            if (randomAd == null ||
                    !manager.shouldShow(randomAd) ||
                    AdPrefs.isExcluded(randomAd.package_name)) {
                if (AdManager.getInstance().listener != null) {
                    try {
                        activity.startActivity(new Intent(activity, AdMopubsDialogActivity.class));
                        activity.overridePendingTransition(R.anim.dialog_enter, 0);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } else {
                FBAdDialogActivity.start(
                        activity,
                        randomAd);
            }
        }
    }
}
