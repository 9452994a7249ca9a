/*
 * Background task that loads lyrics into an LrcView. doInBackground first reads the local lyrics
 * cache, keyed by the hash code of songKey. On a miss it fetches the text with songKey used as the
 * request URL, and it saves any non-empty result. onSuccess shows non-empty text. onCancel, onFail
 * and an empty result show the no-lyrics label instead, and every outcome hides the placeholder
 * view. Both views are held through WeakReference, so each callback checks for null before
 * touching them.
 */
package app.helper;

import android.text.TextUtils;
import android.view.View;

import static app2.StringDecoder.decode;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;

public final class CachedLyricsTask extends com.silencedut.taskscheduler.Task {
    public final String songKey;
    public final WeakReference<LrcView> lrcViewRef;
    public final WeakReference<View> placeholderRef;

    public CachedLyricsTask(String songKey, WeakReference<LrcView> lrcViewRef, WeakReference<View> placeholderRef) {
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
        String lyrics = "";
        // A null or empty songKey returns "" without any cache or network access, which leads
        // onSuccess to show the no-lyrics label.
        if (!TextUtils.isEmpty(songKey)) {
            // check lyrics cache
            lyrics = LyricsManager.readCachedLyrics(String.valueOf(songKey.hashCode()));
            if (TextUtils.isEmpty(lyrics)) {
                lyrics = getCachedLyricsFromWeb(songKey);
                if (!TextUtils.isEmpty(lyrics)) {
                    // Only non-empty text is saved, so a failed fetch is retried on the next run
                    // instead of being cached as empty.
                    LyricsManager.saveLyricsFile(lyrics, String.valueOf(songKey.hashCode()));
                }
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
            // A parse error from loadLrc is swallowed; the placeholder is already hidden, and the
            // view keeps whatever it showed before.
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

    private String getCachedLyricsFromWeb(String url) {
        String lyricsResp = "";
        // Any exception during the request returns "", and the body is taken regardless of the
        // HTTP status.
        try {
            final String referrer = decode("");
            final String agentCode = decode("");
            RequestExecutor.RequestParams params = new RequestExecutor.RequestParams<>(url)
                    .userAgent(referrer)
                    .userAgent(agentCode);
            final String httpHeader = decode("");
            final String ua = decode("");
            params.addHeader(httpHeader, ua);
            HttpResponse response = new RequestExecutor<>(params).fetchString();
            lyricsResp = (String) response.body;

        } catch (Throwable th) {
            th.getMessage();
        }
        return lyricsResp;
    }
}
