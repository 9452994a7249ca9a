/*
 * Removes a song from the SongListAdapter's list, refreshes every row, and hands the shortened
 * list to the player as its new playlist.
 */
package app.ui.home;

import android.view.View;

import com.lzx.starrysky.SongInfo;

import com.lzx.starrysky.StarrySky;

public class SongDeleteListener implements View.OnClickListener {

    public final SongListAdapter adapter;
    public final SongInfo info;

    public SongDeleteListener(SongListAdapter adapter, SongInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Any failure is logged and swallowed, and steps already done stay done.
        try {
            adapter.data.remove(info);
            adapter.notifyDataSetChanged();
            StarrySky.with().updatePlayList(adapter.data);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
