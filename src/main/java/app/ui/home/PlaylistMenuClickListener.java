/*
 * Opens the song list menu for the clicked playlist row through MusicUtils.showSongListMenu.
 */
package app.ui.home;

import android.app.Activity;
import android.view.View;

import app.helper.MusicUtils;
import app.model.SongList;

public class PlaylistMenuClickListener implements View.OnClickListener {

    public final PlaylistAdapter adapter;
    public final SongList item;

    public PlaylistMenuClickListener(PlaylistAdapter adapter, SongList item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context is cast to Activity, which throws for any other context; the last
        // argument is true exactly when item.count equals 4.
        MusicUtils.showSongListMenu(item.count == 4 ? (Activity) adapter.mContext : (Activity) adapter.mContext, v, item, item.count == 4);
    }

}
