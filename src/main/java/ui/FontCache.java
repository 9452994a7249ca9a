/*
 * Caches typefaces loaded from assets under fonts/, keyed by file name, so each font is created
 * once and later calls return the same Typeface; the map itself serves as the lock for every
 * lookup and insert.
 */
package ui;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public class FontCache {

    public static final SimpleArrayMap<String, Typeface> typefaceCache = new SimpleArrayMap<>();

    public static Typeface loadTypeface(Context context, String fileName) {
        synchronized (typefaceCache) {
            // A font that fails to load returns null and is not cached, so a later call tries to
            // create it again.
            if (typefaceCache.indexOfKey(fileName) < 0) {
                try {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", fileName));
                    typefaceCache.put(fileName, typeface);
                } catch (RuntimeException e) {
                    return null;
                }
            }
            // Reached only once the key is present, so this returns the cached typeface.
            return typefaceCache.getOrDefault(fileName, null);
        }
    }
}
