/*
 * Cancel-button callback for the clear-history dialog; it only closes the dialog and leaves the
 * history untouched.
 */
package app.music.search.fragment;

public class DismissDialogListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    public DismissDialogListener(SearchHistoryFragment fragment) {}

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction click) {
        dialog.dismiss();
    }
}
