package lib.track.core;

/**
 * Stand-in for the app's usage tracker (lib.track), a service that can't be had here: its switches; nothing is tracked.
 */
public class TrackerConfig {
    public static boolean debug;
    public static boolean enabled;
}
