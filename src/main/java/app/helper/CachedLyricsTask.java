package app.helper;

import android.text.TextUtils;
import android.view.View;

import static app2.StringDecoder.decode;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

public final class CachedLyricsTask extends d.y.a.d_2 {
    public final String songKey;
    public final WeakReference<LrcView> lrcViewRef;
    public final WeakReference<View> placeholderRef;

    public CachedLyricsTask(String songKey, WeakReference<LrcView> lrcViewRef, WeakReference<View> placeholderRef) {
        this.songKey = songKey;
        this.lrcViewRef = lrcViewRef;
        this.placeholderRef = placeholderRef;
    }

    @Override
    public void c() {
        if (lrcViewRef.get() != null) {
            lrcViewRef.get().setLabel(MusicApp.appContext.getString(R.string.no_lyrics));
        }
        if (placeholderRef.get() != null) {
            placeholderRef.get().setVisibility(View.GONE);
        }
    }

    @Override
    public Object a()  {
        String lyrics = "";
        if (!TextUtils.isEmpty(songKey)) {
            // check lyrics cache
            lyrics = LyricsManager.readCachedLyrics(String.valueOf(songKey.hashCode()));
            if (TextUtils.isEmpty(lyrics)) {
                lyrics = getCachedLyricsFromWeb(songKey);
                if (!TextUtils.isEmpty(lyrics)) {
                    LyricsManager.saveLyricsFile(lyrics, String.valueOf(songKey.hashCode()));
                }
            }
        }
        return lyrics;
    }

    @Override
    public void d(Throwable th) {
        if (lrcViewRef.get() != null) {
            lrcViewRef.get().setLabel(MusicApp.appContext.getString(R.string.no_lyrics));
        }
        if (placeholderRef.get() != null) {
            placeholderRef.get().setVisibility(View.GONE);
        }
    }

    @Override
    public void e(Object lyrics) {
        if (placeholderRef.get() != null) {
            placeholderRef.get().setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty((String) lyrics)) {
            try {

                if (lrcViewRef.get() != null) {
                    LrcView view = lrcViewRef.get();
                    view.h(new h.b.a.b_2(view, (String) lyrics, null));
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
        try {
            final String referrer = decode("");
            final String agentCode = decode("");
            d.c.b.a_2.c_2 params = new d.c.b.a_2.c_2<>(url)
                    .a(referrer)
                    .a(agentCode);
            final String httpHeader = decode("");
            final String ua = decode("");
            params.b(httpHeader, ua);
            d.c.b.b_2 response = new d.c.b.a_2<>(params).i();
            lyricsResp = (String) response.a;

        } catch (Throwable th) {
            th.getMessage();
        }
        return lyricsResp;
    }
}
