/*
 * Forwards one named event, with no parameters, to MobclickAgent using the application context.
 */
package app.storage;

import com.lanlevan.musicplayer.MusicApp;
import com.umeng.analytics.MobclickAgent;

/**
 * Analytics helper of the rate dialog.
 */
public class EventLogger {

    /** Sends the named event to the analytics service. */
    public static void logEvent(String name) {
        MobclickAgent.onEvent(MusicApp.appContext, name);
    }
}
