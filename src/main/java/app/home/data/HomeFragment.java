/*
 * Shows the home screen as one vertical list of sections. Each section is a HomeModel whose type
 * picks the item delegate that lays it out: two kinds of banner, three-column grids, a horizontal
 * strip, or a row of three shortcuts. onViewCreated wires the pull-to-refresh control and a
 * multi-type adapter over homeModels, then starts a HomeDataLoader on TaskScheduler, and a refresh
 * gesture starts a fresh loader the same way. loadCall keeps the most recent load, which every new
 * start and onDestroyView cancel first. Delegates pass themselves to their click listeners, which
 * reach this fragment through the delegate's owner field.
 */
package app.home.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.bean.HomeModel;
import com.lanlevan.musicplayer.ui.widget.WrapContentLinearLayoutManager;
import com.youth.banner.Banner;
import com.lanlevan.musicplayer.R;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;

import app.helper.MusicUtils;
import app.player.ui.EdgeSpacingDecoration;
import app.player.ui.UniformSpacingDecoration;
import app.ui.home.BannerImageAdapter;
import app.ui.home.BannerTextAdapter;

public class HomeFragment extends me.yokeyword.fragmentation.SupportFragment {

    public static final int DEFAULT_TYPE = 0;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Section list handed to the outer adapter in onViewCreated; it is created once with the
     * fragment instance, not once per view.
     */
    public ArrayList<HomeModel> homeModels = new ArrayList<>();
    /**
     * Most recent home load, or null before the first view is created; kept only so it can be
     * cancelled before a replacement starts and when the view is destroyed.
     */
    public com.silencedut.taskscheduler.Task<ArrayList<HomeModel>> loadCall;

    /**
     * UI初始化操作
     *
     * @param view               fragment的view
     * @param savedInstanceState 当前保存的状态
     */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(MusicApp.appContext, R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancel any unfinished load before replacing it, so an older loader is not left
                // running alongside the new one.
                if (loadCall != null) {
                    com.silencedut.taskscheduler.TaskScheduler.cancelTask(loadCall);
                }
                // The loader is given this fragment; StopRefreshRunnable later reaches
                // refreshLayout through the loader's fragment field.
                loadCall = new HomeDataLoader(HomeFragment.this);
                com.silencedut.taskscheduler.TaskScheduler.execute(loadCall);
            }
        });
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(MusicApp.appContext));
        // For each item, the adapter asks the registered delegates which one accepts it and uses
        // that delegate's layout and convert. The type values tested (2, 13, 6, 14, 12, 3, 15, 11)
        // are all distinct, so at most one delegate claims any model.
        com.zhy.adapter.recyclerview.MultiItemTypeAdapter<HomeModel> adapter = new com.zhy.adapter.recyclerview.MultiItemTypeAdapter<>(_mActivity, homeModels);
        adapter.addItemViewDelegate(new BannerListDelegate());
        adapter.addItemViewDelegate(new BannerDelegate());
        adapter.addItemViewDelegate(new GridSectionDelegate());
        adapter.addItemViewDelegate(new ShortGridSectionDelegate());
        adapter.addItemViewDelegate(new HorizontalSectionDelegate());
        adapter.addItemViewDelegate(new ThreeColumnDelegate());
        adapter.addItemViewDelegate(new LimitedGridDelegate());
        adapter.addItemViewDelegate(new ThreeItemDelegate());
        recyclerView.setAdapter(adapter);
        // Show the spinner before the first load starts, so the initial fetch appears as in
        // progress until StopRefreshRunnable turns it off.
        refreshLayout.setRefreshing(true);
        // The fragment instance can outlive its view, so a loadCall from an earlier view may still
        // be set here and is cancelled first.
        if (loadCall != null) {
            com.silencedut.taskscheduler.TaskScheduler.cancelTask(loadCall);
        }
        loadCall = new HomeDataLoader(HomeFragment.this);

        com.silencedut.taskscheduler.TaskScheduler.execute(loadCall);
    }

    /**
     * 初始化fragment布局
     *
     * @param inflater           加载器
     * @param container          父级容器
     * @param savedInstanceState 当前状态
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned layout must contain swipe_refresh and recycler_view, which onViewCreated
        // looks up.
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the load once the view is gone; loadCall is not cleared, so the same task is
        // cancelled again if onViewCreated runs later.
        if (loadCall != null) {
            com.silencedut.taskscheduler.TaskScheduler.cancelTask(loadCall);
        }
    }

    /**
     * Handles type 13 sections: a Banner over model.list built with BannerTextAdapter, plus a
     * CircleIndicator.
     */
    public class BannerDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {

        // Owning fragment, used by the click listeners
        final HomeFragment owner = HomeFragment.this;
        
        @Override
        public int getItemViewLayoutId() {
            return R.layout.banner_list_item;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return ((HomeModel) o).type == 13;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int position) {
            HomeModel model = (HomeModel) o;
            Banner banner = holder.getView(R.id.banner);
            // Height is a third of the real screen height minus 45dp. For example, if dpToPx(45)
            // returns 135, a 2400-pixel screen gives 800 − 135 = 665 pixels.
            banner.getLayoutParams().height = (MusicUtils.getScreenRealHeight() / 3) - MusicUtils.dpToPx(45.0F);
            banner.addBannerLifecycleObserver(_mActivity)
                    .setBannerGalleryMZ(MusicUtils.dpToPx(10.0F))
                    .setAdapter(new BannerTextAdapter(_mActivity, model.list))
                    .setIndicator(new CircleIndicator(MusicApp.appContext));
        }
    }

    /**
     * Same banner layout and sizing as BannerDelegate, but it handles type 2 and pages through
     * model.list with BannerImageAdapter.
     */
    public class BannerListDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {

        // Owning fragment, used by the click listeners
        final HomeFragment owner = HomeFragment.this;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.banner_list_item;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return ((HomeModel) o).type == 2;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int position) {
            HomeModel model = (HomeModel) o;
            Banner banner = holder.getView(R.id.banner);
            banner.getLayoutParams().height = (MusicUtils.getScreenRealHeight() / 3) - MusicUtils.dpToPx(45.0F);
            banner.addBannerLifecycleObserver(_mActivity)
                    .setBannerGalleryMZ(MusicUtils.dpToPx(10.0F))
                    .setAdapter(new BannerImageAdapter(_mActivity, model.list))
                    .setIndicator(new CircleIndicator(MusicApp.appContext));
        }
    }

    /**
     * Handles type 6 sections: a title, a more_layout header bound to OpenMusiciansClickListener,
     * and a three-column grid of every entry in model.list through HomeTitledAdapter.
     */
    public class GridSectionDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {

        // Owning fragment, used by the click listeners
        final HomeFragment owner = HomeFragment.this;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_section_item;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return ((HomeModel) o).type == 6;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int position) {
            HomeModel model = (HomeModel) o;

            holder.getView(R.id.more_layout).setOnClickListener(new OpenMusiciansClickListener(this, model));
            ((TextView) holder.getView(R.id.title)).setText(model.name);

            RecyclerView list = holder.getView(R.id.recycler_view);
            // A recycled holder's inner list already has an adapter from its earlier bind, so the
            // decoration is added only on the first bind. Without this check, each rebind would
            // stack one more decoration and the spacing would grow.
            if (list.getAdapter() == null) {
                list.addItemDecoration(new UniformSpacingDecoration(MusicUtils.dpToPx(8.0F)));
            }
            // 8dp padding on all four sides, added to the 8dp spacing from the decoration.
            list.setPadding(MusicUtils.dpToPx(8.0F), MusicUtils.dpToPx(8.0F), MusicUtils.dpToPx(8.0F), MusicUtils.dpToPx(8.0F));
            list.setHasFixedSize(true);
            // A new layout manager and adapter are set on every bind, so the grid always reflects
            // the model being bound.
            list.setLayoutManager(new GridLayoutManager(MusicApp.appContext, 3));
            list.setAdapter(new HomeTitledAdapter(this, _mActivity, R.layout.home_link_item, model.list));
        }
    }

    /**
     * Handles type 14 sections: like the type 6 grid, but it uses HomeLinkAdapter,
     * HomeListClickListener, and a cap of six entries.
     */
    public class ShortGridSectionDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {

        // Owning fragment, used by the click listeners
        final HomeFragment owner = HomeFragment.this;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_section_item;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return ((HomeModel) o).type == 14;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int position) {
            HomeModel model = (HomeModel) o;

            holder.getView(R.id.more_layout).setOnClickListener(new HomeListClickListener(this, model));
            ((TextView) holder.getView(R.id.title)).setText(model.name);

            RecyclerView list = holder.getView(R.id.recycler_view);
            if (list.getAdapter() == null) {
                list.addItemDecoration(new UniformSpacingDecoration(MusicUtils.dpToPx(8.0F)));
            }
            list.setPadding(MusicUtils.dpToPx(8.0F), MusicUtils.dpToPx(8.0F), MusicUtils.dpToPx(8.0F), MusicUtils.dpToPx(8.0F));
            list.setHasFixedSize(true);
            list.setLayoutManager(new GridLayoutManager(MusicApp.appContext, 3));
            // Lists longer than six show only their first six, which is two rows of three. A list
            // of 9 shows entries 0 to 5, and a list of 4 shows all 4. subList is a view backed by
            // model.list.
            list.setAdapter(new HomeLinkAdapter(this, _mActivity, R.layout.home_link_item,
                    model.list.size()>6 ? model.list.subList(0, 6) : model.list));
        }
    }

    /**
     * Handles type 12 sections: a single horizontal row of model.list entries through
     * HomeSongsAdapter, with OpenTopicsClickListener on the header.
     */
    public class HorizontalSectionDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {

        // Owning fragment, used by the click listeners
        final HomeFragment owner = HomeFragment.this;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_section_item;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return ((HomeModel) o).type == 12;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int position) {
            HomeModel model = (HomeModel) o;

            holder.getView(R.id.more_layout).setOnClickListener(new OpenTopicsClickListener(this, model));
            ((TextView) holder.getView(R.id.title)).setText(model.name);

            RecyclerView list = holder.getView(R.id.recycler_view);
            if (list.getAdapter() == null) {
                // Uses EdgeSpacingDecoration with 12dp in place of the uniform spacing that the
                // grid sections use; the same first-bind guard keeps it from stacking.
                list.addItemDecoration(new EdgeSpacingDecoration(MusicUtils.dpToPx(12.0F)));
            }
            list.setHasFixedSize(true);
            list.setLayoutManager(new WrapContentLinearLayoutManager(MusicApp.appContext, RecyclerView.HORIZONTAL, false));
            // Horizontal padding only, since a single row needs no top or bottom inset.
            list.setPadding(MusicUtils.dpToPx(8.0F), 0, MusicUtils.dpToPx(8.0F), 0);
            list.setAdapter(new HomeSongsAdapter(this, _mActivity, R.layout.home_song_item, model.list));
        }
    }

    /**
     * Handles type 3 sections: a full three-column grid of album_item cells through
     * HomeAlbumAdapter. The header's OpenDetailClickListener opens a playlist grid for this
     * model's id and name.
     */
    public class ThreeColumnDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {

        // Owning fragment, used by the click listeners
        final HomeFragment owner = HomeFragment.this;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_section_item;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return ((HomeModel) o).type == 3;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int position) {
            HomeModel model = (HomeModel) o;
            holder.getView(R.id.more_layout).setOnClickListener(new OpenDetailClickListener(this, model));
            ((TextView) holder.getView(R.id.title)).setText(model.name);

            RecyclerView list = holder.getView(R.id.recycler_view);
            if (list.getAdapter() == null) {
                list.addItemDecoration(new UniformSpacingDecoration(MusicUtils.dpToPx(8.0F)));
            }
            list.setPadding(MusicUtils.dpToPx(8.0F), MusicUtils.dpToPx(8.0F), MusicUtils.dpToPx(8.0F), MusicUtils.dpToPx(8.0F));
            list.setHasFixedSize(true);
            list.setLayoutManager(new GridLayoutManager(MusicApp.appContext, 3));
            list.setAdapter(new HomeAlbumAdapter(this, _mActivity, R.layout.album_item, model.list));
        }
    }

    /**
     * Handles type 15 sections: at most six album_item cells through HomeArtistAdapter. The
     * header's OpenListClickListener opens a screen that receives the full, uncapped model.list.
     */
    public class LimitedGridDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {

        // Owning fragment, used by the click listeners
        final HomeFragment owner = HomeFragment.this;
        
        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_section_item;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return ((HomeModel) o).type == 15;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int position) {
            HomeModel model = (HomeModel) o;

            holder.getView(R.id.more_layout).setOnClickListener(new OpenListClickListener(this, model));
            ((TextView) holder.getView(R.id.title)).setText(model.name);

            RecyclerView list = holder.getView(R.id.recycler_view);
            if (list.getAdapter() == null) {
                list.addItemDecoration(new UniformSpacingDecoration(MusicUtils.dpToPx(8.0F)));
            }
            list.setPadding(MusicUtils.dpToPx(8.0F), MusicUtils.dpToPx(8.0F), MusicUtils.dpToPx(8.0F), MusicUtils.dpToPx(8.0F));
            list.setHasFixedSize(true);
            list.setLayoutManager(new GridLayoutManager(MusicApp.appContext, 3));
            list.setAdapter(new HomeArtistAdapter(this, _mActivity, R.layout.album_item,
                    model.list.size()>6 ? model.list.subList(0, 6) : model.list));
        }
    }


    /**
     * Handles type 11 sections: three fixed views in three_item, each bound by position to one
     * entry of model.list.
     */
    public class ThreeItemDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {

        // Owning fragment, used by the click listeners
        final HomeFragment owner = HomeFragment.this;
                
        @Override
        public int getItemViewLayoutId() {
            return R.layout.three_item;
        }

        @Override
        public boolean isForViewType(Object o, int position) {
            return ((HomeModel) o).type == 11;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int position) {
            HomeModel model = (HomeModel) o;
            // Each view gets a listener only if its entry exists. With two entries, video_list is
            // left unbound; entries past the third are ignored.
            if (model.list.size() >= 1) {
                HomeModel.HomeDataModel dataModel = model.list.get(0);
                holder.getView(R.id.top_songs).setOnClickListener(new HomeSongClickListener(this, dataModel));
            }
            if (model.list.size() >= 2) {
                HomeModel.HomeDataModel dataModel = model.list.get(1);
                holder.getView(R.id.layout_playlist).setOnClickListener(new HomePlaylistClickListener(this, dataModel));
            }
            if (model.list.size() >= 3) {
                HomeModel.HomeDataModel dataModel = model.list.get(2);
                holder.getView(R.id.video_list).setOnClickListener(new HomeSectionItemClickListener(this, dataModel));
            }
        }
    }
}
