/*
 * Dialog button callback that, on Android M and later, opens a settings screen for this app
 * through startActivityForResult with the stored request code, so the calling activity receives
 * the outcome in onActivityResult. It first asks the package manager whether any activity can
 * handle the intent and shows a permission-denied toast if none can. Below M it only dismisses the
 * dialog.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.lanlevan.musicplayer.R;

import app2.StringDecoder;

public final class OverlayPermissionListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    public final Activity activity;
    /**
     * Handed back unchanged to the activity's onActivityResult to identify this request.
     */
    public final int requestCode;

    public OverlayPermissionListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        dialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(StringDecoder.decode(""), Uri.fromParts(StringDecoder.decode(""), this.activity.getPackageName(), null));
            Context context = this.activity;
            Context appContext = MusicUtils.context;
            boolean resolvable = true;
            // With zero matching activities, startActivityForResult would throw
            // ActivityNotFoundException, so this check replaces a try/catch.
            if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() <= 0) {
                resolvable = false;
            }
            if (resolvable) {
                this.activity.startActivityForResult(intent, this.requestCode);
            } else {
                MusicUtils.showToastRes(R.string.permission_denied);
            }
        }
    }
}
