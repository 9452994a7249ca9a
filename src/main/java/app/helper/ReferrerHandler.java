package app.helper;

import android.text.TextUtils;

import com.lanlevan.musicplayer.MusicApp;

import app2.StringDecoder;

public final class ReferrerHandler implements d.b.a.a.c_2 {

    public final d.b.a.a.a_2 referrerClient;

    public ReferrerHandler(d.b.a.a.a_2 referrerClient) {
        this.referrerClient = referrerClient;
    }

    @Override
    public void a(int responseCode) {
        try {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (responseCode == 0) {
                d.b.a.a.d_2 response = referrerClient.a();
                String referrerUrl = response.a.getString("install_referrer");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                response.a.getBoolean("google_play_instant");
                StringDecoder.decode("");
                response.a.getLong("install_begin_timestamp_seconds");
                StringDecoder.decode("");
                response.a.getLong("referrer_click_timestamp_seconds");

                if (TextUtils.isEmpty(referrerUrl) || response.a.getLong("install_begin_timestamp_seconds") == 0L && response.a.getLong("referrer_click_timestamp_seconds") == 0L) {
                    return;
                }
                try {
                    MusicUtils.handleLaunchReferrer(MusicApp.appContext, referrerUrl);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            // close the connection to the referrer service
            d.b.a.a.b_2 client = (d.b.a.a.b_2) referrerClient;
            client.a = 3;
            if (client.d_4 != null) {
                c.w.s.O("InstallReferrerClient", "Unbinding from service.");
                client.b.unbindService(client.d_4);
                client.d_4 = null;
            }
            client.c_4 = null;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
