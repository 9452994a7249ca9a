/*
 * Background task that fetches lyrics as JSON and turns them into LRC text for an LrcView, caching
 * the result under the raw songKey. getLyricsFromWeb strips a decoded substring from the song
 * name, appends the name to a base URL, tags the request with the DateFormatter class name and
 * sends two headers. It then walks an array inside a nested object. Each element becomes one line:
 * its timestamp is passed through DateFormatter.formatTimestamp and wrapped in decoded marker
 * strings, followed by its content. Any failure yields "", which the callbacks show as the
 * no-lyrics label.
 */
package app.helper;

import android.text.TextUtils;
import android.view.View;

import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;
import app.music.net.DateFormatter;

import static app2.StringDecoder.decode;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LyricsTask extends com.silencedut.taskscheduler.Task {
    public final String songKey;
    public final WeakReference<LrcView> lrcViewRef;
    public final WeakReference<View> placeholderRef;

    public LyricsTask(String songKey, WeakReference<LrcView> lrcViewRef, WeakReference<View> placeholderRef) {
        this.songKey = songKey;
        this.lrcViewRef = lrcViewRef;
        this.placeholderRef = placeholderRef;
    }

    @Override
    public void onCancel() {
        if (lrcViewRef.get() != null) {
            lrcViewRef.get().setLabel(MusicApp.appContext.getString(R.string.no_lyrics));
        }
        if (placeholderRef.get() != null) {
            placeholderRef.get().setVisibility(View.GONE);
        }
    }

    @Override
    public Object doInBackground()  {
        // The result is cached only when non-empty, so a parse failure is not stored and will be
        // retried.
        String lyrics = LyricsManager.readCachedLyrics(songKey);
        if (TextUtils.isEmpty(lyrics)) {
            lyrics = getLyricsFromWeb(songKey);
            if (!TextUtils.isEmpty(lyrics)) {
                LyricsManager.saveLyricsFile(lyrics, songKey);
            }
        }
        return lyrics;
    }

    @Override
    public void onFail(Throwable th) {
        if (lrcViewRef.get() != null) {
            lrcViewRef.get().setLabel(MusicApp.appContext.getString(R.string.no_lyrics));
        }
        if (placeholderRef.get() != null) {
            placeholderRef.get().setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Object lyrics) {
        if (placeholderRef.get() != null) {
            placeholderRef.get().setVisibility(View.GONE);
        }
        // A loadLrc failure is swallowed after the placeholder is hidden.
        if (!TextUtils.isEmpty((String) lyrics)) {
            try {
                if (lrcViewRef.get() != null) {
                    lrcViewRef.get().loadLrc((String) lyrics);
                }
            } catch (Throwable e) {
                e.getMessage();
            }
        } else {
            if (lrcViewRef.get() != null) {
                lrcViewRef.get().setLabel(MusicApp.appContext.getString(R.string.no_lyrics));
            }
        }
    }

    private String getLyricsFromWeb(String songName) {
        String lrcRes = "";
        try {
            // replace removes every occurrence of the decoded substring, not just the first one.
            String title = songName.replace(decode(""), "");
            decode("");
            decode("");
            final String baseUrl = decode("");
            final String url = baseUrl + title;
            RequestExecutor.RequestParams params = new RequestExecutor.RequestParams<>(url);
            // The tag marks the request with the DateFormatter class name, and this code does not
            // read it back.
            params.tag = DateFormatter.class.getName();
            final String referrerKey = decode("");
            final String referrer = decode("");
            params.addHeader(referrerKey, referrer + title);
            final String agentKey = decode("");
            final String agent = decode("");
            params.addHeader(agentKey, agent);
            HttpResponse response = new RequestExecutor<>(params).fetchString();
            // The body is parsed without checking the status; a non-JSON body or a missing field
            // throws and ends in "".
            JSONObject json = new JSONObject((String) response.body).getJSONObject(decode(""));
            JSONArray array = json.getJSONArray(decode(""));
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < array.length(); i++) {
                json = array.getJSONObject(i);
                // The marker strings are decoded again on every iteration, and their text is not
                // visible here.
                final String syncType = decode("");
                final String timeTag = decode("");
                final String timeEnd = decode("");
                final String content = decode("");
                // The last element gets no trailing newline; for example, three elements produce
                // two "\n" separators.
                if (i == array.length() - 1) {
                    builder.append(syncType);
                    builder.append(DateFormatter.formatTimestamp(json.getString(timeTag)));
                    builder.append(timeEnd);
                    builder.append(json.getString(content));
                } else {
                    builder.append(syncType);
                    builder.append(DateFormatter.formatTimestamp(json.getString(timeTag)));
                    builder.append(timeEnd);
                    builder.append(json.getString(content)).append("\n");
                }
            }
            // The result is assigned only after the whole loop, so an error part-way through
            // discards the lines already built.
            lrcRes = builder.toString();
        } catch (Throwable th) {
            th.getMessage();
            decode("");
            decode("");
            th.getMessage();
        }
        return lrcRes;
    }
}
