/*
 * Background task that fills an LrcView with lyrics, checking the local cache under the raw
 * songKey first. On a miss it requests PrefKeys.prefKey followed by songKey, with one header whose
 * value ends in the song and another fixed header. The body is kept only when the response is
 * successful, and non-empty text is saved to the cache. The UI callbacks follow the same pattern
 * as the other lyrics tasks: the placeholder is hidden, text is loaded on success, and the
 * no-lyrics label is shown otherwise.
 */
package app.helper;

import android.text.TextUtils;
import android.view.View;

import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;
import app.music.net.PrefKeys;

import static app2.StringDecoder.decode;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

public final class LrcDownloadTask extends com.silencedut.taskscheduler.Task {
    public final String songKey;
    public final WeakReference<LrcView> lrcViewRef;
    public final WeakReference<View> placeholderRef;

    public LrcDownloadTask(String songKey, WeakReference<LrcView> lrcViewRef, WeakReference<View> placeholderRef) {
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
        // The key is used as the cache name directly, not hashed, so it must be usable as a file
        // name.
        String lyrics = LyricsManager.readCachedLyrics(songKey);
        if (TextUtils.isEmpty(lyrics)) {
            lyrics = getLyricsFromWeb(songKey);
            if (!TextUtils.isEmpty(lyrics)) {
                // Only non-empty text is cached, so a failed or empty download is retried on the
                // next run.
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
        if (!TextUtils.isEmpty((String) lyrics)) {
            // A loadLrc failure is swallowed after the placeholder has already been hidden.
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

    private String getLyricsFromWeb(String song) {
        String lrcRes = "";
        try {
            // The song is appended as it is, with no URL encoding.
            final String url = PrefKeys.prefKey + song;
            final String referrer = decode("");
            RequestExecutor.RequestParams params = new RequestExecutor.RequestParams<>(url);
            final String objKey = decode("");
            final String objVal = referrer + song;
            params.addHeader(objKey, objVal);
            final String accessKey = decode("");
            final String accessVal = decode("");
            params.addHeader(accessKey, accessVal);
            HttpResponse response = new RequestExecutor<>(params).fetchString();
            // A non-successful status leaves "" in place, so nothing is cached and onSuccess shows
            // the no-lyrics label.
            if (response.isSuccessful()) {
                lrcRes = (String) response.body;
            }
        } catch (Throwable th) {
            // Network or other errors also end with "".
            th.getMessage();
        }
        return lrcRes;
    }
}
