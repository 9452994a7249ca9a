/*
 * Paged grid of topic sections, built on GridSongListFragment. loadData asks
 * ChartLoader.loadTopicSongs for 20 entries at the stored page number and stores the returned next
 * page. Each cell shows a cover and subtitle and opens a playlist detail page.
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

public class TopicListFragment extends GridSongListFragment {
    /**
     * Next page number to request, set from the loader's result.
     */
    public int page = 0;

    @Override
    public void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int position) {
        HomeSection item = (HomeSection) o;
        TextView title = holder.getView(R.id.name);
        ImageView thumbnail = holder.getView(R.id.cover);
        MusicUtils.loadImageInto(item.coverUrl, thumbnail, R.drawable.album_default_placeholder);
        // The cell shows the section's subtitle, not its title.
        title.setText(item.subtitle);

        holder.itemView.setOnClickListener(new TopicItemClickListener(this, item));
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        String id = getArguments().getString("id");
        // The toolbar title comes from the "name" argument that OpenTopicsClickListener sets.
        setToolbarTitle(getArguments().getString("name"));
        // A new view loads from the first page again.
        page = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cagegory_list;
    }

    @Override
    public ArrayList<HomeSection> loadData() {
        // The returned first value becomes the next page to request. A null result leaves page
        // unchanged and yields no items.
        Pair<Integer, ArrayList<HomeSection>> res = ChartLoader.loadTopicSongs(20, page);
        if (res != null) {
            // For example, a returned 3 makes the next call ask for page 3, while 0 or a negative
            // value stops load-more.
            page = res.first;
            return res.second;
        }
        return null;
    }

    @Override
    public boolean hasMoreData() {
        // More data is reported only while the loader's last page value is above 0. It is false
        // before the first load, when page is 0.
        return (page > 0);
    }
}
