package ui;

import android.content.Context;
import android.graphics.Typeface;

import c.f.h_2;

public class FontCache {

    public static final h_2<String, Typeface> typefaceCache = new h_2<>();

    public static Typeface loadTypeface(Context context, String fileName) {
        synchronized (typefaceCache) {
            if (typefaceCache.e(fileName) < 0) {
                try {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", fileName));
                    typefaceCache.put(fileName, typeface);
                } catch (RuntimeException e) {
                    return null;
                }
            }
            return typefaceCache.getOrDefault(fileName, null);
        }
    }
}
