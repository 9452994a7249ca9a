/*
 * Moves the activity to the tapped song from the shared static play list, releasing its video view
 * before loading, and closes the song list dialog.
 */
package app.dialog;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;
import com.lzx.starrysky.SongInfo;

public final class OnSongSelectClickListener implements View.OnClickListener {
    public final SongListDialog songListDialog;
    public final MusicEQActivity activity;
    public final SongInfo song;

    public OnSongSelectClickListener(SongListDialog songListDialog, MusicEQActivity activity, SongInfo song) {
        this.songListDialog = songListDialog;
        this.activity = activity;
        this.song = song;
    }

    @Override
    public final void onClick(View view) {
        try {
            // indexOf returns -1 for a song not in the list, which also passes this check; the get
            // call then throws, and the catch logs it.
            if ((activity.currentIndex = MusicEQActivity.playList.indexOf(song)) < MusicEQActivity.playList.size()) {
                activity.videoView.release();
                activity.loadSong(MusicEQActivity.playList.get(activity.currentIndex));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the dialog closes even when loading fails.
        songListDialog.dismiss();
    }
}
