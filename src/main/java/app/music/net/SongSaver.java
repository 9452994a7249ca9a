/*
 * Downloads or copies a song's audio into the download folder and registers it. save checks the
 * URL and shows a toast on the caller's thread. On a worker it then runs download, record, a media
 * scan and an EventBus post, in that order, so the file exists before its record and before the
 * event. download writes to a .part file and gives it its final name only after the whole copy is
 * done. Any failure there returns null, which save reports with the save_failed toast.
 */
package app.music.net;

import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import app.data.provider.DownloadContract;
import app.helper.AppPrefs;
import app.helper.MusicUtils;
import app.playback.DownloadsChangedEvent;
import com.silencedut.taskscheduler.TaskScheduler;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves a song on the phone: downloads its resolved stream (or its URL) into the download folder
 * in the background, records the download, has the media store scan the file, and tells the
 * Library (DownloadsChangedEvent) that the downloads changed.
 */
public final class SongSaver {

    public static void save(final SongInfo song) {
        if (song == null) {
            return;
        }
        // streamUrl wins over songUrl when set. The URL must be http, https, or a readable
        // absolute path or file URI; otherwise save fails at once and no worker is started.
        final String url = !TextUtils.isEmpty(song.streamUrl) ? song.streamUrl : song.songUrl;
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://") || localFile(url) != null)) {
            MusicUtils.showShortToastRes(R.string.save_failed);
            return;
        }
        MusicUtils.showShortToastRes(R.string.download_started);
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a TaskScheduler worker, so the blocking HTTP call and file copy stay off
                // the main thread.
                File file = download(song, url);
                if (file == null) {
                    MusicUtils.showShortToastRes(R.string.save_failed);
                    return;
                }
                // record catches its own errors, so the scan, the event and the done toast still
                // follow if the insert fails.
                record(song, file);
                MediaScannerConnection.scanFile(MusicApp.appContext, new String[]{file.getAbsolutePath()}, null, null);
                EventBus.getDefault().post(new DownloadsChangedEvent());
                MusicUtils.showShortToastRes(R.string.download_done);
            }
        });
    }

    private static File download(SongInfo song, String url) {
        // Declared outside the try so the catch can delete a half-written file.
        File part = null;
        try {
            File dir = new File(AppPrefs.getDownloadDir());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A local source is copied rather than fetched over HTTP.
            File source = localFile(url);
            if (source != null) {
                // A stream the resolver found on this device is copied as it is, with its own type.
                String sourceName = source.getName();
                int dot = sourceName.lastIndexOf('.');
                // A name with no dot, or one whose only dot is its first character, falls back to
                // mp4 for downloaded songs and mp3 otherwise. Example: clip.webm keeps webm, and
                // .hidden falls back.
                String ext = dot > 0 ? sourceName.substring(dot + 1) : (song.downloaded ? "mp4" : "mp3");
                File target = new File(dir, fileName(song) + "." + ext);
                part = new File(dir, fileName(song) + ".part");
                copy(new java.io.FileInputStream(source), new FileOutputStream(part));
                // An older file with the final name is removed first, so a repeated save replaces
                // it.
                if (target.exists()) {
                    target.delete();
                }
                // A failed rename gives null, which save reports as a failure.
                return part.renameTo(target) ? target : null;
            }
            Request request = new Request.Builder().url(url).build();
            // execute is synchronous and blocks until the response headers arrive.
            Response response = MusicUtils.getHttpClient().newCall(request).execute();
            ResponseBody body = response.body();
            // A non-2xx status or a missing body closes the response and fails before any file is
            // created.
            if (!response.isSuccessful() || body == null) {
                response.close();
                return null;
            }
            String name = fileName(song);
            // A missing content type becomes an empty string, which extension maps to the mp4 or
            // mp3 fallback.
            String type = body.contentType() == null ? "" : body.contentType().toString();
            File target = new File(dir, name + "." + extension(type, song));
            part = new File(dir, name + ".part");
            try {
                copy(body.byteStream(), new FileOutputStream(part));
            } finally {
                response.close();
            }
            if (target.exists()) {
                target.delete();
            }
            return part.renameTo(target) ? target : null;
        } catch (Throwable th) {
            th.printStackTrace();
            if (part != null) {
                part.delete();
            }
            return null;
        }
    }

    /** The readable file a local stream URL (a path or a file: URI) names, or null. */
    private static File localFile(String url) {
        String path = url.startsWith("file:") ? android.net.Uri.parse(url).getPath() : url;
        if (path == null || !path.startsWith("/")) {
            return null;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() ? file : null;
    }

    /**
     * Copies in 16 KB chunks until read returns -1, and closes both streams on every path, so
     * callers hand both streams over to it.
     */
    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        try {
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** The file name: the title (and artist), without characters a file name can't hold. */
    private static String fileName(SongInfo song) {
        // Uses songId as text when songName is empty.
        String name = !TextUtils.isEmpty(song.songName) ? song.songName : String.valueOf(song.songId);
        if (!TextUtils.isEmpty(song.artist)) {
            name = name + " - " + song.artist;
        }
        // Backslash, slash, colon, star, question mark, quote, angle brackets, pipe, newline,
        // return and tab each become an underscore, then the ends are trimmed. Example: a/b? - c
        // becomes a_b_ - c.
        name = name.replaceAll("[\\\\/:*?\"<>|\\n\\r\\t]", "_").trim();
        // The name is capped at 120 characters before the extension is added; an empty result
        // becomes song.
        if (name.length() > 120) {
            name = name.substring(0, 120);
        }
        return name.isEmpty() ? "song" : name;
    }

    /**
     * Checks run in order: any video type gives mp4; a type naming mp4, m4a or aac gives m4a, so
     * audio/mp4 gives m4a; then webm, then ogg; anything else falls back on downloaded. Example:
     * video/webm gives mp4 because the video check comes first.
     */
    private static String extension(String contentType, SongInfo song) {
        String type = contentType.toLowerCase(Locale.US);
        if (type.startsWith("video/")) {
            return "mp4";
        }
        if (type.contains("mp4") || type.contains("m4a") || type.contains("aac")) {
            return "m4a";
        }
        if (type.contains("webm")) {
            return "webm";
        }
        if (type.contains("ogg")) {
            return "ogg";
        }
        return song.downloaded ? "mp4" : "mp3";
    }

    /** The download's row in the downloads table. */
    private static void record(SongInfo song, File file) {
        // The row keeps the absolute path, the size on disk and the current time as its date.
        // Failures are printed and ignored, so a file can exist without a record.
        try {
            ContentValues values = new ContentValues(10);
            values.put(DownloadContract.titleKey, song.songName);
            values.put(DownloadContract.artistKey, song.artist);
            values.put(DownloadContract.albumKey, song.songCover);
            values.put(DownloadContract.durationKey, song.duration);
            values.put(DownloadContract.pathKey, file.getAbsolutePath());
            values.put(DownloadContract.sizeKey, file.length());
            values.put(DownloadContract.idKey, song.songId);
            values.put(DownloadContract.dateKey, System.currentTimeMillis());
            values.put(DownloadContract.yearKey, 1);
            values.put(DownloadContract.genreKey, song.source);
            MusicApp.appContext.getContentResolver().insert(DownloadContract.contentUri, values);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
