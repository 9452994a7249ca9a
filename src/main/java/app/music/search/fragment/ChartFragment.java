/*
 * Searches NewPipe's service at index 0 page by page and turns each result into a SongInfo for the
 * search list. The fragment holds the paging state, nextToken and moreAvailable. Its nested loader
 * reads that state and moves it forward on every load. resetResults clears the token so the next
 * load starts a new search. The query text comes from the fragment's keyword field, and the
 * content filter comes from the static requestFields list that onViewCreated fills.
 */
package app.music.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

import app2.StringDecoder;
import app.music.search.base.SongSearchFragment;
import app.music.search.loader.AsyncDataLoader;
import app.helper.CachingAsyncTaskLoader;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.NewPipe;

public class ChartFragment extends SongSearchFragment {

    /**
     * Shared by every instance of this class; it holds the single content filter passed to
     * fromQuery.
     */
    public static final ArrayList<String> requestFields = new ArrayList<>(1);

    public volatile boolean moreAvailable = false;
    public Page nextToken;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing before adding keeps exactly one filter in the list however many times the view
        // is recreated.
        requestFields.clear();
        requestFields.add(StringDecoder.decode(""));
    }

    @Override
    public int getLoaderId() {
        // String.hashCode is deterministic, so the id is the same on every call and for every
        // instance.
        return StringDecoder.decode("").hashCode();
    }

    @Override
    public void resetResults() {
        // A null token makes the next loadData call take the fresh-search branch instead of
        // paging.
        nextToken = null;
    }

    @Override
    public boolean hasMore() {
        return moreAvailable;
    }

    @Override
    public CachingAsyncTaskLoader createLoader() {
        return new ChartLoader(MusicApp.appContext, this);
    }

    public static class ChartLoader extends AsyncDataLoader {

        public ChartFragment owner;

        public ChartLoader(Context context, ChartFragment owner) {
            super(context, owner);
            this.owner = owner;
        }

        @Override
        public Object loadData(String keyword) {
            List<SongInfo> list = null;
            try {
                list = new ArrayList<>();
                List items;
                // first request starts a new search, later ones fetch the next page
                if (owner.nextToken == null) {
                    // The first page's items are the search info's related items, and its
                    // next-page marker is stored for later calls.
                    ListInfo response = SearchInfo
                            .getInfo(NewPipe.getService(0),
                                    NewPipe.getService(0).getSearchQHFactory()
                                            .fromQuery(owner.keyword, requestFields, ""));
                    owner.nextToken = response.getNextPage();
                    items = response.getRelatedItems();
                } else {
                    // For later pages a search extractor is built again from the same keyword and
                    // filter, then asked for the page that the previous call stored.
                    ListExtractor.InfoItemsPage itemsPage =
                            NewPipe.getService(0).getSearchExtractor(NewPipe.getService(0).getSearchQHFactory().fromQuery(owner.keyword, requestFields, ""))
                                    .getPage(owner.nextToken);
                    owner.nextToken = itemsPage.getNextPage();
                    items = itemsPage.getItems();
                }
                // A null next page means the service reported no further results, so hasMore turns
                // false.
                owner.moreAvailable = owner.nextToken != null;
                if (items != null) {
                    List<SongInfo> songInfoList = new ArrayList<>();
                    for (InfoItem item : (List<InfoItem>) items) {
                        SongInfo songInfo = new SongInfo();
                        songInfo.source = (StringDecoder.decode(""));
                        // Every item is cast to StreamInfoItem; any other kind throws, the catch
                        // discards the whole batch and loadData returns null.
                        StreamInfoItem video = (StreamInfoItem) item;
                        songInfo.setSongId(video.getUrl());
                        songInfo.setArtist(video.getUploaderName());
                        songInfo.setSongName(video.getName());
                        songInfo.setArtist(video.getUploaderName());
                        songInfo.setSongCover(video.getThumbnailUrl());
                        songInfo.setPageUrl(item.getUrl());
                        songInfoList.add(songInfo);
                    }
                    list.addAll(songInfoList);
                }
            } catch (Throwable ignore) {
                ignore.printStackTrace();
                // Null, not an empty list, is returned on any failure, while a search that yields
                // no items gives an empty list.
                list = null;
            }
            return list;
        }
    }
}
