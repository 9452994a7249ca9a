/*
 * Opens the default song menu for a queue song, anchored at the tapped view and shown from the
 * SongQueueAdapter's activity. Unlike SongInfoClickListener, it does not catch errors.
 */
package app.ui.home;

import android.view.View;

import app.helper.MusicUtils;

import com.lzx.starrysky.SongInfo;

public class SongMenuClickListener implements View.OnClickListener {

    public final SongQueueAdapter adapter;
    public final SongInfo info;

    public SongMenuClickListener(SongQueueAdapter adapter, SongInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        MusicUtils.showSongMenuDefault(adapter.activity, v, info);
    }

}
