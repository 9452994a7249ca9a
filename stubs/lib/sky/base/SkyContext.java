/*
 * Stand-in for the context holder of the StarrySky music player library (not served here): the
 * application context the player works in.
 */
package lib.sky.base;

import android.annotation.SuppressLint;
import android.content.Context;

public final class SkyContext {

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    private SkyContext() {
    }
}
