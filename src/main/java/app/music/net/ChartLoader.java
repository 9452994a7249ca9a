/*
 * Loads paged home-screen listings (hot songs, topics with their songs, and singers) and turns
 * them into HomeSection lists. Each loader builds a url from the default locale's lowercased
 * language and country, the limit and the page, then passes it to requestJson. requestJson returns
 * the cached body stored under that exact url, or fetches it over HTTP and caches any non-empty
 * result. The loaders parse a nested JSON array and return a Pair of the next page number and the
 * sections, or null when the body is empty or fails to parse.
 */
package app.music.net;

import android.text.TextUtils;
import android.util.Pair;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.bean.HomeModel;

import app.ads.cache.CacheStore;
import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;
import app2.StringDecoder;
import app.helper.MusicUtils;
import app.helper.RoundRobin;
import app.model.HomeSection;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartLoader {

    public static final String TAG;

    static {
        StringDecoder.decode("");
        TAG = ChartLoader.class.getSimpleName();
    }

    // Returns the cached body for the url, otherwise downloads and caches it; "" on failure.
    public static String requestJson(String url) {
        try {
            // The cache key is the whole url, so each combination of locale, limit and page gets
            // its own entry; an empty or missing entry counts as a miss.
            String json = CacheStore.getInstance(MusicApp.appContext).getString(url);
            if(!TextUtils.isEmpty(json)) {
                StringDecoder.decode("");
                return json;
            }
            // Reached only on a cache miss; the request uses the shared client from
            // MusicUtils.getHttpClient().
            RequestExecutor.RequestParams params = new RequestExecutor.RequestParams<>(url);
            params.client = MusicUtils.getHttpClient();
            HttpResponse rsp = new RequestExecutor<>(params).fetchString();
            // An unsuccessful response skips the return below and falls through to the final ""
            // result.
            if(rsp.isSuccessful()) {
                json = (String) rsp.body;
                // An empty body is returned but not stored, so the next call for this url goes to
                // the network again.
                if(!TextUtils.isEmpty(json))
                    CacheStore.getInstance(MusicApp.appContext).putString(url, json);
                return json;
            }
        } catch(Throwable e) {
            // Any Throwable from the cache, the request or the cast ends here, and the caller then
            // gets "" just as for a failed response.
            e.printStackTrace();
        }
        return "";
    }

    public static Pair<Integer,ArrayList<HomeSection>> loadHotSongs(int limit, int page) {
        // The locale parts are lowercased before joining, so a default locale of en_US contributes
        // "en" and "us"; limit and page are appended as decimal text.
        String url = StringDecoder.decode("")
                + Locale.getDefault().getLanguage().toLowerCase() + StringDecoder.decode("")
                + Locale.getDefault().getCountry().toLowerCase() + StringDecoder.decode("")
                + limit + StringDecoder.decode("")
                + page + StringDecoder.decode("");
        // An empty result from requestJson skips parsing and leads to a null return.
        String json = requestJson(url);
        try {
            if(!TextUtils.isEmpty(json)) {
                // getJSONObject and getJSONArray throw when a key is missing or has the wrong
                // type; the catch below then turns that into a null result.
                JSONArray jsonArray = new JSONObject(json).getJSONObject(StringDecoder.decode("")).getJSONArray(StringDecoder.decode(""));
                ArrayList<HomeSection> sections = new ArrayList<>();
                for(int index=0; index < jsonArray.length(); index ++)
                {
                    JSONObject jo = jsonArray.getJSONObject(index);
                    HomeSection section = new HomeSection();
                    // getString throws on a missing key, so one malformed entry discards the whole
                    // page rather than only that section.
                    section.subtitle = jo.getString(StringDecoder.decode(""));
                    section.coverUrl = jo.getString(StringDecoder.decode(""));
                    sections.add(section);
                }
                // next page to load, or -1 once a page comes back empty
                int offset = jsonArray.length() > 0 ? page + 1 : -1;
                // With page 3 and 20 entries this returns (4, 20 sections); with page 3 and an
                // empty array it returns (-1, empty list).
                return new Pair<>(offset,sections);
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }
        // null means there was no body or parsing failed, which differs from the (-1, empty list)
        // result for an exhausted listing.
        return null;
    }

    public static Pair<Integer,ArrayList<HomeSection>> loadTopicSongs(int limit, int page) {
        String url = StringDecoder.decode("")
                + Locale.getDefault().getLanguage().toLowerCase() + StringDecoder.decode("")
                + Locale.getDefault().getCountry().toLowerCase() + StringDecoder.decode("")
                + limit + StringDecoder.decode("")
                + page + StringDecoder.decode("");
        String json = requestJson(url);
        try {
            if(!TextUtils.isEmpty(json)) {
                JSONArray jsonArray = new JSONObject(json).getJSONObject(StringDecoder.decode("")).getJSONArray(StringDecoder.decode(""));
                ArrayList<HomeSection> sections = new ArrayList<>();
                for(int index=0; index < jsonArray.length(); index ++)
                {
                    JSONObject jo = jsonArray.getJSONObject(index);
                    HomeSection section = new HomeSection();
                    // Each entry keeps its title and subtitle in a nested object; a missing nested
                    // object throws and fails the whole page.
                    JSONObject topic = jo.getJSONObject(StringDecoder.decode(""));
                    section.title = topic.getString(StringDecoder.decode(""));
                    section.subtitle = topic.getString(StringDecoder.decode(""));
                    // The cover is not read from the response but taken from RoundRobin.next(), so
                    // it depends on that helper's state across calls.
                    section.coverUrl = RoundRobin.next();
                    // optJSONArray yields null when the key is absent or not an array;
                    // section.songs is then left unassigned.
                    JSONArray songs = jo.optJSONArray(StringDecoder.decode(""));
                    if(songs != null) {
                        section.songs = new ArrayList<>();
                        for(int songIndex = 0; songIndex < songs.length(); songIndex ++) {
                            JSONObject songJson = songs.getJSONObject(songIndex);
                            HomeModel.MusicInfo song = new HomeModel.MusicInfo();
                            // Only the name is filled on each MusicInfo, and a song without that
                            // key fails the whole page.
                            song.name = songJson.getString(StringDecoder.decode(""));
                            section.songs.add(song);
                        }
                    }
                    sections.add(section);
                }
                // next page to load, or -1 once a page comes back empty
                int offset = jsonArray.length() > 0 ? page + 1 : -1;
                return new Pair<>(offset,sections);
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Pair<Integer,ArrayList<HomeSection>> loadSingerList(int limit, int page) {
        String url = StringDecoder.decode("")
                + Locale.getDefault().getLanguage().toLowerCase() + StringDecoder.decode("")
                + Locale.getDefault().getCountry().toLowerCase() + StringDecoder.decode("")
                + limit + StringDecoder.decode("")
                + page + StringDecoder.decode("");
        String json = requestJson(url);
        try {
            if(!TextUtils.isEmpty(json)) {
                JSONArray jsonArray = new JSONObject(json).getJSONObject(StringDecoder.decode("")).getJSONArray(StringDecoder.decode(""));
                ArrayList<HomeSection> sections = new ArrayList<>();
                for(int index=0; index < jsonArray.length(); index ++)
                {
                    JSONObject jo = jsonArray.getJSONObject(index);
                    HomeSection section = new HomeSection();
                    // Unlike the topic loader, title, subtitle and cover are all read directly
                    // from each entry, and all three are required.
                    section.title = jo.getString(StringDecoder.decode(""));
                    section.subtitle = jo.getString(StringDecoder.decode(""));
                    section.coverUrl = jo.getString(StringDecoder.decode(""));
                    sections.add(section);
                }
                // next page to load, or -1 once a page comes back empty
                int offset = jsonArray.length() > 0 ? page + 1 : -1;
                // The same next-page rule applies: page + 1 while entries arrive, -1 for an empty
                // page.
                return new Pair<>(offset,sections);
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
