/*
 * Lists playlists found for a search name, paging with a NewPipe Page cursor. loadData calls
 * SongResolver.fetchPlaylists with the name and the current cursor, then keeps the returned cursor
 * for the next call. hasMoreData is true while that cursor is non-null. Rows show a thumbnail, the
 * name and a formatted stream count. A tap opens SearchedPlaylistFragment through
 * PlaylistFragmentClickListener.
 */
package app.home.data;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.MusicUtils;
import app.model.HomeSection;
import app.music.net.SongResolver;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

import java.util.ArrayList;

public class PlaylistListFragment extends LinearSongListFragment {
    public static final String TAG = PlaylistListFragment.class.getSimpleName();
    /**
     * The next page to fetch; null both before the first load and after the last page.
     */
    public org.schabi.newpipe.extractor.Page cursor = null;
    public String name;

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // Hides the list's top banner for this screen.
        topBanner.setVisibility(View.GONE);
        Bundle args = getArguments();
        args.getString("id");
        // loadData queries with name, which is set only here.
        name = args.getString("name");
        // A new view loads from the first page again.
        cursor = null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.online_song_item;
    }

    @Override
    public void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int i) {
        // Every element must be a HomeSection, or the cast throws.
        HomeSection item = (HomeSection) o;


            // The image comes from item.thumbnailUrl and the title from item.name.
            MusicUtils.loadImageInto(item.thumbnailUrl,(ImageView) holder.getView(R.id.image), R.drawable.default_cover);


        ((TextView) holder.getView(R.id.tv_title)).setText(item.name);
        ((TextView) holder.getView(R.id.subtitle)).setText(String.format(MusicApp.appContext.getString(R.string.stream_count), String.valueOf(item.streamCount)));
        // The listener captures this fragment for its activity and the row for its url and name.
        holder.itemView.setOnClickListener(new PlaylistFragmentClickListener(this, item));
        // The row's more button is hidden, so the only action is the tap.
        holder.getView(R.id.more).setVisibility(View.GONE);
    }

    @Override
    public ArrayList<HomeSection> loadData() {
        try {
            // A null cursor asks for the first page.
            Pair<org.schabi.newpipe.extractor.Page, ArrayList<HomeSection>> items = SongResolver.fetchPlaylists(name, cursor);
            if(items != null) {
                // A null first value ends paging, because hasMoreData then returns false.
                cursor = items.first;
                return items.second;
            }
        } catch (Throwable t) {
            t.getMessage();
        }

        // Reached on a null reply or after any thrown error.
        return null;
    }

    @Override
    public boolean hasMoreData() {
        // For example, after a reply whose next Page is null, this returns false.
        return cursor != null;
    }
}
