/*
 * Dialog button callback that dismisses the dialog, then stores false under a decoded key in the
 * shared app preferences.
 */
package app.helper;

import com.lanlevan.musicplayer.MusicApp;

import app2.StringDecoder;

public final class HideHintListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        dialog.dismiss();
        PrefsHolder.getInstance(MusicApp.appContext).put(StringDecoder.decode(""), Boolean.valueOf(false));
    }
}
