/*
 * Finds, caches and displays lyrics for a song. loadLyrics cancels the previous lyrics task, then
 * in the background first reads a cached file named from title and artist; on a miss it searches a
 * remote service with searchSongs, takes the first result whose normalised title (and artist, when
 * an override artist is given) contains the query, downloads its lyrics with fetchLyrics and
 * stores them with saveLyricsFile. The outcome is delivered through the task callbacks to views
 * held by weak references, which toggle the progress and empty views. The static currentTask is
 * shared state, so only the most recent loadLyrics call is kept as the running task.
 */
package app.helper;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.wcy.lrcview.LrcView;

import org.json.JSONArray;
import org.json.JSONObject;

import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;
import app2.StringDecoder;

public class LyricsManager {

    /**
     * Endpoint used by fetchLyrics, decoded once when the class loads.
     */
    public static final String requestUrl = StringDecoder.decode("");
    /**
     * Root folder on external storage named after the app; it is computed at class load, so
     * MusicApp.appContext must already be set when this class is first used.
     */
    public static final String lyricsDirectory = Environment.getExternalStorageDirectory().getPath() + File.separator + MusicApp.appContext.getString(com.lanlevan.musicplayer.R.string.app_name);
    public static final String tag = LogTag.class.getSimpleName();
    /**
     * Task of the latest loadLyrics call, kept so the next call can cancel it.
     */
    public static com.silencedut.taskscheduler.Task<String> currentTask;

    /**
     * Writes lyricsText to a file named from songTitle plus a decoded suffix, inside a decoded
     * subfolder of lyricsDirectory, overwriting any existing file. A key such as "../x" resolves
     * outside that subfolder, fails the isInsideDirectory check, and nothing is written.
     * IOExceptions are printed and swallowed, so callers get no failure signal.
     */
    public static void saveLyricsFile(String lyricsText, String songTitle) {
        File lyricsDir = new File(lyricsDirectory + File.separator + StringDecoder.decode(""));
        if (!lyricsDir.exists()) {
            // If mkdirs cannot create the folder, the FileWriter below throws an IOException that
            // the catch absorbs.
            lyricsDir.mkdirs();
        }

        File lyricsFile = new File(lyricsDir, songTitle + StringDecoder.decode(""));
        try {
            if (!isInsideDirectory(lyricsDir, lyricsFile)) {
                return;
            }
            // try-with-resources closes the writer even when write throws.
            try (FileWriter fileWriter = new FileWriter(lyricsFile)) {
                fileWriter.write(lyricsText);
            }
        } catch (IOException ie) {
            ie.printStackTrace();
        }
    }

    /**
     * Requests the lyrics for one song id and returns a single decoded string field of the JSON
     * body. A non-successful response, a missing field or a network error all yield "" rather than
     * null, which loadLyrics tests with isEmpty.
     */
    public static String fetchLyrics(String songId) {
        try {
            RequestExecutor.RequestParams params = new RequestExecutor.RequestParams<>(requestUrl);
            // request tag
            params.tag = LyricsManager.class.getName();
            params.addParam(StringDecoder.decode(""), songId);
            params.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));

            HttpResponse response = new RequestExecutor<>(params).fetchJson();
            if (response.isSuccessful()) {
                // getString throws JSONException when the field is absent; the catch turns that
                // into the "" return.
                return ((JSONObject) response.body).getString(StringDecoder.decode(""));
            }
        } catch (Throwable th) {
            th.getMessage();
        }

        return "";
    }

    /**
     * Queries the search service for songTitle at the given page and maps each result into a
     * SongInfo with name, id, a cover URL built by wrapping one field in a decoded prefix and
     * suffix, artist and album. It returns null on an unsuccessful response or on any exception,
     * so a required field missing from one entry loses the whole page; an empty result array gives
     * an empty list.
     */
    public static ArrayList<SongInfo> searchSongs(final String songTitle, final int page) {
        try {
            String searchUrl = StringDecoder.decode("");
            RequestExecutor.RequestParams params = new RequestExecutor.RequestParams<>(searchUrl);
            // request tag
            params.tag = LyricsManager.class.getName();
            params.addParam(StringDecoder.decode(""), songTitle);
            params.addParam(StringDecoder.decode(""), StringDecoder.decode(""));
            params.addParam(StringDecoder.decode(""), String.valueOf(page));
            params.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            params.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));

            HttpResponse response = new RequestExecutor<>(params).fetchJson();
            if (response.isSuccessful()) {
                // The array is reached through two nested objects, and a missing level at any step
                // throws and ends in the null return.
                JSONArray resultArray = ((JSONObject) response.body).getJSONObject(StringDecoder.decode("")).getJSONObject(StringDecoder.decode("")).getJSONArray(StringDecoder.decode(""));

                ArrayList<SongInfo> songInfos = new ArrayList<>();
                for (int ri = 0; ri < resultArray.length(); ri++) {
                    JSONObject songObj = resultArray.getJSONObject(ri);
                    SongInfo songInfo = new SongInfo();
                    songInfo.setSongName(songObj.getString(StringDecoder.decode("")));
                    songInfo.setSongId(songObj.getString(StringDecoder.decode("")));
                    songInfo.setSongCover(StringDecoder.decode("") + songObj.getString(StringDecoder.decode("")) + StringDecoder.decode(""));
                    // Artist is set only when the key is present and holds an array; otherwise the
                    // SongInfo keeps its default artist.
                    if (songObj.has(StringDecoder.decode(""))) {
                        if (songObj.optJSONArray(StringDecoder.decode("")) != null) {
                            JSONArray artistArray = songObj.getJSONArray(StringDecoder.decode(""));
                            StringBuilder builder = new StringBuilder();
                            for (int ai = 0; ai < artistArray.length(); ai++) {
                                JSONObject artObj = artistArray.getJSONObject(ai);
                                // Every name except the last gets a decoded separator appended, so
                                // artists A, B and C become A, separator, B, separator, C, with no
                                // trailing separator.
                                String artName = ai == artistArray.length() - 1 ? artObj.getString(StringDecoder.decode("")) : artObj.getString(StringDecoder.decode("")) + StringDecoder.decode("");
                                builder.append(artName);
                            }
                            songInfo.setArtist(builder.toString());
                        }
                    }
                    songInfo.setAlbumName(songObj.getString(StringDecoder.decode("")));

                    songInfos.add(songInfo);
                }

                return songInfos;
            }
        } catch (Throwable th) {
            th.getMessage();
            StringDecoder.decode("");
            StringDecoder.decode("");

            th.getMessage();
        }

        // Null signals failure; loadLyrics checks for it before iterating.
        return null;
    }

    /**
     * songTitle and songArtist form the cache key and the saved file name. A non-empty
     * overrideTitle replaces the search title, and overrideArtist is the only source of the artist
     * used for matching, so with no override artist the match is by title alone.
     */
    public static void loadLyrics(final String songTitle,
                                  final String songArtist,
                                  final WeakReference<LrcView> lrcViewWrapper,
                                  final WeakReference<View> progressViewWrapper,
                                  final WeakReference<View> emptyViewWrapper, final String overrideTitle, final String overrideArtist) {

        // currentTask is overwritten right after this, so the earlier task must be cancelled while
        // its reference is still held.
        if (currentTask != null) {
            com.silencedut.taskscheduler.TaskScheduler.cancelTask(currentTask);
        }

        currentTask = new com.silencedut.taskscheduler.Task() {
            @Override
            public Object doInBackground() throws InterruptedException {
                String logTag = tag;
                StringDecoder.decode("");
                StringDecoder.decode("");

                try {
                    // The key joins the original songTitle and songArtist with a decoded
                    // separator, not the overrides, so it names the same file that saveLyricsFile
                    // writes below.
                    String cachedLyrics = readCachedLyrics(songTitle + StringDecoder.decode("") + songArtist);
                    if (!TextUtils.isEmpty(cachedLyrics)) {
                        return cachedLyrics;
                    }

                    String finalSongTitle = songTitle;
                    if (!TextUtils.isEmpty(overrideTitle)) {
                        finalSongTitle = overrideTitle;
                    }

                    // Starts empty rather than from songArtist, so only an override artist takes
                    // part in matching.
                    String finalSongArtist = "";
                    if (!TextUtils.isEmpty(overrideArtist)) {
                        finalSongArtist = overrideArtist;
                    }
                    StringDecoder.decode("");
                    // replaceAll treats the decoded pattern as a regular expression, and every
                    // match is removed from both search terms before searching.
                    finalSongTitle = finalSongTitle.replaceAll(StringDecoder.decode(""), "");
                    StringDecoder.decode("");
                    finalSongArtist = finalSongArtist.replaceAll(StringDecoder.decode(""), "");

                    // search, then take the first result whose title (and artist, if known) matches
                    ArrayList<SongInfo> songInfoList = searchSongs(finalSongTitle, 1);
                    if (null != songInfoList) {
                        for (SongInfo item : songInfoList) {
                            boolean found = false;
                            // With an artist, the item's title and artist must both contain the
                            // normalised query; lowercasing both sides makes the test
                            // case-insensitive, so if the pattern strips nothing, the query
                            // "Hello" matches an item titled "Hello (Live)".
                            if (!TextUtils.isEmpty(finalSongArtist)) {
                                String itemTitle = item.songName.replaceAll(StringDecoder.decode(""), "").toLowerCase();
                                String itemArtist = item.artist.replaceAll(StringDecoder.decode(""), "").toLowerCase();
                                found = itemTitle.contains(finalSongTitle.replaceAll(StringDecoder.decode(""), "").toLowerCase()) && itemArtist.contains(finalSongArtist.replaceAll(StringDecoder.decode(""), "").toLowerCase());
                            } else {
                                String itemTitle = item.songName.replaceAll(StringDecoder.decode(""), "").toLowerCase();
                                found = itemTitle.contains(finalSongTitle.replaceAll(StringDecoder.decode(""), "").toLowerCase());
                            }

                            // Only the first match is used; its lyrics are returned even when
                            // empty, and later results are not tried.
                            if (found) {
                                String lyricsText = fetchLyrics(item.songId);
                                if (!TextUtils.isEmpty(lyricsText)) {
                                    // Saved only when non-empty, under the original
                                    // title-and-artist key, so the next call for this song finds
                                    // them in the cache.
                                    saveLyricsFile(lyricsText, songTitle + StringDecoder.decode("") + songArtist);
                                }
                                return lyricsText;
                            }
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }

                // Reached when nothing matched, the search returned null, or an exception was
                // thrown.
                return null;
            }

            @Override
            public void onCancel() {
                // Each callback re-reads the weak reference, because the view may have been
                // collected after the task started.
                if (lrcViewWrapper.get() != null) {
                    lrcViewWrapper.get().setLabel("");
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The result may be null or ""; both go to the empty-state branch.
                String lyricsText = (String) result;
                if (progressViewWrapper.get() != null) {
                    progressViewWrapper.get().setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(lyricsText) && lrcViewWrapper.get() != null) {
                    try {
                        // Parse errors from loadLrc are swallowed, and the empty view is still
                        // hidden afterwards.
                        lrcViewWrapper.get().loadLrc(lyricsText);
                    } catch (Throwable th) {
                        th.getMessage();
                    }
                    if (emptyViewWrapper.get() != null) {
                        emptyViewWrapper.get().setVisibility(View.GONE);
                    }
                } else {
                    if (lrcViewWrapper.get() != null) {
                        // The empty view is shown only while the lyrics view is still alive.
                        lrcViewWrapper.get().setLabel("");
                        if (emptyViewWrapper.get() != null) {
                            emptyViewWrapper.get().setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFail(Throwable th) {
                if (lrcViewWrapper.get() != null) {
                    lrcViewWrapper.get().setLabel("");
                }
            }
        };
        try {
            // Errors from starting the task are printed, and currentTask still refers to the task
            // that did not start.
            com.silencedut.taskscheduler.TaskScheduler.execute(currentTask);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns the cached text for a title-and-artist key, with each line ending in "\n". It
     * returns null when the resolved path falls outside the cache folder, when the file is
     * missing, or when reading fails.
     */
    public static String readCachedLyrics(String songTitle) {
        try {
            File cachedLyrics = new File(lyricsDirectory + File.separator + StringDecoder.decode("") + File.separator + songTitle + StringDecoder.decode(""));
            File cacheDir = new File(lyricsDirectory + File.separator + StringDecoder.decode(""));

            if (!isInsideDirectory(cacheDir, cachedLyrics)) {
                return null;
            }

            if (!cachedLyrics.exists()) {
                return null;
            }

            FileReader fileReader = new FileReader(cachedLyrics);
            BufferedReader brReader = new BufferedReader(fileReader);

            StringBuilder content = new StringBuilder();
            String line;
            // readLine drops line terminators, so "\r\n" endings in the file come back as "\n".
            while ((line = brReader.readLine()) != null) {
                content.append(line).append("\n");
            }
            fileReader.close();

            return content.toString();
        } catch (IOException ie) {
            ie.printStackTrace();
        }

        return null;
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Appending the separator to the base keeps a
     * sibling such as ".../lyrics2/x" from passing as inside ".../lyrics".
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

}
