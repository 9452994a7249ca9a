/*
 * Lazily creates one shared Prefs wrapper over a SharedPreferences file with a decoded name, and
 * exposes typed getters and setters on it. Writes use apply, so they return at once and reach disk
 * in the background. Only the context from the first getInstance call opens the file, and later
 * contexts are ignored.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import app2.StringDecoder;

public class PrefsHolder {
    /**
     * Volatile so the double-checked locking below never hands out a partly built Prefs.
     */
    public static volatile Prefs instance;

    public static Prefs getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsHolder.class) {
                if (instance == null) {
                    instance = new Prefs(context);
                }
            }
        }
        return instance;
    }

    public static class Prefs {
        static {
            StringDecoder.decode("");
        }

        public SharedPreferences prefs;

        public Prefs(Context context) {
            this.prefs = context.getSharedPreferences(StringDecoder.decode(""), 0);
        }

        /**
         * Opens any named file instead of the default one; mode 0 is MODE_PRIVATE.
         */
        public Prefs(Context context, String name) {
            this.prefs = context.getSharedPreferences(name, 0);
        }

        public boolean getBoolean(String key, boolean defValue) {
            return this.prefs.getBoolean(key, defValue);
        }

        public int getInt(String key, int defValue) {
            return this.prefs.getInt(key, defValue);
        }

        public String getString(String key, String defValue) {
            return this.prefs.getString(key, defValue);
        }

        public void putBoolean(String key, boolean value) {
            this.prefs.edit().putBoolean(key, value).apply();
        }

        public void putInt(String key, int value) {
            this.prefs.edit().putInt(key, value).apply();
        }

        public void putLong(String key, long value) {
            this.prefs.edit().putLong(key, value).apply();
        }

        /**
         * Dispatches on the runtime type; null and any type other than String, Integer, Boolean,
         * Float or Long is ignored, so put(key, 2.5), which boxes to a Double, writes nothing.
         */
        public void put(String key, Object obj) {
            if (obj instanceof String) {
                this.prefs.edit().putString(key, (String) obj).apply();
            } else if (obj instanceof Integer) {
                this.prefs.edit().putInt(key, ((Integer) obj).intValue()).apply();
            } else if (obj instanceof Boolean) {
                this.prefs.edit().putBoolean(key, ((Boolean) obj).booleanValue()).apply();
            } else if (obj instanceof Float) {
                this.prefs.edit().putFloat(key, ((Float) obj).floatValue()).apply();
            } else if (obj instanceof Long) {
                this.prefs.edit().putLong(key, ((Long) obj).longValue()).apply();
            }
        }
    }

}
