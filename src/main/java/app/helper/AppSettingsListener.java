package app.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app2.StringDecoder;

public final class AppSettingsListener implements d.a.a.g_2.g_3 {
    public final Activity activity;

    public AppSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.a.a.g_2 dialog, d.a.a.b_2 action) {
        dialog.dismiss();
        try {
            Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + this.activity.getPackageName()));
            this.activity.startActivity(intent);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
