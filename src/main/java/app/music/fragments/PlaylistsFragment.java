/*
 * Shows the user's playlists in a pull-to-refresh list fed by the base fragment's loader under id
 * 6. initView wires the views, registers the loader callbacks and turns the spinner on. Each load
 * result refills the shared items list that the adapter was built over, and a StopRefreshTask
 * posted 100 ms later turns the spinner off. Swipes and the two subscribed events restart that
 * same loader. After each successful load, a native ad view is put in the ad container when any ad
 * source yields one.
 */
package app.music.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.core.content.ContextCompat;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAdLayout;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.widget.WrapContentLinearLayoutManager;

import ads.MoPubNativeHelper;
import ads.NativeAdManager;
import app.ads.natives.fallback.FallbackNativeAd;
import app.music.net.AppSettings;
import app.playback.DownloadsChangedEvent;
import app.playback.PlaylistsChangedEvent;
import app.model.SongList;
import app.ui.home.PlaylistAdapter;
import app.music.search.loader.BaseLoaderFragment;
import app.dialog.CreatePlaylistDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaylistsFragment extends BaseLoaderFragment {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public NativeAdLayout adContainer;

    /**
     * The same list instance is handed to the adapter in initView and refilled in place on every
     * load, so it is cleared and refilled rather than replaced.
     */
    public List<SongList> items = new ArrayList<>();
    /**
     * Consumed by onLoadFinished, so the fall-down animation plays on the first load and on swipe
     * reloads only; event-driven reloads leave it false and update without animating.
     */
    public boolean animateNextLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void initView(View view) {

        view.findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatePlaylistDialog dialog = new CreatePlaylistDialog();
                dialog.setArguments(new Bundle());
                dialog.show(getChildFragmentManager(), "CREATE_PLAYLIST");
            }
        });

        view.findViewById(R.id.open_panel).setOnClickListener(new OpenPanelClickListener(this));

        adContainer = view.findViewById(R.id.native_container);
        recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(MusicApp.appContext));
        PlaylistAdapter recyclerAdapter = new PlaylistAdapter(getContext(), R.layout.item_playlist, items);

        recyclerView.setAdapter(recyclerAdapter);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(MusicApp.appContext, R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                animateNextLoad = true;
                // Uses the same id the callbacks are registered under in initView, so the reload
                // goes back through sectionsLoaderCallbacks.
                restartLoader(6);
            }
        });
        // The spinner stays on until onLoadFinished posts a StopRefreshTask.
        refreshLayout.setRefreshing(true);

        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(MusicApp.appContext, R.anim.layout_fall_down);
        recyclerView.setLayoutAnimation(animation);

        // Id 6 is the key that every restartLoader call in this class reuses.
        addLoaderCallbacks(6, sectionsLoaderCallbacks);
    }


    public BaseLoaderFragment.ListLoaderCallbacks<List<SongList>> sectionsLoaderCallbacks =
            new BaseLoaderFragment.ListLoaderCallbacks<List<SongList>>() {

                @Override
                public void onLoadFinished(Loader<List<SongList>> loader, List<SongList> data) {
                    // Posted before the guard below, so the spinner stops even when the fragment
                    // is detached or the data is null.
                    refreshLayout.postDelayed(new StopRefreshTask(PlaylistsFragment.this), 100);

                    // When the fragment is detached or the loader returned null, the list keeps
                    // its previous contents.
                    if (isAdded() && data != null) {
                        items.clear();
                        items.addAll(data);
                        recyclerView.getAdapter().notifyDataSetChanged();

                        if (animateNextLoad) {
                            animateNextLoad = false;
                            recyclerView.scheduleLayoutAnimation();
                        }
                        // load native ads
                        View view = NativeAdManager.renderBannerView(getActivity());
                        // Ad sources are tried in order: the rendered banner, then a preloaded
                        // view, then a fallback view, which is used only when AppSettings reports
                        // some access. If none yields a view, the container's visibility and
                        // content stay as they were.
                        if (view == null)
                            view = MoPubNativeHelper.getPreloadedView();
                        if (view == null && AppSettings.getInstance().hasAnyAccess())
                            view = FallbackNativeAd.createView(_mActivity);
                        if (view != null) {
                            adContainer.setVisibility(View.VISIBLE);
                            // Clears any earlier ad so that repeated loads do not stack views in
                            // the container.
                            adContainer.removeAllViews();
                            adContainer.addView(view);
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<List<SongList>> loader) {
                }

                // The loader gets no selection, arguments or sort order, and an empty filter
                // value.
                @Override
                public String getSelection() {
                    return null;
                }

                @Override
                public String[] getSelectionArgs() {
                    return null;
                }

                @Override
                public String getFilterValue() {
                    return "";
                }

                @Override
                public String getSortOrder() {
                    return null;
                }
            };


    /**
     * Delivered on the main thread, where the loader can be restarted. animateNextLoad is not set,
     * so this reload skips the animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(PlaylistsChangedEvent event) {
        restartLoader(6);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadsChanged(DownloadsChangedEvent event) {
        restartLoader(6);
    }


}
