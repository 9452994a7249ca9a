/*
 * Hands the current song from the on-screen video player to the StarrySky player at the same
 * position, then closes the screen.
 */
package app.ui.listeners;

import android.view.View;

import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;

import app.helper.MusicUtils;

public final class EqStopClickListener implements View.OnClickListener {
    public final MusicEQActivity activity;

    public EqStopClickListener(MusicEQActivity musicEQActivity) {
        this.activity = musicEQActivity;
    }

    @Override
    public final void onClick(View view) {
        MusicEQActivity musicEQActivity = this.activity;
        if (musicEQActivity.currentSong != null) {
            // Pausing first means the position read below is where playback stopped. The static
            // isActive flag is cleared for the whole class, not just this instance.
            musicEQActivity.videoView.pause();
            MusicEQActivity.isActive = false;
            musicEQActivity.isRatePending = true;
            // Hand the song over to the background player at the current position
            com.lzx.starrysky.StarrySky.with().playMusicByInfo(musicEQActivity.currentSong);
            // The seek comes after the play request so that it applies to the newly requested
            // song. A position of 0 skips the seek.
            if (musicEQActivity.videoView.getCurrentPosition() > 0L) {
                com.lzx.starrysky.StarrySky.with().seekTo(musicEQActivity.videoView.getCurrentPosition());
            }
            MusicUtils.showShortToastRes(R.string.play_in_background);
            musicEQActivity.finish();
        }
    }
}
