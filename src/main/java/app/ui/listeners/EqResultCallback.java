/*
 * Completes the floating-window hand-off once the permission request returns. It repeats the
 * granted branch of EqPlayClickListener.
 */
package app.ui.listeners;

import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzx.starrysky.SongInfo;

import app.player.ui.FloatWindowLauncher;

public class EqResultCallback implements OnPermissionResult {
    public final MusicEQActivity activity;

    public EqResultCallback(MusicEQActivity musicEQActivity) {
        this.activity = musicEQActivity;
    }

    @Override
    public void permissionResult(boolean granted) {
        // A denied request does nothing, and the screen stays open. With no current song, the
        // window isn't shown either.
        if (granted) {
            MusicEQActivity musicEQActivity = this.activity;
            SongInfo songInfo = musicEQActivity.currentSong;
            if (songInfo != null) {
                FloatWindowLauncher.show(musicEQActivity, songInfo, musicEQActivity.songList, musicEQActivity.videoView.getCurrentPosition());
                musicEQActivity.isRatePending = true;
                musicEQActivity.finish();
            }
        }
    }
}
