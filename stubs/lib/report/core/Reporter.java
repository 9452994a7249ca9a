package lib.report.core;

import android.content.Context;

/**
 * Stand-in for the app's reporter (lib.report), a service that can't be had here: it holds the
 * context it is given and reports nowhere.
 */
public class Reporter {
    public static Context context;
}
