package app.helper;

import com.lanlevan.musicplayer.MusicApp;

import app2.StringDecoder;

public final class HideHintListener implements d.a.a.g_2.g_3 {
    @Override
    public void a(d.a.a.g_2 dialog, d.a.a.b_2 action) {
        dialog.dismiss();
        PrefsHolder.getInstance(MusicApp.appContext).put(StringDecoder.decode(""), Boolean.valueOf(false));
    }
}
