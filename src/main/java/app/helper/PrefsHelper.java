package app.helper;

import android.content.Context;

/**
 * The app's preferences under the name AppPrefs uses: the same store as {@link PrefsHolder}.
 */
public class PrefsHelper extends PrefsHolder {

    public static Prefs with(Context context) {
        return getInstance(context);
    }
}
