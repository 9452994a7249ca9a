package app.ui.listeners;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;

/**
 * The video screen's previous button: EqPreviousClickListener under the name MusicEQActivity uses.
 */
public final class EqKClickListener implements View.OnClickListener {
    public final EqPreviousClickListener listener;

    public EqKClickListener(MusicEQActivity musicEQActivity) {
        this.listener = new EqPreviousClickListener(musicEQActivity);
    }

    @Override
    public final void onClick(View view) {
        listener.onClick(view);
    }
}
