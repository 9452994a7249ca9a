/*
 * Dispatches the player's popup-menu actions for one song: add to playlist, share, speed control,
 * set as ringtone, save offline, delete, and open the equalizer. Save offline saves at once when
 * the song already has a stream URL; otherwise it resolves the song on a background task first.
 * Delete opens a confirmation dialog whose positive button is handled by DeleteFileDialogListener.
 * Every path returns false, so the menu item is never reported as consumed.
 */
package app.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;

import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.EqualizerActivity;
import com.lzx.starrysky.SongInfo;

import app2.StringDecoder;
import app.dialog.SongChooserDialog;
import app.dialog.SpeedDialog;
import app.music.net.SongSaver;

public final class PlayerMenuListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    public final SongInfo songInfo;
    public final Activity activity;

    public PlayerMenuListener(SongInfo songInfo, Activity activity) {
        this.songInfo = songInfo;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_to_playlist:
                // The cast requires the activity to be a SupportActivity; any other activity
                // throws ClassCastException here.
                SongChooserDialog.newInstance(songInfo).show(((me.yokeyword.fragmentation.SupportActivity) activity).getSupportFragmentManager(), StringDecoder.decode(""));
                break;
            case R.id.action_share:
                MusicUtils.shareSong(songInfo, activity);
                break;
            case R.id.action_speed_control:
                try {
                    SpeedDialog.show(activity);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;
            case R.id.action_set_as_ringtone:
                // The ringtone is set from the song's local URL only when the permission check,
                // passed code 102, returns true.
                if (c.w.AppHelpers.canWriteSettings(activity, 102)) {
                    MusicUtils.setAsRingtone(songInfo.songUrl, songInfo.songName);
                }
                break;
            case R.id.action_save_offline:
                // A non-empty streamUrl means the song can be saved and reported immediately.
                if (!TextUtils.isEmpty(songInfo.streamUrl)) {
                    SongSaver.save(songInfo);

                    c.w.AppHelpers.reportDownload(songInfo.songName, songInfo.source);
                } else {
                    // resolve the song first, off the main thread
                    com.silencedut.taskscheduler.TaskScheduler.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A false result ends silently, without saving, reporting or the
                                // toast.
                                boolean resolved = SongUrlResolver.resolveUrl(songInfo, true);
                                if (resolved) {
                                    SongSaver.save(songInfo);

                                    c.w.AppHelpers.reportDownload(songInfo.songName, songInfo.source);
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                                // Shown only for thrown errors, and called from the background
                                // thread.
                                MusicUtils.showLongToastRes(R.string.save_failed);
                            }
                        }
                    });
                }
                break;
            case R.id.delete:
                // delete the song's file after a confirmation
                new com.afollestad.materialdialogs.MaterialDialog.Builder(activity)
                        .content(activity.getString(R.string.delete_song_confirm, songInfo.songName))
                        .positiveText(R.string.delete_song)
                        .negativeText(R.string.cancel)
                        .onPositive(new DeleteFileDialogListener(songInfo.songUrl, songInfo.songName))
                        .show();
                break;
            case R.id.action_open_equalizer:
                int sessionId = EqualizerActivity.audioSessionId;
                activity.startActivity(new Intent(activity, EqualizerActivity.class));
                // An exit animation of 0 means the current activity leaves without one.
                activity.overridePendingTransition(R.anim.player_eq_enter, 0);
                break;
        }

        return false;
    }
}
