/*
 * Moves playback from the player screen into a floating window. With the floating-window
 * permission, it shows the window with the current song, the song list and the playback position,
 * then closes the screen. Without the permission, it requests it and leaves the same steps to
 * EqResultCallback.
 */
package app.ui.listeners;

import android.view.View;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.lzx.starrysky.SongInfo;

import app.player.ui.FloatWindowLauncher;

public final class EqPlayClickListener implements View.OnClickListener {
    public final MusicEQActivity activity;

    public EqPlayClickListener(MusicEQActivity musicEQActivity) {
        this.activity = musicEQActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            boolean isGranted = PermissionUtils.checkPermission(MusicApp.appContext);

            MusicEQActivity musicEQActivity = this.activity;
            if (isGranted) {
                SongInfo songInfo = musicEQActivity.currentSong;
                if (songInfo != null) {
                    // The position is read before finish, so the window resumes where the video
                    // stood.
                    FloatWindowLauncher.show(musicEQActivity, songInfo, musicEQActivity.songList, musicEQActivity.videoView.getCurrentPosition());
                    musicEQActivity.isRatePending = true;
                    musicEQActivity.finish();
                }
            } else {
                // Ask for the permission first, the callback opens the floating window once granted
                PermissionUtils.requestPermission(musicEQActivity, new EqResultCallback(musicEQActivity));
            }
        } catch (Throwable e) {
            // Any failure is logged and the player screen stays open.
            e.printStackTrace();
        }
    }
}
