/*
 * Shows a paged grid of chart playlists as HomeSection rows. loadData asks ChartLoader for 25
 * items at the current page and stores the next page it returns. hasMoreData treats any positive
 * page as more to load. bindItem shows the cover and subtitle, and a tap opens album detail
 * through PlaylistItemClickListener.
 */
package app.home.data;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.MusicUtils;
import app.model.HomeSection;
import app.music.net.ChartLoader;
import com.lanlevan.musicplayer.R;

import java.util.ArrayList;

public class PlaylistGridFragment extends LinearSongListFragment {
    /**
     * Page to request next; 0 means no further page is known.
     */
    public int page = 0;

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // The toolbar title comes from the "name" argument, so the arguments must be set.
        setToolbarTitle(getArguments().getString("name"));
        // A new view loads from the first page again.
        page = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_playlist_item;
    }

    @Override
    public void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int i) {
        HomeSection item = (HomeSection) o;

            // coverUrl is the image and default_cover the fallback drawable.
            MusicUtils.loadImageInto(item.coverUrl,(ImageView) holder.getView(R.id.image), R.drawable.default_cover);


        ((TextView) holder.getView(R.id.tv_title)).setText(item.subtitle);
        // PlaylistItemClickListener passes item.title where the other listeners pass an id.
        holder.itemView.setOnClickListener(new PlaylistItemClickListener(this, item));
    }

    @Override
    public ArrayList<HomeSection> loadData() {
        // Pages of 25; the returned first value is the next page, 0 when there is none
        Pair<Integer, ArrayList<HomeSection>> items = ChartLoader.loadHotSongs(25, page);
        if (items != null) {
            // For example, a reply with first = 2 makes the next call ask for page 2 and
            // hasMoreData return true.
            page = items.first;
                    return items.second;
        }

        // On a null reply the page is left unchanged.
        return null;
    }

    @Override
    public boolean hasMoreData() {
        // This is false before the first successful load, since page starts at 0.
        return page > 0;
    }
}
