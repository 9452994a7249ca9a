// Stand-in for a notification-listener helper whose library isn't known or served here. The video
// screen calls init() after it has paused the music; nothing the app reads depends on it, so it
// has nothing to do.
package app.notify.core;

public class NotificationListenerManager {

    public static void init() {
    }
}
