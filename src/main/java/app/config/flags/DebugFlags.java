package app.config.flags;

/**
 * The name the search pages use for the app's remote switches, app.recommend.config.DebugFlags,
 * with the extra blocked words that the remote config may name (a comma list; none here).
 */
public class DebugFlags extends app.recommend.config.DebugFlags {

    public static String blockedWordsSource = "";
}
