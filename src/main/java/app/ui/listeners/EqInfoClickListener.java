/*
 * Opens a SongListDialog for the player screen's current song. The activity is passed both as the
 * context and as the dialog's third argument.
 */
package app.ui.listeners;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;

import app.dialog.SongListDialog;

public final class EqInfoClickListener implements View.OnClickListener {
    public final MusicEQActivity activity;

    public EqInfoClickListener(MusicEQActivity musicEQActivity) {
        this.activity = musicEQActivity;
    }

    @Override
    public final void onClick(View view) {
        MusicEQActivity musicEQActivity = this.activity;
        // Does nothing when there is no current song. A dialog that fails to open is logged
        // instead of crashing the screen.
        if (musicEQActivity.currentSong != null) {
            try {
                new SongListDialog(musicEQActivity, musicEQActivity.currentSong, musicEQActivity).show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
