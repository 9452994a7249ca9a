/*
 * Forwards a tap on the previous control to the player screen's playPrevious method.
 */
package app.ui.listeners;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;

public final class EqPreviousClickListener implements View.OnClickListener {
    public final MusicEQActivity activity;

    public EqPreviousClickListener(MusicEQActivity musicEQActivity) {
        this.activity = musicEQActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.playPrevious();
    }
}
