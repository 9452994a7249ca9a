/*
 * Rebuilds a local songs fragment's list from its two sources, database songs first and then
 * storage songs. It then updates the empty view and the play-all menu item and, unless skipAds is
 * set, the ad header. It does nothing once the fragment is detached or has no RecyclerView, and it
 * ends with a full data-set change notification.
 */
package app.music.fragments;

import android.view.View;

import com.lanlevan.musicplayer.R;

import app.music.net.AppSettings;
import app.ui.home.SectionHeaderAdapter;

public class ListRefreshRunnable implements Runnable {

    public final LocalSongsFragment owner;
    public final boolean skipAds;

    public ListRefreshRunnable(LocalSongsFragment owner,boolean skipAds){
        this.owner = owner;
        this.skipAds = skipAds;
    }

    @Override
    public void run() {
        if(   !owner.isAdded()
                || owner.recyclerView==null ) return;

        // Clearing first makes the list mirror the current dbSongs and storageSongs instead of
        // accumulating them.
        owner.songs.clear();

        if(owner.dbSongs !=null && owner.dbSongs.size()>0)
            owner.songs.addAll(owner.dbSongs);

        if(owner.storageSongs !=null && owner.storageSongs.size()>0)
            owner.songs.addAll(owner.storageSongs);

        if(owner.songs.size()==0){
            if(owner.emptyView!=null)
                owner.emptyView.setVisibility(View.VISIBLE);
            if(owner.toolbar!=null)
                owner.toolbar.getMenu().findItem(R.id.play_all).setVisible(false);
        }else{
            if(owner.emptyView!=null)
                owner.emptyView.setVisibility(View.GONE);
            if(owner.toolbar!=null)
                owner.toolbar.getMenu().findItem(R.id.play_all).setVisible(true);
        }

        if(!skipAds) {

            owner.sectionAdapter.headers.clear();

            View bannerView = ads.NativeAdManager.renderBannerView(owner._mActivity);

            owner.sectionAdapter.headers.clear();

            // An ad is placed only when there are more than four songs; the header is stored under
            // key 33 with position 2. The code tries a rendered banner first, then a preloaded
            // view, then a fallback that needs access.
            if(bannerView!=null && owner.songs.size()>4 ){
                owner.sectionAdapter.headers.put(33,new SectionHeaderAdapter.SectionHeader(bannerView,2));
            }else if(owner.songs.size()>4 ) {
                bannerView = ads.MoPubNativeHelper.getPreloadedView();

                if (bannerView == null && AppSettings.getInstance().hasAnyAccess())
                    bannerView = app.ads.natives.fallback.FallbackNativeAd.createView(owner._mActivity);

                if(bannerView!=null)
                    owner.sectionAdapter.headers.put(33,new SectionHeaderAdapter.SectionHeader(bannerView,2));
            }

        }

        owner.recyclerView.getAdapter().notifyDataSetChanged();

    }
}
