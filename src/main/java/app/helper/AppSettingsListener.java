/*
 * Dialog button callback that closes the dialog and opens a system screen for this app, using a
 * decoded action and a URI made of a decoded prefix followed by the package name.
 */
package app.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app2.StringDecoder;

public final class AppSettingsListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    public final Activity activity;

    public AppSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        dialog.dismiss();
        try {
            Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + this.activity.getPackageName()));
            this.activity.startActivity(intent);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
