/*
 * Lazily created singleton that owns the picker of cached ads and the static context the ad
 * classes use; shouldShow enforces a per-package show limit kept in AdPrefs.
 */
package app.ads;

import android.content.Context;

import app.ads.model.AdItem;
import app2.StringDecoder;

public class AdManager {

    public WeightedPicker picker = new WeightedPicker();

    public static volatile AdManager instance = null;

    public static Context context;

    public AdCallbacks listener;

    public static AdManager getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public final boolean shouldShow(AdItem item) {
        if (item == null) {
            return false;
        }

        int showCount = AdPrefs.prefs.getInt(new StringBuilder().append(item.package_name).append(StringDecoder.
                decode("")).toString(), 0);

        // At or past the limit, or when the package's stored flag is false (default true), the
        // item leaves the picker so later draws skip it.
        if (showCount >= AdPrefs.getMaxShowCount() ||
                !AdPrefs.prefs.getBoolean(new StringBuilder().append(item.package_name).append(StringDecoder.
                        decode("")).toString(), Boolean.TRUE)) {
            picker.remove(item);
            return false;
        } else {
            showCount += 1;
            AdPrefs.saveShowCount(item.package_name, showCount);
            // Example: with a limit of 3, the third accepted show saves 3 and removes the item at
            // once.
            if (showCount == AdPrefs.getMaxShowCount()) {
                picker.remove(item);
            }
            return true;
        }
    }
}
