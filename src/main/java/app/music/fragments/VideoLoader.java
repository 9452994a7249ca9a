package app.music.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

import ads.MoPubNativeHelper;
import ads.NativeAdManager;
import ads.views.NativeViewFactory;
import app.ui.home.SectionHeaderAdapter;
import d.y.a.d_2;

/**
 * a() fetches one page of videos for fragment.genre; e() takes that result and updates the
 * fragment's list, ad header and paging state.
 */
public class VideoLoader extends d_2 {
    public final VideoListFragment fragment;

    public VideoLoader(VideoListFragment f) {
        fragment = f;
    }

    @Override
    public Object a() throws InterruptedException {
        ArrayList<SongInfo> videos = null;

        try {
            videos = new ArrayList();
            List items;

            // A null token means the first page is fetched; otherwise the saved token asks for the
            // next one. Every successful fetch replaces the token.
            if (fragment.nextPageToken == null) {
                k.e.a.a.g_2 response = k.e.a.a.t.c_2.i(k.c.a.g_2.k(0), k.c.a.g_2.k(0).f()
                        .n(fragment.genre, VideoListFragment.tags, ""));

                fragment.nextPageToken = response.e();
                items = response.f();
            } else {
                k.e.a.a.l_2 service = k.c.a.g_2.k(0);
                k.e.a.a.q.e_2 query = k.c.a.g_2.k(0).f()
                        .n(fragment.genre, VideoListFragment.tags, "");
                k.e.a.a.f_2.a_2 response = service.e(query).m(fragment.nextPageToken);

                fragment.nextPageToken = response.b;
                items = response.a;
            }
            // hasMore follows the token: null after a fetch means no further page.
            fragment.hasMore = fragment.nextPageToken != null;

            if (items != null) {
                List<SongInfo> songs = new ArrayList<>();
                // Each item is cast to k.e.a.a.v.g_2. An item of another type throws
                // ClassCastException, which is caught below, so the whole page becomes null.
                for (k.e.a.a.c_2 item : (List<k.e.a.a.c_2>) items) {
                    k.e.a.a.v.g_2 video = (k.e.a.a.v.g_2) item;

                    SongInfo songInfo = new SongInfo();
                    songInfo.l = "vidseo_ymsic_music";
                    songInfo.i(video.e());
                    songInfo.j(video.b());
                    songInfo.f(video.h());
                    songInfo.h(video.d());
                    songInfo.m(item.e());
                    songs.add(songInfo);
                }
                videos.addAll(songs);
            }
        } catch (Throwable t) {
            // Any failure gives null rather than a partial list; e() then only hides the loading
            // view and leaves the list and flags as they were.
            videos= null;
            t.printStackTrace();
        }
        return videos;
    }

    @Override
    public void e(Object paramObject) {
        ArrayList<SongInfo> array = (ArrayList) paramObject;
        fragment.loadingView.hideAll();

        if (array != null) {
            // Read before any header or item is added, so it is where the new rows start. It is
            // the wrapper's count, headers included.
            int executedSongs = fragment.recyclerView.getAdapter().getItemCount();

            int numInsertedSongs = array.size();
            int position = executedSongs;
            NativeAd ad = NativeAdManager.getNativeAd(MusicApp.appContext);

            // an ad header goes two rows below the items already shown
            if (ad != null && array.size() > 4) {
                // An ad header needs more than 4 new videos (5 or more). NativeAdManager's ad is
                // tried first, then MoPubNativeHelper's view, then NativeViewFactory's.
                SectionHeaderAdapter wrapperAdapter = fragment.wrapperAdapter;
                // With 10 rows already shown the header is placed at row 12, inside the new batch.
                int headerPosition = position + 2;
                SectionHeaderAdapter.Header header = new SectionHeaderAdapter.Header(
                        NativeAdManager.renderNativeAdView(fragment.u(), ad), headerPosition);
                wrapperAdapter.headers.h(headerPosition, header);
                // The header is an extra row, so 20 videos plus a header notify 21 rows starting
                // at executedSongs.
                numInsertedSongs = numInsertedSongs + 1;
            } else {
                if (array.size() > 4) {
                    View view = MoPubNativeHelper.getStaticNativeView();

                    if (view == null) {
                        view = NativeViewFactory.create(fragment.Y);
                    }

                    if (view != null) {
                        SectionHeaderAdapter wrapperAdapter = fragment.wrapperAdapter;
                        int headerPosition = position + 2;
                        SectionHeaderAdapter.Header header = new SectionHeaderAdapter.Header(view, headerPosition);
                        wrapperAdapter.headers.h(headerPosition, header);
                        numInsertedSongs = numInsertedSongs + 1;
                    }
                }
            }
            // items backs songAdapter, so this append has to come before the insert notification
            // below.
            fragment.items.addAll(array);

            RecyclerView.Adapter adapter = fragment.recyclerView.getAdapter();
            adapter.notifyItemRangeInserted(executedSongs, numInsertedSongs);

            if (fragment.hasMore) {
                if (fragment.endlessScroller == null && fragment.recyclerView != null) {
                    // attach the load-more scroll handling once
                    RecyclerView recyclerView = fragment.recyclerView;
                    // The scroller is built over this list's adapter and layout manager, both set
                    // in VideoListFragment.n(). It is attached only once, while endlessScroller is
                    // null.
                    if (recyclerView.getAdapter() == null) {
                        throw new IllegalStateException("Adapter needs to be set!");
                    }
                    if (recyclerView.getLayoutManager() == null) {
                        throw new IllegalStateException("LayoutManager needs to be set on the RecyclerView");
                    }
                    fragment.endlessScroller = new d.x.b.e_2(recyclerView, fragment.loadMoreListener, 2, true,
                            d.x.b.c_2.a, new d.x.b.a_2(recyclerView.getLayoutManager()));
                }
                if (fragment.endlessScroller != null)
                    fragment.endlessScroller.a(true);
                // Both flags are reset only when a page arrives. loadEnded true makes
                // loadMoreListener.b() report true.
                fragment.loading = false;
                fragment.loadEnded = false;
            } else {
                if (fragment.endlessScroller != null)
                    fragment.endlessScroller.a(false);
                fragment.loading = false;
                fragment.loadEnded = true;
            }
        }
    }
}
