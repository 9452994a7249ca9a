/*
 * Handles the confirm button of the download choice dialog. It offers a rewarded ad and, when none
 * is shown, applies choice 2 if the video option is checked or choice 3 otherwise, then dismisses
 * the dialog and logs an analytics event.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.helper.MusicUtils;
import app.helper.UnityAdsHelper;

import app2.StringDecoder;

import com.lanlevan.musicplayer.MusicApp;
import com.umeng.analytics.MobclickAgent;

public final class OnConfirmClickListener implements View.OnClickListener {
    public final DownloadChoiceDialog presenter;
    public final Activity activity;

    public OnConfirmClickListener(DownloadChoiceDialog presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DownloadChoiceDialog presenter = this.presenter;
        Activity activity = this.activity;
        try {
            if (MusicUtils.isClickAllowed()) {
                // The SongAdListener is stored on the presenter before the call; when showRewarded
                // returns false, the choice is applied at once and the listener is cleared.
                if (!UnityAdsHelper.showRewarded(activity, presenter.adListener = new SongAdListener(presenter))) {
                    if (presenter.videoRadio.isChecked()) {
                        presenter.applyChoice(2);
                    } else {
                        presenter.applyChoice(3);
                    }
                    presenter.adListener = null;
                }
                // Dismissal has its own try, so a failure there still lets the event be logged.
                try {
                    Dialog dialog = presenter.alertDialog;
                    if (dialog != null && dialog.isShowing()) {
                        presenter.alertDialog.dismiss();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                MobclickAgent.onEvent(MusicApp.appContext, StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
