/*
 * Grid screen of home categories whose data comes entirely from the "data" arguments list.
 * onViewReady sets the title and stores that list, loadData returns it, and hasMoreData returns
 * false, so there is a single page with no further loading. bindItem fills each grid cell's cover
 * and name and gives the cell a click listener bound to that item.
 */
package app.home.data;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.MusicUtils;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.bean.HomeModel;

import java.util.ArrayList;

public class HomeListFragment extends GridSongListFragment {
    public ArrayList<HomeModel.HomeDataModel> homeItems;

    @Override
    public void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int position) {
        // The objects bound here are the HomeDataModel entries that loadData returned, so the cast
        // matches them.
        HomeModel.HomeDataModel item = (HomeModel.HomeDataModel) o;
        TextView title = holder.getView(R.id.name);
        ImageView thumbnail = holder.getView(R.id.cover);
        MusicUtils.loadImageInto(item.thumbnails, thumbnail, R.drawable.album_default_placeholder);
        title.setText(item.name);
        holder.itemView.setOnClickListener(new HomeListItemClickListener(this, item));
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        setToolbarTitle(MusicApp.appContext.getString(R.string.home_category));
        homeItems = getArguments().getParcelableArrayList("data");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cagegory_list;
    }

    @Override
    public ArrayList<HomeModel.HomeDataModel> loadData() {
        // This returns whatever onViewReady stored, which is null if that method has not yet run.
        return homeItems;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
