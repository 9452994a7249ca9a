/*
 * Stateless helpers apart from a few static fields: the context, application and HTTP client set
 * at start, two debounce timestamps and a lazily made main-thread Handler. Helpers that need a
 * context go through appContext, which tries context, then iApp, then MusicApp.appContext. Work
 * that touches files or MediaStore runs on TaskScheduler, and toasts from any thread are routed to
 * the main looper. Playlist menu actions end by posting SongListRequest on EventBus so lists
 * reload.
 */
package app.helper;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.model.SongList;
import app.playback.SongListRequest;
import com.silencedut.taskscheduler.TaskScheduler;
import com.lzx.starrysky.StarrySky;
import okhttp3.OkHttpClient;

/**
 * The app's shared helpers: application context, the shared HTTP client, toasts, sizes,
 * time formatting, cover loading (Glide), sharing, ringtone and the song / playlist popup menus.
 * MusicApp sets {@link #context}, {@link #iApp} and {@link #cachedClient} at start.
 */
public final class MusicUtils {

    /** Application context, set by MusicApp.onCreate. */
    public static Context context;

    /** The application, set by MusicApp.onCreate. */
    public static Application iApp;

    /** Shared HTTP client (60 s timeouts, retry, no proxy), set by MusicApp.onCreate. */
    public static OkHttpClient cachedClient;

    /** How long after the first launch the promo icon may be shown (ms). */
    public static long iconShowDelay = TimeUnit.DAYS.toMillis(1);

    /** Minimum time between two accepted clicks (ms). */
    public static final long CLICK_INTERVAL = 1000L;

    /**
     * Separate timestamps, so isActionAllowed and isClickAllowed throttle independently. Both
     * start at 0, so the first call passes once the device has been up for a second.
     */
    private static long lastActionTime;
    private static long lastClickTime;
    /**
     * Created on first use by mainHandler().
     */
    private static Handler mainHandler;

    private MusicUtils() {
    }

    /**
     * Can return null when none of the three is set. The toast helpers check for that, while
     * dpToPx and the metrics helpers would throw.
     */
    private static Context appContext() {
        if (context != null) {
            return context;
        }
        if (iApp != null) {
            return iApp;
        }
        return MusicApp.appContext;
    }

    // ---- HTTP ----

    /** The client MusicApp builds at start. */
    public static OkHttpClient getHttpClient() {
        // Null until MusicApp assigns cachedClient.
        return cachedClient;
    }

    /**
     * Synchronized so two threads asking at once still share a single Handler.
     */
    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    // ---- toasts (safe from any thread) ----

    private static void toast(final CharSequence text, final int duration) {
        final Context ctx = appContext();
        // Empty text or no context means the toast is silently dropped.
        if (ctx == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, text, duration).show();
            }
        };
        // A Toast must be shown on the main looper, so from a worker thread it is posted there
        // instead of run inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            mainHandler().post(show);
        }
    }

    private static void toastRes(int resId, int duration) {
        Context ctx = appContext();
        if (ctx == null) {
            return;
        }
        // getString throws for an unknown resource id; the exception is printed rather than passed
        // to the caller.
        try {
            toast(ctx.getString(resId), duration);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void showToastRes(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showShortToastRes(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showLongToastRes(int resId) {
        toastRes(resId, Toast.LENGTH_LONG);
    }

    public static void showShortToast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        toast(text, Toast.LENGTH_LONG);
    }

    // ---- click debounce ----

    public static synchronized boolean isActionAllowed() {
        // elapsedRealtime counts from boot and ignores wall-clock changes. Example: after a call
        // accepted at 5000 ms, a call at 5600 is refused and leaves the timestamp at 5000, so one
        // at 6000 passes.
        long now = SystemClock.elapsedRealtime();
        if (now - lastActionTime < CLICK_INTERVAL) {
            return false;
        }
        lastActionTime = now;
        return true;
    }

    /**
     * Same rule as isActionAllowed, with its own timestamp.
     */
    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    // ---- sizes and numbers ----

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 is
        // 26.25, plus 0.5 gives 26.75, cast to 26.
        return (int) (dp * appContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * getRealMetrics counts the whole display including system bars; without a WindowManager the
     * resource metrics are used instead.
     */
    private static DisplayMetrics realMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) appContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(appContext().getResources().getDisplayMetrics());
        }
        return metrics;
    }

    public static int getScreenRealWidth() {
        return realMetrics().widthPixels;
    }

    public static int getScreenRealHeight() {
        return realMetrics().heightPixels;
    }

    /** Milliseconds as mm:ss. */
    public static String formatDuration(long ms) {
        if (ms < 0) {
            ms = 0;
        }
        // Minutes are not capped at 59 and there is no hour field: 125000 ms gives 02:05 and
        // 3725000 ms gives 62:05, while negatives show as 00:00.
        long totalSeconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    public static long parseLongSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            // Whitespace around the number is trimmed; null, empty, non-numeric or out-of-range
            // input all give 0.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    // ---- covers ----

    public static Uri buildAlbumArtUri(long albumId) {
        // Appends the id to the MediaStore album-art Uri.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /** The numeric media id in a value that is either an id or a URL/path ending in an id. */
    public static long extractMediaId(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        String s = value.trim();
        int end = s.length();
        // Trailing non-digits are skipped first, then digits are collected backwards. Example:
        // "track/42/" ends the run at the 2 and starts it at the 4, giving 42; "a12b34" gives 34,
        // and text with no digits gives 0.
        while (end > 0 && !Character.isDigit(s.charAt(end - 1))) {
            end--;
        }
        int start = end;
        while (start > 0 && Character.isDigit(s.charAt(start - 1))) {
            start--;
        }
        return start < end ? parseLongSafe(s.substring(start, end)) : 0L;
    }

    public static Uri buildCoverUrl(long mediaId) {
        // The value is passed on as an album id, giving the album-art Uri.
        return buildAlbumArtUri(mediaId);
    }

    private static void loadBitmap(Object model, final int placeholderRes, final BitmapCallback callback) {
        final Context ctx = appContext();
        // Glide calls the target on the main thread; a null callback is allowed and just drops the
        // result.
        Glide.with(ctx).asBitmap().load(model).placeholder(placeholderRes).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onCoverLoaded(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // no cover: hand on the placeholder picture instead
                if (callback == null) {
                    return;
                }
                // decodeResource returns null for resources it cannot decode as a bitmap, such as
                // vector drawables, hence the 1×1 dark grey bitmap.
                Bitmap fallback = BitmapFactory.decodeResource(ctx.getResources(), placeholderRes);
                if (fallback == null) {
                    fallback = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    fallback.eraseColor(Color.DKGRAY);
                }
                // Failures arrive through onCoverBlurred, not onCoverLoaded, so a callback can
                // tell a real cover from the placeholder.
                callback.onCoverBlurred(fallback);
            }
        });
    }

    public static void loadAlbumArt(long albumId, int placeholderRes, BitmapCallback callback) {
        loadBitmap(buildAlbumArtUri(albumId), placeholderRes, callback);
    }

    public static void loadImageBitmap(String url, int placeholderRes, BitmapCallback callback) {
        loadBitmap(url, placeholderRes, callback);
    }

    public static void loadAlbumArtInto(long albumId, ImageView view, int placeholderRes) {
        // A null view returns without starting a request.
        if (view == null) {
            return;
        }
        // Glide.with(view) ties the request to the view's lifecycle; the placeholder also serves
        // as the error image.
        Glide.with(view).load(buildAlbumArtUri(albumId)).placeholder(placeholderRes).error(placeholderRes).into(view);
    }

    public static void loadImageInto(String url, ImageView view, int placeholderRes) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // An empty URL skips Glide and shows the placeholder at once.
            view.setImageResource(placeholderRes);
            return;
        }
        Glide.with(view).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }

    /** A mutable ARGB copy of the bitmap scaled to the given width (keeps the aspect ratio). */
    public static Bitmap scaleBitmap(Bitmap source, int width) {
        // A null source, a zero-width source or a non-positive target width gives null.
        if (source == null || source.getWidth() <= 0 || width <= 0) {
            return null;
        }
        // Example: 400×300 scaled to width 200 gives height round(300 × 0.5) = 150; a very flat
        // source still gets height 1.
        int height = Math.max(1, Math.round(source.getHeight() * (width / (float) source.getWidth())));
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        if (scaled.isMutable() && scaled.getConfig() == Bitmap.Config.ARGB_8888) {
            // createScaledBitmap can return the source itself when the size is unchanged, so a
            // copy is made in that case and the caller never gets the original back.
            return scaled == source ? source.copy(Bitmap.Config.ARGB_8888, true) : scaled;
        }
        // Immutable or non-ARGB_8888 results are converted by making a mutable copy.
        return scaled.copy(Bitmap.Config.ARGB_8888, true);
    }

    // ---- activity helpers ----

    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS set for
        // setStatusBarColor to take effect; the layout flags let content extend under the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void shareSong(SongInfo song, Context from) {
        if (song == null) {
            return;
        }
        // A null sender falls back to the application context.
        Context ctx = from != null ? from : appContext();
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(song.songName)) {
            text.append(song.songName);
        }
        if (!TextUtils.isEmpty(song.artist)) {
            text.append(" - ").append(song.artist);
        }
        // The page URL is preferred, and a link that names an existing local file is left out of
        // the text. Example: "Song - Artist", a newline, then the page URL.
        String link = !TextUtils.isEmpty(song.pageUrl) ? song.pageUrl : song.songUrl;
        if (!TextUtils.isEmpty(link) && !new File(link).exists()) {
            text.append('\n').append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, song.songName);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, ctx.getString(R.string.share));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Sets the file as the phone's ringtone (in the background). Only a file on the device can be used. */
    public static void setAsRingtone(String path, String title) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            showShortToastRes(R.string.ringtone_local_only);
            return;
        }
        final SetRingtoneTask task = new SetRingtoneTask(new File(path), title);
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a TaskScheduler thread; the result toast reaches the main thread through
                // toast's own posting, and task.done is read only after run returns.
                task.run();
                showShortToastRes(task.done ? R.string.ringtone_set : R.string.ringtone_failed);
            }
        });
    }

    /** Keeps the install referrer the Play Store reported for this install. */
    public static void handleLaunchReferrer(Context ctx, String referrer) {
        // No context or an empty referrer writes nothing.
        if (ctx == null || TextUtils.isEmpty(referrer)) {
            return;
        }
        // Stored in a private preference file named after the package plus "_referrer"; a later
        // referrer overwrites the earlier one.
        ctx.getSharedPreferences(ctx.getPackageName() + "_referrer", Context.MODE_PRIVATE)
                .edit().putString("install_referrer", referrer).apply();
    }

    public static String readAssetText(String name) {
        InputStream in = null;
        try {
            in = appContext().getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // All bytes are collected before decoding, so a UTF-8 character split across two
            // 8192-byte reads still decodes whole.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Throwable th) {
            th.printStackTrace();
            // A missing asset or a read failure gives an empty string, not null.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static void gotoAppStore(String packageName) {
        Context ctx = appContext();
        if (ctx == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        // The market: scheme opens the store app. If nothing handles it the web store page is
        // tried, and if that fails too nothing happens. NEW_TASK is needed because the application
        // context starts it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ctx.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    // ---- popup menus ----

    /** The song row menu: download, add to playlist, share ({@link SongMenuListener}). */
    public static void showSongMenu(Activity activity, View anchor, SongInfo song) {
        // Any null argument means no menu is shown.
        if (activity == null || anchor == null || song == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.song_more_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new SongMenuListener(song, activity));
        popupMenu.show();
    }

    public static void showSongMenuDefault(Activity activity, View anchor, SongInfo song) {
        showSongMenu(activity, anchor, song);
    }

    /**
     * The song row menu of the library lists; a song shown inside a user playlist also gets
     * "remove from playlist".
     */
    public static void showSongMoreMenu(final Activity activity, View anchor, final SongInfo song,
                                        boolean local, boolean inPlaylist, final String playlistId) {
        if (activity == null || anchor == null || song == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.song_more_menu, popupMenu.getMenu());
        if (inPlaylist && !TextUtils.isEmpty(playlistId)) {
            // The remove item is added to the inflated menu at run time, and only when a playlist
            // id is given.
            popupMenu.getMenu().add(Menu.NONE, R.id.action_remove_from_playlist, Menu.NONE, R.string.remove_from_playlist);
        }
        final SongMenuListener songMenu = new SongMenuListener(song, activity);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Remove is handled here, and every other item goes to SongMenuListener.
                if (item.getItemId() == R.id.action_remove_from_playlist) {
                    // The id goes through parseLongSafe, so a non-numeric id becomes 0.
                    removeFromPlaylist(parseLongSafe(playlistId), song);
                    return true;
                }
                return songMenu.onMenuItemClick(item);
            }
        });
        popupMenu.show();
    }

    /** The playlist (section) menu: play it; a user playlist can also be deleted. */
    public static void showSongListMenu(final Activity activity, View anchor, final SongList list, boolean userPlaylist) {
        if (activity == null || anchor == null || list == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        popupMenu.getMenu().add(Menu.NONE, R.id.action_play_list, Menu.NONE, R.string.play_playlist);
        if (userPlaylist) {
            popupMenu.getMenu().add(Menu.NONE, R.id.action_delete_list, Menu.NONE, R.string.delete_playlist);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_play_list) {
                    // A null or empty song list shows a toast instead of starting playback;
                    // otherwise playback starts at the first song.
                    if (list.songs != null && !list.songs.isEmpty()) {
                        StarrySky.with().playMusic(list.songs, 0);
                    } else {
                        showShortToastRes(R.string.playlist_empty);
                    }
                    return true;
                }
                if (item.getItemId() == R.id.action_delete_list) {
                    // The list's name is parsed as the playlist id, so a non-numeric name becomes
                    // 0.
                    deletePlaylist(parseLongSafe(list.name));
                    return true;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    private static void removeFromPlaylist(final long playlistId, final SongInfo song) {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The members Uri of that playlist on the external volume.
                    Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
                    // songId goes through parseLongSafe and back to text, so " 42 " is matched as
                    // 42 and a non-numeric id as 0.
                    appContext().getContentResolver().delete(members,
                            MediaStore.Audio.Playlists.Members.AUDIO_ID + "=?", new String[]{String.valueOf(parseLongSafe(song.songId))});
                    // Posted only after the delete returns, so subscribers reload the changed
                    // lists; any exception skips the post and is printed.
                    EventBus.getDefault().post(new SongListRequest());
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    private static void deletePlaylist(final long playlistId) {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Deletes the playlist row by its _ID from the external playlists table.
                    appContext().getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                            MediaStore.Audio.Playlists._ID + "=?", new String[]{String.valueOf(playlistId)});
                    EventBus.getDefault().post(new SongListRequest());
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }
}
