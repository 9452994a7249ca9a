package app.helper;

import android.text.TextUtils;
import android.view.View;

import app.music.net.PrefKeys;

import static app2.StringDecoder.decode;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

public final class LrcDownloadTask extends d.y.a.d_2 {
    public final String songKey;
    public final WeakReference<LrcView> lrcViewRef;
    public final WeakReference<View> placeholderRef;

    public LrcDownloadTask(String songKey, WeakReference<LrcView> lrcViewRef, WeakReference<View> placeholderRef) {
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

    private String getLyricsFromWeb(String song) {
        String lrcRes = "";
        try {
            final String q = PrefKeys.prefKey + song;
            final String referrer = decode("");
            d.c.b.a_2.c_2 params = new d.c.b.a_2.c_2<>(q);
            final String objKey = decode("");
            final String objVal = referrer + song;
            params.b(objKey, objVal);
            final String accessKey = decode("");
            final String accessVal = decode("");
            params.b(accessKey, accessVal);
            d.c.b.b_2 response = new d.c.b.a_2<>(params).i();
            if (response.a()) {
                lrcRes = (String) response.a;
            }
        } catch (Throwable th) {
            th.getMessage();
        }
        return lrcRes;
    }
}
