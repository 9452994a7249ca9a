/*
 * Search results page that queries a search URL directly over HttpURLConnection and pages by item
 * offset. The fragment keeps offset and hasMore. Its nested loader builds the URL from
 * ServerConfig.SEARCH_URL, the current offset and the encoded query, then reads the whole
 * response, gunzipping it when the content encoding matches a decoded value. It parses a JSON
 * object whose array becomes SongInfo objects and moves the offset on by 50 only after a full page
 * of 50. resetResults returns to offset 0.
 */
package app.music.search.fragment;

import android.content.Context;

import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;

import app2.StringDecoder;
import app.music.net.ServerConfig;
import app.helper.CachingAsyncTaskLoader;
import app.music.search.loader.AsyncDataLoader;
import app.music.search.base.SongSearchFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteSongListFragment extends SongSearchFragment {

    /**
     * Position of the first item to request; it grows in steps of 50.
     */
    public int offset = 0;
    public boolean hasMore = false;

    @Override
    public int getLoaderId() {
        return StringDecoder.decode("").hashCode();
    }

    @Override
    public void resetResults() {
        // Only the offset is reset; hasMore waits for the next load.
        offset = 0;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public CachingAsyncTaskLoader createLoader() {
        return new RemoteSongLoader(MusicApp.appContext, this);
    }

    public static class RemoteSongLoader extends AsyncDataLoader {

        public RemoteSongListFragment owner;

        public RemoteSongLoader(Context context, RemoteSongListFragment owner) {
            super(context, owner);
            this.owner = owner;
        }

        @Override
        public Object loadData(String query) {
            int offset = owner.offset;
            List<SongInfo> results = null;

            StringBuffer buffer = new StringBuffer();
            HttpURLConnection connection = null;

            try {
                // The offset is appended directly after SEARCH_URL, so that constant has to end
                // where the offset value belongs. The query is percent-encoded as UTF-8 so that
                // spaces and non-ASCII characters survive in the URL.
                URL url = new URL(ServerConfig.SEARCH_URL + offset
                        + StringDecoder.decode("") + URLEncoder.encode(query, "UTF-8"));
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                connection.setRequestProperty(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                connection.connect();
                // data first holds the encoding header and is then reused for each line read.
                String data = connection.getContentEncoding();

                // the content encoding header may be absent
                if (StringDecoder.decode("").equals(data)) {
                    GZIPInputStream gin = new GZIPInputStream(connection.getInputStream());
                    BufferedReader in = new BufferedReader(new InputStreamReader(gin));
                    for (data = in.readLine(); data != null; data = in.readLine()) {
                        // readLine drops line breaks, so the lines are joined with no separator;
                        // JSON does not need whitespace between its tokens.
                        String str = new String(data.getBytes(StringDecoder.decode("")));
                        buffer.append(str);
                    }
                    in.close();
                }
                else {
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    for (data = in.readLine(); data != null; data = in.readLine()) {
                        String str = new String(data.getBytes(StringDecoder.decode("")));
                        buffer.append(str);
                    }
                    in.close();
                }
                connection.disconnect();
                JSONObject rsp = new JSONObject(buffer.toString());
                JSONArray list = rsp.getJSONArray(StringDecoder.decode(""));
                long total  = rsp.getLong(StringDecoder.decode(""));

                results = new ArrayList<>();
                // Every field is required, so one entry missing any of them makes the whole page
                // fail.
                for (int i = 0; i < list.length(); i++) {
                    rsp = list.getJSONObject(i);

                    SongInfo meta = new SongInfo();
                    meta.source = StringDecoder.decode("");
                    meta.setSongName(rsp.getString(StringDecoder.decode("")));
                    meta.setSongCover(rsp.getString(StringDecoder.decode("")));
                    meta.setArtist(rsp.getString(StringDecoder.decode("")));
                    // The id is read as a number and stored as its decimal string.
                    meta.setSongId(String.valueOf(rsp.getLong(StringDecoder.decode(""))));
                    results.add(meta);
                }
            }
            catch (Throwable e) {
                e.getMessage();
                results = null;
            }
            finally {
                // also releases the response stream when reading it failed
                if (connection != null) {
                    connection.disconnect();
                }
            }

            // No entries are dropped here, so the full-page test counts parsed songs. For example,
            // 50 songs move offset from 0 to 50 and set hasMore, while 49 songs or a failure set
            // hasMore false and keep the offset.
            if (results != null && results.size() == 50) {
                owner.offset += 50;
                owner.hasMore = true;
            }
            else {
                owner.hasMore = false;
            }

            // null after any exception; otherwise the list, which may be empty.
            return results;
        }
    }
}
