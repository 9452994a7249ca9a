/*
 * Loads one page for LinearSongListFragment and applies it to the fragment, much as the grid task
 * does. In addition, it places at most one ad row into the SectionHeaderAdapter's headers map for
 * each page. The ad comes from NativeAdManager, else from MoPubNativeHelper's static view, else
 * from FallbackNativeAd. It reads and writes the fragment's public fields directly, so the
 * fragment's views and adapter must exist before onSuccess runs.
 */
package app.home.data;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ads.MoPubNativeHelper;
import ads.NativeAdManager;
import app.ads.natives.fallback.FallbackNativeAd;
import app.music.net.AppSettings;
import app.ui.home.SectionHeaderAdapter;
import com.facebook.ads.NativeAd;
import com.lanlevan.musicplayer.MusicApp;
import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemCreator;
import com.silencedut.taskscheduler.Task;

public class LinearListLoadTask extends Task {

    public final LinearSongListFragment owner;

    @Override
    public Object doInBackground() throws InterruptedException {
        return owner.loadData();
    }

    @Override
    public void onSuccess(Object object) {
        // The result is cast without a check. A null or empty page falls to the two else branches
        // below.
        ArrayList<Object> dataset = (ArrayList) object;
        owner.loadingView.setVisibility(View.GONE);

        if (dataset != null && dataset.size() > 0) {
            owner.emptyView.setVisibility(View.GONE);
            // add data to state
            int startIndex = 0;
            if (owner.loading) {
                // The adapter count includes header rows already placed, so the new page starts
                // after any earlier ad rows.
                startIndex = owner.adapter.getItemCount();
                int itemsCount = dataset.size();

                // A native ad is requested once for each page and may be null, which moves on to
                // the static ad view path.
                NativeAd ad = NativeAdManager.getNativeAd(MusicApp.appContext);

                // an ad section is inserted only once the list holds more than four items
                if (ad != null && owner.items.size() > 4) {
                    // The header is keyed by adapter position startIndex + 2, the third row of the
                    // new block. For example, with 25 rows shown, it is keyed at 27. itemsCount
                    // grows by one so the insert notice also covers the header row.
                    SectionHeaderAdapter.SectionHeader adSection = new SectionHeaderAdapter.SectionHeader(NativeAdManager.renderNativeAdView(owner.getActivity(), ad), startIndex + 2);
                    owner.adapter.headers.put(startIndex + 2, adSection);
                    itemsCount++;
                } else if (owner.items.size() > 4) {
                    // The MoPub static view is tried first. FallbackNativeAd is used only when
                    // that yields null and AppSettings reports hasAnyAccess.
                    View staticAdView = MoPubNativeHelper.getStaticNativeView();
                    if (staticAdView == null && AppSettings.getInstance().hasAnyAccess()) {
                        staticAdView = FallbackNativeAd.createView(owner._mActivity);
                    }
                    // If no view was obtained, no header is added and itemsCount stays at the page
                    // size.
                    if (staticAdView != null) {
                        SectionHeaderAdapter.SectionHeader adSection = new SectionHeaderAdapter.SectionHeader(staticAdView, startIndex + 2);
                        owner.adapter.headers.put(startIndex + 2, adSection);
                        itemsCount++;
                    }
                }

                owner.items.addAll(dataset);
                owner.adapter.notifyItemRangeInserted(startIndex, itemsCount);
            } else {
                // A full reload drops every earlier ad header, so that header positions from
                // earlier pages no longer apply to the new list.
                owner.adapter.headers.clear();
                startIndex = owner.adapter.getItemCount();

                NativeAd ad = NativeAdManager.getNativeAd(MusicApp.appContext);

                // items still holds the previous list here, because it is cleared below. With four
                // or fewer old items, including an empty list, no ad header is added.
                if (ad != null && owner.items.size() > 4) {
                    // Key 2 puts the ad in the third adapter row of the reloaded list.
                    SectionHeaderAdapter.SectionHeader adSection = new SectionHeaderAdapter.SectionHeader(NativeAdManager.renderNativeAdView(owner.getActivity(), ad), 2);
                    owner.adapter.headers.put(2, adSection);
                } else if (owner.items.size() > 4) {
                    View staticAdView = MoPubNativeHelper.getStaticNativeView();
                    if (staticAdView == null && AppSettings.getInstance().hasAnyAccess()) {
                        staticAdView = FallbackNativeAd.createView(owner._mActivity);
                    }
                    if (staticAdView != null) {
                        SectionHeaderAdapter.SectionHeader adSection = new SectionHeaderAdapter.SectionHeader(staticAdView, 2);
                        owner.adapter.headers.put(2, adSection);
                    }
                }

                owner.items.clear();
                owner.items.addAll(dataset);
                owner.adapter.notifyDataSetChanged();
            }

            // After each non-empty page, the paging state follows hasMoreData, as in the grid
            // task: the helper is built once, and the flags are reset or ended.
            if (owner.hasMoreData()) {
                if (owner.loadMoreHelper == null && owner.recyclerView != null) {
                    // initialize load more helper
                    RecyclerView view = owner.recyclerView;
                    if (view.getAdapter() == null) {
                        throw new IllegalStateException("Adapter needs to be set!");
                    }
                    if (view.getLayoutManager() == null) {
                        throw new IllegalStateException("LayoutManager needs to be set on the RecyclerView");
                    }
                    owner.loadMoreHelper = Paginate.with(view, owner.loadListener).setLoadingTriggerThreshold(5).addLoadingListItem(true).setLoadingListItemCreator(LoadingListItemCreator.DEFAULT).build();
                }
                owner.loadMoreHelper.setHasMoreDataToLoad(true);
                owner.loading = false;
                owner.endReached = false;
            } else if (owner.loadMoreHelper != null) {
                owner.loadMoreHelper.setHasMoreDataToLoad(false);
                owner.loading = false;
                owner.endReached = true;
            }
        } else if (owner.loading) {
            if (owner.loadMoreHelper != null) {
                owner.loadMoreHelper.setHasMoreDataToLoad(false);
                owner.loading = false;
                owner.endReached = true;
            }
        } else {
            owner.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public LinearListLoadTask(LinearSongListFragment owner) {
        super();
        this.owner = owner;
    }
}
