package config;

/**
 * The name the ad wrappers use for the app's remote switches, app.recommend.config.DebugFlags.
 */
public class DebugFlags extends app.recommend.config.DebugFlags {
}
