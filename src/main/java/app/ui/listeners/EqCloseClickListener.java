/*
 * Closes the player screen by finishing its MusicEQActivity when the close control is tapped.
 */
package app.ui.listeners;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;

public final class EqCloseClickListener implements View.OnClickListener {
    public final MusicEQActivity activity;

    public EqCloseClickListener(MusicEQActivity musicEQActivity) {
        this.activity = musicEQActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
