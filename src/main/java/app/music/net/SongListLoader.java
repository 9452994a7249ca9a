/*
 * Fetches track lists from a remote JSON API and turns them into playable SongInfo objects. Both
 * methods send accessToken as a query parameter through RequestExecutor on MusicUtils.cachedClient
 * and parse a JSON array of tracks. fetchSongsByCategory appends a category to baseUrl and unwraps
 * each track from an inner object, while searchSongs queries searchUrl and reads tracks from the
 * array directly. Each song receives an id, name, source, optional cover and artist, and a stream
 * url built from accessToken and the id; failures return null.
 */
package app.music.net;

import android.util.Log;

import com.lzx.starrysky.SongInfo;

import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;
import app2.StringDecoder;
import app.helper.MusicUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongListLoader {
    /**
     * These fields are public, static and mutable; each request reads their current values at call
     * time.
     */
    public static String searchUrl = StringDecoder.decode("");
    public static String clientId = StringDecoder.decode("");
    public static String accessToken = StringDecoder.decode("");
    public static String baseUrl = StringDecoder.decode("");

    /**
     * Returns null on an unsuccessful response or any exception, otherwise a list that is empty
     * when the array has no tracks.
     */
    public static ArrayList<SongInfo> fetchSongsByCategory(String category, int limit) {
        try {
            // The category is appended directly after baseUrl and a fixed path segment.
            String api = baseUrl + StringDecoder.decode("") + category;
            RequestExecutor.RequestParams params = new RequestExecutor.RequestParams<>(api);
            params.tag = SongListLoader.class.getName();
            params.client = MusicUtils.cachedClient;
            params.addParam(StringDecoder.decode(""), accessToken);
            // The limit goes in as a query parameter next to the access token.
            params.addParam(StringDecoder.decode(""), String.valueOf(limit));
            HttpResponse response = new RequestExecutor<>(params).fetchJson();
            if(response.isSuccessful()) {
                ArrayList<SongInfo> songs = new ArrayList<>();
                // The cast assumes fetchJson produced a JSONObject; anything else throws and is
                // caught below.
                JSONObject json = (JSONObject) response.body;
                JSONArray tracks = json.getJSONArray(StringDecoder.decode(""));
                for(int index = 0; index < tracks.length(); index ++) {
                    JSONObject obj = tracks.getJSONObject(index);
                    // In this response each array entry wraps the track in an inner object, unlike
                    // the search response.
                    JSONObject track = obj.getJSONObject(StringDecoder.decode(""));
                    SongInfo song = new SongInfo();
                    // The id is read as a long and then turned into a string, so a non-numeric id
                    // throws and the whole call returns null.
                    song.setSongId(String.valueOf(track.getLong(StringDecoder.decode(""))));
                    song.setSongName(track.getString(StringDecoder.decode("")));
                    song.source = StringDecoder.decode("");
                    // The cover is set only when the key is present; otherwise it keeps SongInfo's
                    // default.
                    if(track.has(StringDecoder.decode("")) && track.opt(StringDecoder.decode("")) != null)
                        song.setSongCover(track.getString(StringDecoder.decode("")));
                    // optJSONObject returns null when the value is not an object, so the artist is
                    // set only for an object value.
                    if(track.has(StringDecoder.decode("")) && track.optJSONObject(StringDecoder.decode("")) != null) {
                        JSONObject artist = track.getJSONObject(StringDecoder.decode(""));
                        song.setArtist(artist.getString(StringDecoder.decode("")));
                    }
                    // Reads song.songId, which setSongId filled above, so the stream url carries
                    // the same id as the song.
                    song.setStreamUrl(StringDecoder.decode("") + accessToken + StringDecoder.decode("") + song.songId);
                    songs.add(song);
                }
                return songs;
            }
        } catch(Throwable e) {
            e.printStackTrace();
            // Also writes the exception message to the verbose log, which searchSongs does not do.
            Log.v(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
        }
        return null;
    }

    /**
     * The raw input is sent as a query parameter; the result is null on any failure and may be
     * empty when nothing matches.
     */
    public static List<SongInfo> searchSongs(String input) {
        try {
            RequestExecutor.RequestParams params = new RequestExecutor.RequestParams<>(searchUrl);
            params.tag = SongListLoader.class.getName();
            params.client = MusicUtils.cachedClient;
            params.addParam(StringDecoder.decode(""), accessToken);
            params.addParam(StringDecoder.decode(""), input);
            HttpResponse response = new RequestExecutor<>(params).fetchJson();
            if(response.isSuccessful()) {
                ArrayList<SongInfo> songs = new ArrayList<>();
                JSONObject json = (JSONObject) response.body;
                // Search results list tracks directly in the array, with no wrapper object per
                // entry.
                JSONArray tracks = json.getJSONArray(StringDecoder.decode(""));
                for(int index = 0; index < tracks.length(); index ++) {
                    JSONObject track = tracks.getJSONObject(index);
                    SongInfo song = new SongInfo();
                    song.setSongId(String.valueOf(track.getLong(StringDecoder.decode(""))));
                    song.setSongName(track.getString(StringDecoder.decode("")));
                    song.source = StringDecoder.decode("");
                    if(track.has(StringDecoder.decode("")) && track.opt(StringDecoder.decode("")) != null)
                        song.setSongCover(track.getString(StringDecoder.decode("")));
                    if(track.has(StringDecoder.decode("")) && track.optJSONObject(StringDecoder.decode("")) != null) {
                        JSONObject artist = track.getJSONObject(StringDecoder.decode(""));
                        song.setArtist(artist.getString(StringDecoder.decode("")));
                    }
                    // Built exactly as in fetchSongsByCategory, so both methods produce the same
                    // stream url for a given id.
                    song.setStreamUrl(StringDecoder.decode("") + accessToken + StringDecoder.decode("") + song.songId);
                    songs.add(song);
                }
                return songs;
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
