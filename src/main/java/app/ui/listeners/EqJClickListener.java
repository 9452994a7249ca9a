package app.ui.listeners;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;

/**
 * The video screen's next button: EqNextClickListener under the name MusicEQActivity uses.
 */
public final class EqJClickListener implements View.OnClickListener {
    public final EqNextClickListener listener;

    public EqJClickListener(MusicEQActivity musicEQActivity) {
        this.listener = new EqNextClickListener(musicEQActivity);
    }

    @Override
    public final void onClick(View view) {
        listener.onClick(view);
    }
}
