/*
 * Advances the stored play mode on each tap. It then sets the player's looping flag, shows a toast
 * and swaps the loop button icon to match.
 */
package app.ui.listeners;

import android.view.View;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;

import app.helper.AppPrefs;
import app.helper.MusicUtils;
import app.helper.PrefsHolder;
import app2.StringDecoder;

public final class EqLoopClickListener implements View.OnClickListener {
    public final MusicEQActivity activity;

    public EqLoopClickListener(MusicEQActivity musicEQActivity) {
        this.activity = musicEQActivity;
    }

    @Override
    public final void onClick(View view) {
        int loopMode = AppPrefs.getLoopMode();
        // Cycles through the three play modes
        int nextMode = (loopMode + 1) % 3;
        // The new mode is saved before the UI changes, so it is stored even if the later steps
        // fail.
        PrefsHolder.getInstance(MusicApp.appContext).putInt(StringDecoder.decode(""), nextMode);
        // Mode 0 plays through without looping, mode 1 loops the current video, and mode 2 turns
        // shuffle on with looping off.
        if (nextMode == 0) {
            this.activity.videoView.setLooping(false);
            MusicUtils.showShortToastRes(R.string.loop_all);
            this.activity.loopButton.setImageResource(R.drawable.ic_loop_off);
        } else if (nextMode != 1) {
            if (nextMode == 2) {
                this.activity.videoView.setLooping(false);
                MusicUtils.showShortToastRes(R.string.shuffle_on);
                this.activity.loopButton.setImageResource(R.drawable.ic_loop_shuffle);
            }
        } else {
            this.activity.videoView.setLooping(true);
            MusicUtils.showShortToastRes(R.string.repeat_one);
            this.activity.loopButton.setImageResource(R.drawable.ic_loop_one);
        }
    }
}
