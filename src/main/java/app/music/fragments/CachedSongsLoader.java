/*
 * Loads one page of songs for the host list's genre on a background task, then appends it to the
 * host's list and adapter on success. doInBackground first tries a cache entry keyed by genre, the
 * word offset and the page index; otherwise it fetches the page and caches it only when it is page
 * zero, for 86400 seconds. onSuccess reads and updates host fields that the fragment shares:
 * loading, pageIndex, hasMore, loadEnded, songs and the lazily built endless scroller. A page of
 * exactly 40 songs is taken to mean that more pages exist.
 */
package app.music.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;
import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemCreator;

import java.util.ArrayList;

import app.ads.cache.CacheStore;
import app.music.net.AppSettings;
import app.music.net.SongListLoader;
import app.ui.home.SectionHeaderAdapter;

public class CachedSongsLoader extends com.silencedut.taskscheduler.Task<ArrayList<SongInfo>> {

    public final MusicListFragment host;

    public CachedSongsLoader(MusicListFragment host){
        this.host = host;
    }

    @Override
    public ArrayList<SongInfo> doInBackground() throws InterruptedException {

        ArrayList<SongInfo> songs=null;

        try{
            // Key example: genre Rock at page 1 gives the key Rockoffset1. Any cache error is
            // swallowed, so the code falls through to the network fetch.
            songs = (ArrayList<SongInfo>) CacheStore.getInstance(MusicApp.appContext).get(host.genre+"offset"+host.pageIndex);
            if(songs!=null)
                return songs;
        }catch (Throwable th){
            th.getMessage();
        }

        songs = SongListLoader.fetchSongsByCategory(host.genre,host.pageIndex);

        // Only a non-empty first page is cached, so an empty or failed result is never stored.
        if(songs!=null && songs.size()>0 && host.pageIndex==0){

            try {

                CacheStore.getInstance(MusicApp.appContext).put(host.genre+"offset"+host.pageIndex, songs, 86400);

            }catch (Throwable th){
                th.getMessage();
            }
        }

        return songs;
    }

    @Override
    public void onSuccess(ArrayList<SongInfo> list) {

        host.loadingView.hideAll();
        // a failed fetch ends the load too, so that scrolling asks for the page again
        host.loading = false;

        if(list==null) {
            return;
        }

        // The old item count marks where the new rows begin, so it must be read before the songs
        // are added.
        int lastPosition = host.recyclerView.getAdapter().getItemCount();

        int inserted = list.size();

        NativeAd ad = ads.NativeAdManager.getNativeAd(MusicApp.appContext);

        // With more than four songs, one ad row is registered as a header at lastPosition+2 (after
        // 40 rows it sits at 42), and inserted grows by one so the range notification covers it.
        if(ad!=null && list.size()>4 ){
            host.wrapperAdapter.headers.put(lastPosition+2,new SectionHeaderAdapter.SectionHeader(ads.NativeAdManager.renderNativeAdView(host.getActivity(),ad),lastPosition+2));
            inserted++;
        }else if(list.size()>4 ) {
            View bannerView = ads.MoPubNativeHelper.getStaticNativeView();

            if (bannerView == null) {
                // The fallback view is built only when AppSettings reports any access.
                boolean hasAccess = AppSettings.getInstance().hasAnyAccess();

                if(hasAccess) {
                    bannerView = app.ads.natives.fallback.FallbackNativeAd.createView(host._mActivity);
                }
            }

            if(bannerView!=null){
                host.wrapperAdapter.headers.put(lastPosition+2,new SectionHeaderAdapter.SectionHeader(bannerView,lastPosition+2));
                inserted++;
            }


        }

        // A full page of 40 advances pageIndex for the next load; any shorter page, including an
        // empty one, ends pagination.
        if(list.size()==40) {
            host.pageIndex++;
            host.hasMore = true;
        }else {
            host.hasMore = false;
        }

        host.songs.addAll(list);

        host.recyclerView.getAdapter().notifyItemRangeInserted(lastPosition, inserted);

        if (host.hasMore) {

            // The scroller is built once, on the first page that promises more, and needs an
            // adapter and a layout manager already set; it calls loadMoreListener when the list is
            // two items from its end.
            if (host.endlessScroller == null) {
                RecyclerView recyclerView = host.recyclerView;
                if (recyclerView != null) {
                    if (recyclerView.getAdapter() == null) {
                        throw new IllegalStateException("Adapter needs to be set!");
                    }
                    if (recyclerView.getLayoutManager() == null) {
                        throw new IllegalStateException("LayoutManager needs to be set on the RecyclerView");
                    }
                    host.endlessScroller = Paginate.with(recyclerView, host.loadMoreListener).setLoadingTriggerThreshold(2)
                            .addLoadingListItem(true).setLoadingListItemCreator(LoadingListItemCreator.DEFAULT).build();
                }
            }

            if (host.endlessScroller != null)
                host.endlessScroller.setHasMoreDataToLoad(true);

            host.loading = false;
            host.loadEnded=false;
        } else {

            if (host.endlessScroller != null)
                host.endlessScroller.setHasMoreDataToLoad(false);

            host.loading = false;
            host.loadEnded=true;

        }


    }
}
