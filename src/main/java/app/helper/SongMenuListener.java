/*
 * Handles the song popup menu for download, set-ringtone and share, chosen by menu item id.
 * Download saves and reports at once when the song already has a stream URL. Otherwise it first
 * resolves the URL on a TaskScheduler background task and saves only on success. A thrown error
 * while resolving shows a failure toast. Returning false leaves each click unconsumed.
 */
package app.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MenuItem;

import app.dialog.SongChooserDialog;
import app.music.net.SongSaver;
import app2.StringDecoder;

import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

public final class SongMenuListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    public final SongInfo songInfo;
    public final Activity activity;

    public SongMenuListener(SongInfo songInfo, Activity activity) {
        this.songInfo = songInfo;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_download:
                if (!TextUtils.isEmpty(songInfo.streamUrl)) {
                    SongSaver.save(songInfo);
                    c.w.AppHelpers.reportDownload(songInfo.songName, songInfo.source);
                } else {
                    com.silencedut.taskscheduler.TaskScheduler.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A false result skips saving with no message; only a thrown
                                // exception shows the resolve_failed toast.
                                boolean ok = SongUrlResolver.resolveUrl(songInfo, true);

                                if (ok) {
                                    SongSaver.save(songInfo);
                                    c.w.AppHelpers.reportDownload(songInfo.songName, songInfo.source);
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                                MusicUtils.showLongToastRes(R.string.resolve_failed);
                            }
                        }
                    });
                }
                break;
            case R.id.action_set_ringtone:
                // The cast requires the host activity to be a SupportActivity; any other activity
                // throws ClassCastException here.
                SongChooserDialog.newInstance(songInfo).show(((me.yokeyword.fragmentation.SupportActivity) activity).getSupportFragmentManager(), StringDecoder.decode(""));
                break;
            case R.id.action_share:
                MusicUtils.shareSong(songInfo, activity);
                break;
        }
        return false;
    }
}
