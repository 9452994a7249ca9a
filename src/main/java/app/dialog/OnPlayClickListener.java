/*
 * Handles the play-side button of the download choice dialog the same way as the confirm button,
 * but with a DownloadAdListener and choice 1. A rewarded ad is offered first, the choice is
 * applied directly when none is shown, and the dialog is closed before an analytics event is
 * logged.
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

public final class OnPlayClickListener implements View.OnClickListener {
    public final DownloadChoiceDialog presenter;
    public final Activity activity;

    public OnPlayClickListener(DownloadChoiceDialog presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DownloadChoiceDialog presenter = this.presenter;
        Activity activity = this.activity;
        try {
            // Nothing runs, not even dismissal, when MusicUtils.isClickAllowed returns false.
            if (MusicUtils.isClickAllowed()) {
                if (!UnityAdsHelper.showRewarded(activity, presenter.adListener = new DownloadAdListener(presenter))) {
                    presenter.applyChoice(1);
                    presenter.adListener = null;
                }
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
