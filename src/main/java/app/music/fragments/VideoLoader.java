package app.music.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;
import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemCreator;

import java.util.ArrayList;
import java.util.List;

import ads.MoPubNativeHelper;
import ads.NativeAdManager;
import app.ads.natives.fallback.FallbackNativeAd;
import app.ui.home.SectionHeaderAdapter;
import com.silencedut.taskscheduler.Task;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.NewPipe;

/**
 * doInBackground() fetches one page of videos for fragment.genre; onSuccess() takes that result
 * and updates the fragment's list, ad header and paging state.
 */
public class VideoLoader extends Task {
    public final VideoListFragment fragment;

    public VideoLoader(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground() throws InterruptedException {
        ArrayList<SongInfo> videos = null;

        try {
            videos = new ArrayList();
            List items;

            // A null token means the first page is fetched; otherwise the saved token asks for the
            // next one. Every successful fetch replaces the token.
            if (fragment.nextPageToken == null) {
                ListInfo response = SearchInfo.getInfo(NewPipe.getService(0), NewPipe.getService(0).getSearchQHFactory()
                        .fromQuery(fragment.genre, VideoListFragment.tags, ""));

                fragment.nextPageToken = response.getNextPage();
                items = response.getRelatedItems();
            } else {
                StreamingService service = NewPipe.getService(0);
                SearchQueryHandler query = NewPipe.getService(0).getSearchQHFactory()
                        .fromQuery(fragment.genre, VideoListFragment.tags, "");
                ListExtractor.InfoItemsPage response = service.getSearchExtractor(query).getPage(fragment.nextPageToken);

                fragment.nextPageToken = response.getNextPage();
                items = response.getItems();
            }
            // hasMore follows the token: null after a fetch means no further page.
            fragment.hasMore = fragment.nextPageToken != null;

            if (items != null) {
                List<SongInfo> songs = new ArrayList<>();
                // Each item is cast to StreamInfoItem. An item of another type throws
                // ClassCastException, which is caught below, so the whole page becomes null.
                for (InfoItem item : (List<InfoItem>) items) {
                    StreamInfoItem video = (StreamInfoItem) item;

                    SongInfo songInfo = new SongInfo();
                    songInfo.source = "vidseo_ymsic_music";
                    songInfo.setSongId(video.getUrl());
                    songInfo.setSongName(video.getName());
                    songInfo.setArtist(video.getUploaderName());
                    songInfo.setSongCover(video.getThumbnailUrl());
                    songInfo.setPageUrl(item.getUrl());
                    songs.add(songInfo);
                }
                videos.addAll(songs);
            }
        } catch (Throwable t) {
            // Any failure gives null rather than a partial list; onSuccess() then only hides the loading
            // view and clears loading, and leaves the list and the other flags as they were.
            videos= null;
            t.printStackTrace();
        }
        return videos;
    }

    @Override
    public void onSuccess(Object result) {
        ArrayList<SongInfo> videos = (ArrayList) result;
        fragment.loadingView.hideAll();
        // a failed fetch ends the load too, so that scrolling asks for the page again
        fragment.loading = false;

        if (videos != null) {
            // Read before any header or item is added, so it is where the new rows start. It is
            // the wrapper's count, headers included.
            int startPosition = fragment.recyclerView.getAdapter().getItemCount();

            int numInsertedSongs = videos.size();
            int position = startPosition;
            NativeAd ad = NativeAdManager.getNativeAd(MusicApp.appContext);

            // an ad header goes two rows below the items already shown
            if (ad != null && videos.size() > 4) {
                // An ad header needs more than 4 new videos (5 or more). NativeAdManager's ad is
                // tried first, then MoPubNativeHelper's view, then FallbackNativeAd's.
                SectionHeaderAdapter wrapperAdapter = fragment.wrapperAdapter;
                // With 10 rows already shown the header is placed at row 12, inside the new batch.
                int headerPosition = position + 2;
                SectionHeaderAdapter.SectionHeader header = new SectionHeaderAdapter.SectionHeader(
                        NativeAdManager.renderNativeAdView(fragment.getActivity(), ad), headerPosition);
                wrapperAdapter.headers.put(headerPosition, header);
                // The header is an extra row, so 20 videos plus a header notify 21 rows starting
                // at startPosition.
                numInsertedSongs = numInsertedSongs + 1;
            } else {
                if (videos.size() > 4) {
                    View view = MoPubNativeHelper.getStaticNativeView();

                    if (view == null) {
                        view = FallbackNativeAd.createView(fragment._mActivity);
                    }

                    if (view != null) {
                        SectionHeaderAdapter wrapperAdapter = fragment.wrapperAdapter;
                        int headerPosition = position + 2;
                        SectionHeaderAdapter.SectionHeader header = new SectionHeaderAdapter.SectionHeader(view, headerPosition);
                        wrapperAdapter.headers.put(headerPosition, header);
                        numInsertedSongs = numInsertedSongs + 1;
                    }
                }
            }
            // items backs songAdapter, so this append has to come before the insert notification
            // below.
            fragment.items.addAll(videos);

            fragment.recyclerView.getAdapter().notifyItemRangeInserted(startPosition, numInsertedSongs);

            if (fragment.hasMore) {
                if (fragment.endlessScroller == null && fragment.recyclerView != null) {
                    // attach the load-more scroll handling once
                    RecyclerView recyclerView = fragment.recyclerView;
                    // The scroller is built over this list's adapter and layout manager, both set
                    // in VideoListFragment.onLazyInitView(). It is attached only once, while endlessScroller is
                    // null.
                    if (recyclerView.getAdapter() == null) {
                        throw new IllegalStateException("Adapter needs to be set!");
                    }
                    if (recyclerView.getLayoutManager() == null) {
                        throw new IllegalStateException("LayoutManager needs to be set on the RecyclerView");
                    }
                    fragment.endlessScroller = Paginate.with(recyclerView, fragment.loadMoreListener).setLoadingTriggerThreshold(2)
                            .addLoadingListItem(true).setLoadingListItemCreator(LoadingListItemCreator.DEFAULT).build();
                }
                if (fragment.endlessScroller != null)
                    fragment.endlessScroller.setHasMoreDataToLoad(true);
                // loadEnded is reset only when a page arrives. loadEnded true makes
                // loadMoreListener.hasLoadedAllItems() report true.
                fragment.loading = false;
                fragment.loadEnded = false;
            } else {
                if (fragment.endlessScroller != null)
                    fragment.endlessScroller.setHasMoreDataToLoad(false);
                fragment.loading = false;
                fragment.loadEnded = true;
            }
        }
    }
}
