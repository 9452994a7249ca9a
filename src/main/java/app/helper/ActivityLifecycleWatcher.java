/*
 * Hides the floating player bubble when an activity of one given class is created, and shows it
 * again when that activity is destroyed while music is playing. It is registered as a lifecycle
 * callback and compares exact runtime classes, so subclasses of the given class never match.
 */
package app.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app2.StringDecoder;

public final class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Compared by identity with each activity's runtime class; all other lifecycle events are
     * ignored.
     */
    public final Class activityClass;

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    public ActivityLifecycleWatcher(Class cls) {
        this.activityClass = cls;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity.getClass() == this.activityClass) {
            // toggleBubble(false) only acts when the bubble is currently shown and overlay drawing
            // is allowed.
            PlayerNotification.getInstance().toggleBubble(false);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.getClass() == this.activityClass) {
            String tag = PlayerNotification.TAG;
            StringDecoder.decode("");
            // Reshows only during playback, so closing this screen with the player stopped leaves
            // the bubble hidden.
            if (com.lzx.starrysky.StarrySky.with().isPlaying()) {
                PlayerNotification.getInstance().toggleBubble(true);
            }
        }
    }
}
