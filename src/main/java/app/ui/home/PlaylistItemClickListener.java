/*
 * Opens a song screen for a tapped SongList from the top fragment of the hosting MainActivity, so
 * the adapter's context must be a MainActivity or the cast fails. A count of 5 clears loaded and
 * opens LocalSongsFragment. Any other count opens SectionSongsFragment with arguments.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.View;

import app.model.SongList;
import app.music.fragments.LocalSongsFragment;
import app.music.fragments.SectionSongsFragment;

import com.lanlevan.musicplayer.ui.activitys.MainActivity;

import me.yokeyword.fragmentation.SupportFragment;

public class PlaylistItemClickListener implements View.OnClickListener {

    public final PlaylistAdapter adapter;
    public final SongList item;

    public PlaylistItemClickListener(PlaylistAdapter adapter, SongList item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final SupportFragment fragment = ((MainActivity) adapter.mContext).getTopFragment();

        if (item.count == 5) {
            // Clearing loaded and refreshing hides this row's selected marker before the screen
            // opens.
            item.loaded = false;
            adapter.notifyDataSetChanged();
            fragment.extraTransaction().start(new LocalSongsFragment(), 2);
            return;
        }
        me.yokeyword.fragmentation.ExtraTransaction navigator = fragment.extraTransaction();
        SectionSongsFragment songsFragment = new SectionSongsFragment();
        Bundle bundle = new Bundle();
        // The count is passed as type, the list name as playlistid and the description as name.
        bundle.putInt("type", item.count);
        bundle.putString("playlistid", item.name);
        bundle.putString("name", item.description);
        songsFragment.setArguments(bundle);
        navigator.start(songsFragment, 2);
    }

}
