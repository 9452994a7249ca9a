/*
 * Applies the download choice without any ad: choice 1 when the video option is checked and 0
 * otherwise. It then closes the dialog if it is showing; any failure is logged.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class OnToggleClickListener implements View.OnClickListener {
    public final DownloadChoiceDialog presenter;

    public OnToggleClickListener(DownloadChoiceDialog presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        DownloadChoiceDialog presenter = this.presenter;
        try {
            if (presenter.videoRadio.isChecked()) {
                presenter.applyChoice(1);
            } else {
                presenter.applyChoice(0);
            }
            try {
                Dialog dialog = presenter.alertDialog;
                if (dialog != null && dialog.isShowing()) {
                    presenter.alertDialog.dismiss();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
