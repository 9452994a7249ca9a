/*
 * Shows the default song menu for the bound song, anchored at the tapped view and shown from the
 * SongListAdapter's activity.
 */
package app.ui.home;

import android.view.View;

import app.helper.MusicUtils;

import com.lzx.starrysky.SongInfo;

public class SongInfoClickListener implements View.OnClickListener {

    public final SongListAdapter adapter;
    public final SongInfo info;

    public SongInfoClickListener(SongListAdapter adapter, SongInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Errors from building or showing the menu are logged rather than thrown.
        try {
            MusicUtils.showSongMenuDefault(adapter.activity, v, info);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
