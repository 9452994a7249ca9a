/*
 * Reads and exposes app settings through the PrefsHolder singleton bound to MusicApp.appContext,
 * together with the string keys the settings screen uses. The download directory is resolved in
 * stages: a stored path is used if it exists or can be created and is both readable and writable.
 * Otherwise a default is built under external storage; on Android Q and later a folder named after
 * the app is tried instead, falling back to the app-specific Downloads directory. The other
 * getters return stored values with fixed defaults.
 */
package app.helper;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import static app2.StringDecoder.decode;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

import java.io.File;

public class AppPrefs {
    static {
        decode("");
    }

    /**
     * These keys are produced by decode when the class is initialized, so their text is not
     * visible in this code; getCacheTag reads prefKeyPath.
     */
    public static final String prefKeyPath = decode("");
    public static final String prefKeyTab = decode("");
    public static final String prefKeySort = decode("");
    public static final String prefKeyCount = decode("");
    public static final String prefKeyVolume = decode("");
    public static final String prefKeyRate = decode("");
    public static final String prefKeyStyle = decode("");

    // Settings screen keys
    public static final String KEY_DOWNLOAD_LOCATION = "download_location";
    public static final String KEY_AUTOPLAY = "autoplay_related";
    public static final String KEY_SONG_CACHE = "song_cache";
    public static final String KEY_TURBO_MODE = "turbo_mode";
    public static final String KEY_RATE_ALERT = "rate_us_alert";

    static {
        decode("");
    }

    public static String getDownloadDir() {
        String pref = PrefsHolder.getInstance(MusicApp.appContext).prefs.getString(decode(""), "");
        // A missing or empty stored path skips straight to the computed defaults.
        if (!TextUtils.isEmpty(pref)) {
            File cacheDir = new File(pref);
            // The result of mkdirs is not checked; the readable and writable test below decides
            // whether the stored path is used.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            if (cacheDir.canWrite() && cacheDir.canRead()) {
                return cacheDir.getPath();
            }
        }
        String defaultDownloadDir = Environment.getExternalStorageDirectory() + File.separator + decode("");
        int sdkVersion = Build.VERSION.SDK_INT;
        // From Android Q on, the default built above is replaced by the folder chosen in this
        // branch.
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            File mf = new File(Environment.getExternalStorageDirectory() + File.separator + MusicApp.appContext.getString(R.string.app_name));
            try {
                if (!mf.exists()) {
                    mf.mkdirs();
                }
            } catch (Throwable e) {
                // A failure to create the folder is only printed; the canWrite test below still
                // decides whether it is used.
                e.printStackTrace();
            }

            decode("");
            decode("");
            mf.canWrite();
            decode("");
            mf.canRead();
            if (!mf.canWrite()) {
                // getExternalFilesDir can return null when shared storage is unavailable; in that
                // case the app-named folder path is kept even though it was not writable.
                mf = MusicApp.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (mf == null) {
                    mf = new File(Environment.getExternalStorageDirectory() + File.separator + MusicApp.appContext.getString(R.string.app_name));
                }
            }
            defaultDownloadDir = mf.getPath();
        }

        // The computed default is returned only when nothing is stored under this key.
        return PrefsHolder.getInstance(MusicApp.appContext).prefs.getString(decode(""), defaultDownloadDir);
    }

    /** The index (as a string) of the chosen song-cache entry of the settings. */
    public static String getSongCache() {
        // Falls back to "0" when nothing is stored.
        return PrefsHolder.getInstance(MusicApp.appContext).getString(KEY_SONG_CACHE, "0");
    }

    /** The folder chosen as media location: the download folder. */
    public static String getFilePath() {
        return getDownloadDir();
    }

    public static String getCacheTag(){
        // With no stored value, the default also comes from decode.
        return PrefsHolder.getInstance(MusicApp.appContext).getString(prefKeyPath, decode(""));
    }

    public static void setEnabled(boolean enabled) {
        PrefsHolder.getInstance(MusicApp.appContext).putBoolean(decode(""), enabled);
    }

    public static int getLoopMode(){
        // Defaults to 0 when unset.
        return PrefsHolder.getInstance(MusicApp.appContext).prefs.getInt(decode(""), 0);
    }

    public static int getPlayMode() {
        // Defaults to 0 when unset.
        return PrefsHolder.getInstance(MusicApp.appContext).prefs.getInt(decode(""), 0);
    }

    public static int getSleepMinutes(){
        // Defaults to 1 when unset.
        return PrefsHolder.getInstance(MusicApp.appContext).prefs.getInt(decode(""), 1);
    }

    public static float getPlaybackSpeed() {
        // Defaults to 1.0F, normal speed, when unset.
        return PrefsHolder.getInstance(MusicApp.appContext).prefs.getFloat(decode(""), 1.0F);
    }

}
