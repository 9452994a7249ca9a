package app.helper;

import android.text.TextUtils;
import android.view.View;

import app.music.net.DateFormatter;

import static app2.StringDecoder.decode;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LyricsTask extends d.y.a.d_2 {
    public final String songKey;
    public final WeakReference<LrcView> lrcViewRef;
    public final WeakReference<View> placeholderRef;

    public LyricsTask(String songKey, WeakReference<LrcView> lrcViewRef, WeakReference<View> placeholderRef) {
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

    private String getLyricsFromWeb(String songName) {
        String lrcRes = "";
        try {
            String q = songName.replace(decode(""), "");
            decode("");
            decode("");
            final String prefKey = decode("");
            final String url = prefKey + q;
            d.c.b.a_2.c_2 params = new d.c.b.a_2.c_2<>(url);
            params.b = DateFormatter.class.getName();
            final String prefObject = decode("");
            final String referrer = decode("");
            params.b(prefObject, referrer + q);
            final String agentKey = decode("");
            final String agent = decode("");
            params.b(agentKey, agent);
            d.c.b.b_2 response = new d.c.b.a_2<>(params).i();
            JSONObject json = new JSONObject((String) response.a).getJSONObject(decode(""));
            JSONArray array = json.getJSONArray(decode(""));
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < array.length(); i++) {
                json = array.getJSONObject(i);
                final String syncType = decode("");
                final String timeTag = decode("");
                final String timeEnd = decode("");
                final String content = decode("");
                if (i == array.length() - 1) {
                    builder.append(syncType);
                    builder.append(DateFormatter.formatTime(json.getString(timeTag)));
                    builder.append(timeEnd);
                    builder.append(json.getString(content));
                } else {
                    builder.append(syncType);
                    builder.append(DateFormatter.formatTime(json.getString(timeTag)));
                    builder.append(timeEnd);
                    builder.append(json.getString(content)).append("\n");
                }
            }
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
