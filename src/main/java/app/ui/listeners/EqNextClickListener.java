/*
 * Forwards a tap on the next control to the player screen's playNext method.
 */
package app.ui.listeners;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;

public final class EqNextClickListener implements View.OnClickListener {
    public final MusicEQActivity activity;

    public EqNextClickListener(MusicEQActivity musicEQActivity) {
        this.activity = musicEQActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.playNext();
    }
}
