/*
 * Fetches one page of song results from a JSON HTTP endpoint and maps them to SongInfo objects.
 * The fragment holds a 1-based page number and moreAvailable. Each successful load reads page to
 * build the URL, then moves page forward and sets moreAvailable from the reported total.
 * resetResults puts page back to 1 so the next load starts over.
 */
package app.music.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;
import app2.StringDecoder;
import app.music.search.base.SongSearchFragment;
import app.music.search.loader.AsyncDataLoader;
import app.helper.CachingAsyncTaskLoader;

public class OnlineSongsFragment extends SongSearchFragment {

    /**
     * A 1-based page index placed into the request URL; only a successful load that finds more
     * results increments it.
     */
    public int page = 1;
    /**
     * Volatile, so a value written by whichever thread runs loadData is visible to hasMore
     * callers.
     */
    public volatile boolean moreAvailable = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getLoaderId() {
        return StringDecoder.decode("").hashCode();
    }

    @Override
    public void resetResults() {
        page = 1;
    }

    @Override
    public boolean hasMore() {
        return this.moreAvailable;
    }

    @Override
    public CachingAsyncTaskLoader createLoader() {
        return new OnlineSongsLoader(MusicApp.appContext, this);
    }

    public static class OnlineSongsLoader extends AsyncDataLoader {

        public OnlineSongsFragment owner;

        public OnlineSongsLoader(Context context, OnlineSongsFragment owner) {
            super(context, owner);
            this.owner = owner;
        }

        @Override
        public Object loadData(String keyword) {
            try {
                // The keyword is URL-encoded as UTF-8 so spaces and non-ASCII characters survive
                // in the query string; the page number sits between two decoded URL parts.
                String url = (StringDecoder.decode("") + owner.page + StringDecoder.decode("") + URLEncoder.encode(owner.keyword, "UTF-8"));
                RequestExecutor.RequestParams requestParams = new RequestExecutor.RequestParams<>(url);
                requestParams.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                requestParams.addHeader(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                requestParams.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                // The body is parsed as JSON; a failed request skips to the final return null
                // without touching page or moreAvailable.
                HttpResponse response = new RequestExecutor<>(requestParams).fetchJson();
                if (response.isSuccessful()) {
                    JSONObject result = ((JSONObject) response.body).getJSONObject(StringDecoder.decode(""));
                    // total counts all matches, and it decides below whether another page exists.
                    long total = result.getLong(StringDecoder.decode(""));
                    JSONArray array = result.getJSONArray(StringDecoder.decode(""));
                    List<SongInfo> songInfoList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        SongInfo songInfo = new SongInfo();
                        // getString and getLong throw when a key is missing, and the catch then
                        // discards the whole page.
                        JSONObject item = array.getJSONObject(i);
                        songInfo.setSongName(item.getString(StringDecoder.decode("")));
                        songInfo.setSongId(String.valueOf(item.getLong(StringDecoder.decode(""))));
                        songInfo.setAlbumName(item.getString(StringDecoder.decode("")));
                        songInfo.setSongCover(item.getString(StringDecoder.decode("")));
                        songInfo.setArtist(item.getString(StringDecoder.decode("")));
                        songInfo.setSongUrl(item.getString(StringDecoder.decode("")));
                        songInfo.setStreamUrl(item.getString(StringDecoder.decode("")));
                        songInfo.source = (StringDecoder.decode(""));
                        // Songs without a stream URL are dropped, so a page can hold fewer songs
                        // than items while total still counts them.
                        if(!TextUtils.isEmpty(songInfo.streamUrl)){
                            songInfoList.add(songInfo);
                        }
                    }
                    // results come in pages of 50
                    if (owner.page * 50 < total) {
                        owner.moreAvailable = true;
                        owner.page++;
                    } else {
                        owner.moreAvailable = false;
                    }
                    return songInfoList;
                }
            } catch (Throwable ignore) {
                ignore.getMessage();
            }
            // Returned both for an unsuccessful response and for any thrown error, so callers get
            // the same null in either case.
            return null;
        }
    }
}
