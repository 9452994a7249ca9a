/*
 * Closes the edit dialog held by the presenter when clicked; nothing happens while that dialog
 * field is null.
 */
package app.dialog;

import android.view.View;

public final class OnDismissClickListener implements View.OnClickListener {
    public final EditSongDialog presenter;

    public OnDismissClickListener(EditSongDialog presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        com.afollestad.materialdialogs.MaterialDialog dialog = presenter.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
