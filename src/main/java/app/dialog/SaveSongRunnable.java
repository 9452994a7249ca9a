/*
 * Saves one song into a chosen playlist as a task handed to TaskScheduler. It adds the song under
 * the playlist's name, posts a PlaylistsChangedEvent so subscribers can refresh, and shows a toast
 * naming the playlist by its description.
 */
package app.dialog;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import app.helper.MusicUtils;
import app.model.SongList;
import app.playback.PlaylistsChangedEvent;

public class SaveSongRunnable implements Runnable {

    public final SongInfo song;
    public final SongList item;

    @Override
    public void run() {
        c.w.AppHelpers.addToPlaylist(song, item.name);

        org.greenrobot.eventbus.EventBus.getDefault().post(new PlaylistsChangedEvent());

        MusicUtils.showShortToast(MusicApp.appContext.getResources().getString(R.string.saved_to) + " " + item.description);

    }

    public SaveSongRunnable(com.afollestad.materialdialogs.MaterialDialog.ListCallback listener, SongInfo song, SongList item) {
        this.song = song;
        this.item = item;
    }
}
