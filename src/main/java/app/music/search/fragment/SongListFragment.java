/*
 * Search results page that pages through a JSON API at DateFormatter.API_URL by page number. The
 * fragment holds pageIndex and hasMore. Its nested loader sends the page and query and maps each
 * object in the top-level array of the response to a SongInfo with a RoundRobin cover. It moves to
 * the next page only after a full page of 40. resetResults returns to page 1.
 */
package app.music.search.fragment;

import android.content.Context;

import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;

import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;
import app2.StringDecoder;
import app.music.net.DateFormatter;
import app.helper.CachingAsyncTaskLoader;
import app.helper.MusicUtils;
import app.helper.RoundRobin;
import app.music.search.loader.AsyncDataLoader;
import app.music.search.base.SongSearchFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongListFragment extends SongSearchFragment {

    /**
     * Next page to request; starts at 1.
     */
    public int pageIndex = 1;
    public boolean hasMore = false;

    @Override
    public int getLoaderId() {
        return StringDecoder.decode("").hashCode();
    }

    @Override
    public void resetResults() {
        // Only the page is reset; hasMore is overwritten by the next load.
        pageIndex = 1;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public CachingAsyncTaskLoader createLoader() {
        return new SongListLoader(MusicApp.appContext, this);
    }

    public static class SongListLoader extends AsyncDataLoader {

        public SongListFragment owner;

        public SongListLoader(Context context, SongListFragment owner) {
            super(context, owner);
            this.owner = owner;
        }

        @Override
        public Object loadData(String query) {
            int page = owner.pageIndex;
            List<SongInfo> results = null;

            String url = DateFormatter.API_URL;

            try {
                RequestExecutor.RequestParams request = new RequestExecutor.RequestParams<>(url);
                // The tag lets these requests be cancelled by DateFormatter's class name.
                request.tag = DateFormatter.class.getName();
                request.addParam(StringDecoder.decode(""),
                        String.valueOf(page));
                request.addParam(StringDecoder.decode(""), query);
                request.client = MusicUtils.cachedClient;
                request.addHeader(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                request.addHeader(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                HttpResponse response = new RequestExecutor<>(request).fetchJson();

                if (response.isSuccessful()) {
                    String key = StringDecoder.decode("");
                    // Here the array sits at the top level of the body, not inside a nested object
                    // as in PagedSongListFragment.
                    JSONObject rsp = (JSONObject) response.body;
                    JSONArray list = rsp.getJSONArray(key);

                    results = new ArrayList<>();
                    // Every entry is kept, and a missing field throws and fails the whole page.
                    for (int i = 0; i < list.length(); i++) {
                        rsp = list.getJSONObject(i);

                        // song metadata
                        SongInfo meta = new SongInfo();
                        meta.setSongId(rsp.getString(StringDecoder.decode("")));
                        meta.setSongName(rsp.getString(StringDecoder.decode("")));
                        meta.source = StringDecoder.decode("");
                        meta.setArtist( rsp.getString(StringDecoder.decode("")));
                        meta.setAlbumName( rsp.getString(StringDecoder.decode("")));
                        // The cover comes from RoundRobin, not from the response.
                        meta.setSongCover( RoundRobin.next());
                        results.add(meta);
                    }
                }
            }
            catch (Throwable e) {
                e.printStackTrace();
                results = null;
            }

            // Nothing is filtered, so the number of songs equals the number of entries received.
            // For example, 40 songs move pageIndex from 1 to 2 and set hasMore, while fewer songs
            // or a failure set hasMore false.
            if (results != null && results.size() == 40) {
                owner.pageIndex += 1;
                owner.hasMore = true;
            }
            else {
                owner.hasMore = false;
            }

            // null after an exception or an unsuccessful response.
            return results;
        }
    }
}
