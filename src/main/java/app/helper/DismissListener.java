/*
 * Dialog button callback that only dismisses the dialog it belongs to.
 */
package app.helper;

public final class DismissListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        dialog.dismiss();
    }
}
