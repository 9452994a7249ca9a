/*
 * Search results page that fetches songs from a JSON endpoint one numbered page at a time. The
 * fragment holds the paging state, and its nested loader reads and advances it. Each loadData call
 * requests the current page and turns the returned entries into SongInfo objects. It moves to the
 * next page only when the server sent a full page of 40. resetResults sends the next load back to
 * page 1, and destroying the view cancels requests that carry this page's tag.
 */
package app.music.search.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;

import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;
import app2.StringDecoder;
import app.music.net.PrefKeys;
import app.helper.CachingAsyncTaskLoader;
import app.helper.MusicUtils;
import app.helper.RoundRobin;
import app.music.search.loader.AsyncDataLoader;
import app.music.search.base.SongSearchFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PagedSongListFragment extends SongSearchFragment {

    /**
     * Next page to request; starts at 1 and is raised by the loader after each full page.
     */
    public int pageIndex = 1;
    /**
     * Overwritten by the loader after every load, whether it succeeds or fails.
     */
    public boolean hasMore = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // loadData tags its requests with PrefKeys' class name, so this cancels any still in
        // flight when the view goes away.
        RequestExecutor.cancel(PrefKeys.class.getName());
    }

    @Override
    public int getLoaderId() {
        return StringDecoder.decode("").hashCode();
    }

    @Override
    public void resetResults() {
        // Only the page goes back to 1; hasMore keeps its value until the next load overwrites it.
        pageIndex = 1;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public CachingAsyncTaskLoader createLoader() {
        return new PagedSongLoader(MusicApp.appContext, this);
    }

    public static class PagedSongLoader extends AsyncDataLoader {

        /**
         * Owner whose pageIndex the loader reads and whose pageIndex and hasMore it updates at the
         * end of loadData.
         */
        public PagedSongListFragment owner;

        public PagedSongLoader(Context context, PagedSongListFragment owner) {
            super(context, owner);
            this.owner = owner;
        }

        @Override
        public Object loadData(String query) {
            // paged data
            int page = owner.pageIndex;
            // result
            List<SongInfo> results = null;
            // entries in the server's page, counted before those without a singer are dropped
            int received = 0;

            // Any failure in here, such as a network error, a missing JSON key or a failed cast,
            // ends in the catch and yields null, which also clears hasMore.
            try {
                // send request
                RequestExecutor.RequestParams request =
                        new RequestExecutor.RequestParams<>(StringDecoder.decode(""));
                // Tag matched by RequestExecutor.cancel in onDestroyView.
                request.tag = PrefKeys.class.getName();
                request.client = MusicUtils.cachedClient;
                // parameters used
                request.addParam(StringDecoder.decode(""),
                        String.valueOf(page));
                request.addParam(StringDecoder.decode(""), query);
                request.addHeader(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                request.addHeader(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                // obtain data
                HttpResponse response = new RequestExecutor<>(request).fetchJson();
                // load the collected results
                if (response.isSuccessful()) {
                    // parse the result
                    String outer = StringDecoder.decode("");
                    // The body is cast to JSONObject, so a body of any other type throws and is
                    // caught below; the song array sits inside a nested object.
                    JSONObject rsp = (JSONObject) response.body;
                    rsp = rsp.getJSONObject(outer);
                    JSONArray list = rsp.getJSONArray
                            (StringDecoder.decode(""));
                    received = list.length();

                    results = new ArrayList<>();
                    String key = null;
                    for (int i = 0; i < list.length(); i++) {
                        rsp = list.getJSONObject(i);

                        // song metadata
                        SongInfo meta = new SongInfo();
                        meta.source = StringDecoder.decode("");
                        key = StringDecoder.decode("");
                        // Two decoded substrings are stripped from the name with replaceAll, which
                        // treats them as regular expressions.
                        String name = rsp.getString(key);
                        if (name.contains(StringDecoder.decode(""))) {
                            name = name.replaceAll(StringDecoder.decode(""), "");
                        }
                        if (name.contains(StringDecoder.decode(""))) {
                            name = name.replaceAll(StringDecoder.decode(""), "");
                        }
                        meta.setSongName(name);
                        key = StringDecoder.decode("");
                        String singer = rsp.getString(key);
                        // The value read into singer becomes the song id; entries where it is
                        // empty are dropped, but they still count in received.
                        if (!TextUtils.isEmpty(singer)) {
                            meta.setSongId(singer);
                            key = StringDecoder.decode("");
                            String url = rsp.getString(key);
                            meta.setAlbumName(url);
                            key = StringDecoder.decode("");
                            String album = rsp.getString(key);
                            // Two decoded substrings are stripped as for the name, and the result
                            // goes to setArtist.
                            if (album.contains(StringDecoder.decode(""))) {
                                album = album.replaceAll(StringDecoder.decode(""), "");
                            }
                            if (album.contains(StringDecoder.decode(""))) {
                                album = album.replaceAll(StringDecoder.decode(""), "");
                            }
                            meta.setArtist(album);
                            // The cover is taken from RoundRobin, not from the response.
                            meta.setSongCover(RoundRobin.next());
                            results.add(meta);
                        }
                    }
                }
            }
            catch (Throwable e) {
                e.getMessage();
                results = null;
            }

            // Example: a page of 40 entries with 3 lacking a singer returns 37 songs but still
            // moves pageIndex from 1 to 2 and sets hasMore. A page of 25, an unsuccessful response
            // or any exception sets hasMore false and leaves pageIndex unchanged.
            if (results != null && received == 40) {
                owner.pageIndex += 1;
                owner.hasMore = true;
            }
            else {
                owner.hasMore = false;
            }

            // null after an exception or an unsuccessful response; otherwise the kept songs, which
            // may be an empty list.
            return results;
        }
    }
}
