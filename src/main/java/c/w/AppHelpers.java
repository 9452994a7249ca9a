/*
 * Static helpers whose only shared state is the lazily built cache proxy. The file helpers read
 * the folder that AppPrefs.getDownloadDir names. The provider helpers read and write through the
 * app's content providers and print failures instead of throwing. The report helpers log each
 * event, then send it with its parameter map to MobclickAgent. The folder scan and the provider
 * calls are synchronous, so they block the calling thread.
 */
package c.w;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.danikula.videocache.HttpProxyCacheServer;
import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.data.provider.PlaylistSongContract;
import app.data.provider.SearchHistoryContract;
import app.data.provider.DownloadContract;
import app.data.provider.SongContract;
import app.helper.AppPrefs;
import app.helper.BlurTask;
import app.model.SongEntry;
import app.music.core.model.Entry;

/**
 * The app's merged static helpers (one class of small unrelated helpers): network state,
 * permissions, the songs saved in the download folder, adding a song to a user playlist, the
 * records of a deleted file, the search history, the blurred cover, the stream cache proxy and
 * analytics reports.
 */
public final class AppHelpers {

    private static final String TAG = "AppHelpers";

    /** File types the download folder is scanned for. */
    private static final String[] MEDIA_EXTENSIONS = {
            "mp3", "m4a", "aac", "ogg", "oga", "opus", "wav", "flac", "wma", "amr", "3gp", "webm", "mp4"
    };

    /**
     * Created once by getProxy and then reused for the life of the process; that method's lock
     * guards it.
     */
    private static HttpProxyCacheServer proxy;

    /** Whether the device has a connected network. */
    public static boolean isNetworkConnected(Context context) {
        // A null context or a missing service both read as offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // With no active network the info is null, which counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the app may record audio (the player's visualizer listens to the output). */
    public static boolean canRecordAudio(Context context) {
        // A null context gives false rather than throwing.
        return context != null
                && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the app may change system settings (needed to set a ringtone). If not, opens the
     * system screen where the user allows it and answers false.
     */
    public static boolean canWriteSettings(Activity activity, int requestCode) {
        // Before Android M the permission is granted at install, so the check passes; from M on,
        // Settings.System.canWrite decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity)) {
            return true;
        }
        try {
            // Opens this app's write-settings screen, and the result arrives at the activity with
            // requestCode. If starting it fails, the error is printed and false is still returned.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }

    /** The songs saved in the download folder, newest first. */
    public static ArrayList<SongEntry> getDownloadedSongs(Context context) {
        ArrayList<SongEntry> songs = new ArrayList<>();
        String dir;
        // A failing or empty folder setting, or a folder that can't be listed, gives an empty list
        // rather than null.
        try {
            dir = AppPrefs.getDownloadDir();
        } catch (Throwable th) {
            th.printStackTrace();
            return songs;
        }
        if (TextUtils.isEmpty(dir)) {
            return songs;
        }
        // listFiles returns null when the path isn't a readable folder.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return songs;
        }
        // Sorted by last-modified time, newest first, before filtering; Long.compare avoids the
        // overflow that subtracting the times could cause.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            // Subfolders, and files whose extension isn't in MEDIA_EXTENSIONS, are skipped.
            if (!file.isFile() || !isMediaFile(file.getName())) {
                continue;
            }
            String name = file.getName();
            SongEntry song = new SongEntry();
            // isMediaFile guarantees a dot after the first character, so the title is the name
            // without its extension. Example: a.b.m4a gives a.b.
            song.title = name.substring(0, name.lastIndexOf('.'));
            song.path = file.getAbsolutePath();
            // url and path hold the same absolute path, and the file's time becomes startTime.
            song.url = song.path;
            song.source = "local";
            song.startTime = file.lastModified();
            song.state = 1;
            songs.add(song);
        }
        return songs;
    }

    private static boolean isMediaFile(String name) {
        // dot <= 0 rejects names with no extension and names such as .mp3; the comparison ignores
        // case, so TRACK.MP3 matches.
        int dot = name.lastIndexOf('.');
        if (dot <= 0) {
            return false;
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.US);
        for (String known : MEDIA_EXTENSIONS) {
            if (known.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /** Adds a song to the user playlist with the given id (the playlists' songs table). */
    public static void addToPlaylist(SongInfo song, String playlistId) {
        // Nothing is written without a song and a non-empty playlist id.
        if (song == null || TextUtils.isEmpty(playlistId)) {
            return;
        }
        ContentValues values = new ContentValues(14);
        values.put(PlaylistSongContract.nameKey, playlistId);
        values.put(PlaylistSongContract.keyA, song.songId);
        values.put(PlaylistSongContract.keyB, song.songName);
        values.put(PlaylistSongContract.keyC, song.artist);
        values.put(PlaylistSongContract.keyD, song.albumName);
        values.put(PlaylistSongContract.keyE, song.albumId);
        values.put(PlaylistSongContract.idKey, song.source);
        values.put(PlaylistSongContract.keyF, song.pageUrl);
        // The stored URL prefers streamUrl over songUrl, the same choice SongSaver makes.
        values.put(PlaylistSongContract.keyG, !TextUtils.isEmpty(song.streamUrl) ? song.streamUrl : song.songUrl);
        values.put(PlaylistSongContract.keyH, song.dateAdded);
        values.put(PlaylistSongContract.keyI, song.duration);
        values.put(PlaylistSongContract.keyJ, song.songCover);
        // Booleans are stored as 1 or 0.
        values.put(PlaylistSongContract.keyK, song.isLocal() ? 1 : 0);
        values.put(PlaylistSongContract.keyL, song.downloaded ? 1 : 0);
        try {
            // Insert failures are only printed, so a caller can't tell whether the song was added.
            MusicApp.appContext.getContentResolver().insert(PlaylistSongContract.contentUri, values);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /** Drops the download records of a song whose file was deleted. */
    public static void deleteDownloadRecords(Context context, String title) {
        if (context == null || title == null) {
            return;
        }
        try {
            // Both deletes match the exact title, so every row with that title goes from each
            // table. Each delete has its own try, so a failure in one doesn't stop the other.
            context.getContentResolver().delete(DownloadContract.contentUri, DownloadContract.titleKey + "=?", new String[]{title});
        } catch (Throwable th) {
            th.printStackTrace();
        }
        try {
            context.getContentResolver().delete(SongContract.contentUri, SongContract.titleKey + "=?", new String[]{title});
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /** The search history, newest first. */
    public static ArrayList<Entry> getSearchHistory() {
        ArrayList<Entry> tags = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Sorted by keyA descending, which is the column read below as the time, so the newest
            // search comes first.
            cursor = MusicApp.appContext.getContentResolver().query(SearchHistoryContract.contentUri, null, null, null,
                    SearchHistoryContract.keyA + " DESC");
            if (cursor != null) {
                // A missing column gives -1, and reading it throws; the catch then returns the
                // rows read so far.
                int timeIndex = cursor.getColumnIndex(SearchHistoryContract.keyA);
                int textIndex = cursor.getColumnIndex(SearchHistoryContract.keyB);
                while (cursor.moveToNext()) {
                    tags.add(new Entry(cursor.getString(textIndex), cursor.getLong(timeIndex)));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return tags;
    }

    /** Shows a blurred copy of the bitmap in the view (the player's background). */
    public static void showBlurred(Context context, Bitmap bitmap, ImageView view) {
        if (context == null || bitmap == null || view == null) {
            return;
        }
        try {
            // The blur runs in BlurTask; an error while starting it is printed and the view is
            // left as it was.
            new BlurTask(context, 25, bitmap, view).execute();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /** The stream cache proxy that the video players open their URLs through. */
    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        // synchronized makes sure two threads can't build two servers. Only the first caller's
        // context is used, and its application context is kept, so no activity is held.
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }

    /** Reports a download that was started (analytics event). */
    public static void reportDownload(String title, String source) {
        // Each report sends a fresh map; null values are put as given.
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("source", source);
        report("download", params);
    }

    /** Reports the remote value that turned access off (analytics event). */
    public static void reportRemoteConfig(String value, String key) {
        Map<String, Object> params = new HashMap<>();
        params.put("value", value);
        params.put("key", key);
        report("remote_config", params);
    }

    /** Reports the server time that opened access outside working hours (analytics event). */
    public static void reportWorkHours(boolean weekend, String time) {
        Map<String, Object> params = new HashMap<>();
        params.put("weekend", weekend);
        params.put("time", time);
        report("work_hours", params);
    }

    private static void report(String event, Map<String, Object> params) {
        // Every report is logged at debug level, even when the analytics call is skipped.
        Log.d(TAG, event + " " + params);
        if (MusicApp.appContext != null) {
            // Skipped while appContext is null, so a report made that early is only logged.
            MobclickAgent.onEventObject(MusicApp.appContext, event, params);
        }
    }
}
