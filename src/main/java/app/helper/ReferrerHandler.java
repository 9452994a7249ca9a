/*
 * Receives the result of connecting to the Play install referrer service and reads the referrer
 * details. When a referrer string and at least one non-zero timestamp are present, it passes the
 * referrer URL to MusicUtils.handleLaunchReferrer. The connection is ended on both the normal path
 * and the empty-data path.
 */
package app.helper;

import android.text.TextUtils;

import com.lanlevan.musicplayer.MusicApp;

import app2.StringDecoder;

public final class ReferrerHandler implements com.android.installreferrer.api.InstallReferrerStateListener {

    public final com.android.installreferrer.api.InstallReferrerClient referrerClient;

    public ReferrerHandler(com.android.installreferrer.api.InstallReferrerClient referrerClient) {
        this.referrerClient = referrerClient;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        try {
            StringDecoder.decode("");
            StringDecoder.decode("");
            // 0 is the library's OK response; any other code skips straight to endConnection.
            if (responseCode == 0) {
                com.android.installreferrer.api.ReferrerDetails response = referrerClient.getInstallReferrer();
                String referrerUrl = response.getInstallReferrer();
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                response.getInstallBeginTimestampSeconds();
                StringDecoder.decode("");
                response.getReferrerClickTimestampSeconds();

                // && binds tighter than ||, so this returns when the URL is empty or when both
                // timestamps are zero; a non-empty URL with click time 0 and install time 5 still
                // goes on.
                if (TextUtils.isEmpty(referrerUrl) || response.getInstallBeginTimestampSeconds() == 0L && response.getReferrerClickTimestampSeconds() == 0L) {
                    referrerClient.endConnection();
                    return;
                }
                try {
                    // Handler errors are caught here so that endConnection below still runs.
                    MusicUtils.handleLaunchReferrer(MusicApp.appContext, referrerUrl);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            // close the connection to the referrer service
            referrerClient.endConnection();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Nothing is retried or reconnected on disconnect.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
