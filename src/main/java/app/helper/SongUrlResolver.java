/*
 * Resolves a playable stream URL for a SongInfo by choosing a strategy from its source field: a
 * two-step token-authenticated JSON lookup, audio-stream extraction through NewPipe,
 * single-parameter JSON APIs, a raw HttpURLConnection read with optional gzip, a digest-signed
 * request, or a chain of three page-URL resolvers. Each branch that recognises its source ends the
 * same way. On success the URL goes to both setSongUrl and streamUrl and true is returned. On an
 * empty result a failure toast is shown, a sticky SongState(false, false, songInfo) is posted on
 * EventBus and false is returned. All network calls block, so the method belongs off the Android
 * UI thread.
 */
package app.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;
import app2.StringDecoder;
import app.model.ModelStub;
import app.music.net.AppConstants;
import app.music.net.RequestHelper;
import app.music.net.DateFormatter;
import app.music.net.LinkResolver;
import app.music.net.PrefKeys;
import app.music.net.SongListLoader;
import app.music.net.SongResolver;
import app.playback.SongState;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.NewPipe;

public class SongUrlResolver {
    public static final int RESULT_NONE = 0;

    /**
     * Returns true only when a non-empty URL was stored on songInfo, and resolveFlag is passed on
     * only to SongResolver.fetchSongUrl in the last branch. Interrupt-type errors are rethrown
     * where they are caught. Calls that are not wrapped let their exceptions, such as
     * JSONException, escape to the caller instead of taking the failure path.
     */
    public static boolean resolveUrl(SongInfo songInfo, boolean resolveFlag) throws Throwable {
        Context context = MusicApp.appContext;
        Context utilsContext = MusicUtils.context;
        Boolean netAvailable;
        // A missing or unavailable active network, or any exception while asking for it, counts as
        // offline.
        try {
            ConnectivityManager connectivityManager =
            (ConnectivityManager)context.getSystemService(
                    StringDecoder.decode(""));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            netAvailable = networkInfo == null || !networkInfo.isAvailable() ?
                    false :
                    true;
        } catch (Throwable error) {
            error.printStackTrace();
            netAvailable = false;
        }
        // Being offline only warns the user; resolution still goes on and the requests below are
        // still attempted.
        if (!netAvailable) {
            MusicUtils.showLongToastRes(R.string.check_network);
        }

        // url starts empty so that each branch's TextUtils.isEmpty check treats both the empty
        // default and the nulls assigned below as "nothing found".
        String url = "";

        // First source: the song id and the shared access token are sent to the list endpoint,
        // which is expected to return a JSON array. Its first element holds a nested object, and
        // the first entry of that object's array carries the detail URL.
        if (StringDecoder.decode("").equals(songInfo.source)) {
            MusicUtils.showLongToastRes(R.string.parsing_06);
            String songId = songInfo.songId;
            String listUrl = SongListLoader.baseUrl;
            RequestExecutor.RequestParams requestParams = new RequestExecutor.RequestParams<>(listUrl);
            requestParams.tag =
                    SongListLoader.class.getName();
            requestParams.addParam(StringDecoder.decode(""), SongListLoader.accessToken);
            requestParams.addParam(StringDecoder.decode(""), songId);
            RequestExecutor request = new RequestExecutor<>(requestParams);
            request.responseType = RequestExecutor.ResponseType.JSON_ARRAY;
            HttpResponse response = request.execute();
            if (response.isSuccessful()) {
                JSONArray array = (JSONArray)response.body;
                if (array != null && array.length() > 0) {
                    JSONObject object = array.getJSONObject(0);
                    if (object.has(StringDecoder.decode(""))
                            && object.optJSONObject(StringDecoder.decode("")) != null) {
                        JSONObject nested = object.getJSONObject(StringDecoder.decode(""));
                        if (nested.has(StringDecoder.decode(""))
                                && nested.optJSONArray(StringDecoder.decode("")) != null) {
                            // The detail URL is that entry's string, then a decoded constant, then
                            // the access token again, so the second request carries the same token
                            // as the first.
                            String detailUrl = nested.getJSONArray(StringDecoder.decode("")).getJSONObject(0)
                                    .getString(StringDecoder.decode("")) + StringDecoder.decode("")
                                    + SongListLoader.accessToken;

                            // Failures of the detail request are logged and leave url empty.
                            // Interrupt-type errors are the exception: they are rethrown, so a
                            // cancelled load stops instead of reporting a parse failure.
                            try {
                                RequestExecutor.RequestParams detailParams = new RequestExecutor.RequestParams<>(detailUrl);
                                detailParams.tag = ModelStub.class.getName();
                                HttpResponse detailResponse = new RequestExecutor<>(detailParams).fetchJson();
                                if (detailResponse.isSuccessful()) {
                                    url = ((JSONObject)detailResponse.body).getString(StringDecoder.decode(""));
                                }
                            } catch (Throwable error) {
                                error.printStackTrace();
                                if (error instanceof InterruptedIOException || error instanceof InterruptedException) {
                                    throw error;
                                }
                            }
                        } else {
                            // Each level of the expected JSON shape that is missing sets url to
                            // null, which the isEmpty check below treats as a failure.
                            url = null;
                        }
                    } else {
                        url = null;
                    }
                } else {
                    url = null;
                }
            } else {
                url = null;
            }

            // The sticky post keeps this failed SongState available to EventBus subscribers that
            // register after it was sent.
            if (TextUtils.isEmpty(url)) {
                MusicUtils.showLongToastRes(R.string.parse_fail);
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SongState(false, false, songInfo));
                return false;
            } else {
                // Every success path writes the same value to both setSongUrl and the public
                // streamUrl field.
                songInfo.setSongUrl(url);
                songInfo.streamUrl = url;
                return true;
            }
        } else if (StringDecoder.decode("").equals(songInfo.source)) {
            MusicUtils.showLongToastRes(R.string.parsing_06);
            String songUrl = songInfo.pageUrl;
            String words = SongResolver.blockedWords;
            List<AudioStream> list = StreamInfo.getInfo(NewPipe.getService(1), songUrl).getAudioStreams();
            if (list != null && list.size() > 0) {
                url = list.get(0).url;
            }

            if (TextUtils.isEmpty(url)) {
                MusicUtils.showLongToastRes(R.string.parse_fail);
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SongState(false, false, songInfo));
                return false;
            } else {
                songInfo.setSongUrl(url);
                songInfo.streamUrl = url;
                return true;
            }
        } else if (!StringDecoder.decode("").equals(songInfo.source)
                && !StringDecoder.decode("").equals(songInfo.source)) {
            // Third source: a JSON request keyed by song id, sent only if the system-property
            // check below does not restrict it.
            if (StringDecoder.decode("").equals(songInfo.source)) {
                MusicUtils.showLongToastRes(R.string.parsing_06);
                String songId = songInfo.songId;
                String audioUrl = AppConstants.URL_AUDIO;
                Context context_ = MusicUtils.context;
                boolean restricted;

                // The request is skipped when either pair of system properties is set
                try {
                    String firstProperty = System.getProperty(StringDecoder.decode(""));
                    String numValue = System.getProperty(StringDecoder.decode(""));
                    // A missing numeric property falls back to a decoded default before parsing. A
                    // non-numeric value throws NumberFormatException, which the catch turns into
                    // restricted = false.
                    int firstLimit = Integer.parseInt(numValue == null ? StringDecoder.decode("") : numValue);
                    String secondProperty = System.getProperty(StringDecoder.decode(""));
                    String secondValue = System.getProperty(StringDecoder.decode(""));
                    int secondLimit = Integer.parseInt(secondValue == null ? StringDecoder.decode("") : secondValue);
                    // Restriction needs a non-empty name and a positive limit within the same
                    // pair; for example, a set name with limit 0 does not count.
                    if (!TextUtils.isEmpty((CharSequence)firstProperty) && firstLimit > 0
                            || !TextUtils.isEmpty((CharSequence)secondProperty) && secondLimit > 0) {
                        MusicUtils.showShortToastRes(R.string.unofficial_access);
                        restricted = true;
                    } else {
                        restricted = false;
                    }
                } catch (Throwable error) {
                    error.getMessage();
                    restricted = false;
                }

                // When restricted, url stays empty, so after the warning toast this branch also
                // shows the failure toast and returns false.
                if (!restricted) {
                    String requestUrl = AppConstants.URL_AUDIO + StringDecoder.decode("");
                    RequestExecutor.RequestParams requestParams = new RequestExecutor.RequestParams<>(requestUrl);
                    requestParams.tag = AppConstants.class.getName();
                    requestParams.addParam(StringDecoder.decode(""), songId);
                    HttpResponse response = new RequestExecutor<>(requestParams).fetchJson();
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (response.isSuccessful()) {
                        StringDecoder.decode("");
                        String ret = StringDecoder.decode("") + response.body;
                        // The URL sits one object deep in the response, and a missing key throws
                        // JSONException out of the method.
                        url = ((JSONObject)response.body).getJSONObject(StringDecoder.decode(""))
                                .getString(StringDecoder.decode(""));
                    }
                }

                if (TextUtils.isEmpty(url)) {
                    MusicUtils.showLongToastRes(R.string.parse_fail);
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SongState(false, false, songInfo));
                    return false;
                } else {
                    songInfo.setSongUrl(url);
                    songInfo.streamUrl = url;
                    return true;
                }
            } else if (StringDecoder.decode("").equals(songInfo.source)) {
                MusicUtils.showLongToastRes(R.string.parsing_06);
                String songId = songInfo.songId;
                String fmUrl = LinkResolver.URL_FM;
                HttpURLConnection conn = (HttpURLConnection)new URL(
                        LinkResolver.URL_FM + songId).openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                conn.setRequestProperty(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                conn.setRequestProperty(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                conn.connect();
                String responseContentEncoding = conn.getContentEncoding();
                StringBuffer stringBuffer = new StringBuffer();
                BufferedReader br = null;
                try {
                    // The body is wrapped in GZIPInputStream only when the response content
                    // encoding equals a decoded constant; otherwise it is read as is.
                    if (StringDecoder.decode("").equals(responseContentEncoding)) {
                        GZIPInputStream gzipInputStream = new GZIPInputStream(conn.getInputStream());
                        br = new BufferedReader(new InputStreamReader(gzipInputStream));

                        // readLine drops line terminators, so the lines are joined directly. Each
                        // line is encoded with a named charset and rebuilt with the platform
                        // default charset.
                        for(String line; (line = br.readLine()) != null; stringBuffer.append(new String(line.getBytes(
                                StringDecoder.decode(""))))) {
                        }
                    } else {
                        br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                        for(String line; (line = br.readLine()) != null; stringBuffer.append(new String(line.getBytes(
                                StringDecoder.decode(""))))) {
                        }
                    }
                } finally {
                    if (br != null) {
                        br.close();
                    }
                    conn.disconnect();
                }
                String data = stringBuffer.toString();
                // A body that is not JSON, or one missing either key, throws JSONException to the
                // caller.
                String streamUrl = new JSONObject(data).getJSONObject(StringDecoder.decode(""))
                        .getString(StringDecoder.decode(""));
                StringDecoder.decode("");
                if (TextUtils.isEmpty(streamUrl)) {
                    MusicUtils.showLongToastRes(R.string.parse_fail);
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SongState(false, false, songInfo));
                    return false;
                } else {
                    songInfo.setSongUrl(streamUrl);
                    songInfo.streamUrl = streamUrl;
                    return true;
                }
            } else if (StringDecoder.decode("").equals(songInfo.source)) {
                MusicUtils.showLongToastRes(R.string.parsing_06);
                StringBuilder urlBuilder = new StringBuilder()
                        .append(PrefKeys.prefKey).append(songInfo.songId)
                        .append(StringDecoder.decode(""));
                String mid = songInfo.songId;
                Context context__ = MusicUtils.context;

                String hashHex;
                try {
                    byte[] hash = MessageDigest.getInstance(StringDecoder.decode(""))
                            .digest((mid + StringDecoder.decode("")).getBytes());
                    StringBuilder hexBuilder = new StringBuilder();
                    // Masking with 0xff maps each signed byte to 0..255; for example, byte -1
                    // becomes "ff". A single-digit result such as "a" for byte 10 gets a decoded
                    // prefix.
                    for (byte byt : hash) {
                        String hex = Integer.toHexString(byt & 0xff);
                        if (hex.length() == 1) {
                            hex = StringDecoder.decode("") + hex;
                        }

                        hexBuilder.append(hex);
                    }
                    hashHex = hexBuilder.toString();
                } catch (Throwable error) {
                    error.printStackTrace();
                    hashHex = "";
                }

                String requestUrl = urlBuilder.append(hashHex)
                        .append(StringDecoder.decode("")).toString();
                RequestExecutor.RequestParams requestParams = new RequestExecutor.RequestParams<>(requestUrl);
                requestParams.tag = PrefKeys.class.getName();
                // This branch and the last one set the client explicitly to
                // MusicUtils.cachedClient, while the other RequestExecutor calls leave it unset.
                requestParams.client = MusicUtils.cachedClient;
                HttpResponse response = new RequestExecutor<>(requestParams).fetchJson();
                if (response.isSuccessful()) {
                    JSONObject result = (JSONObject)response.body;
                    // An optional cover field updates songInfo's cover after a decoded substring
                    // is removed from it. The URL is the first element of an array, and a missing
                    // array throws JSONException.
                    if (result.has(StringDecoder.decode(""))) {
                        songInfo.setSongCover(result.getString(StringDecoder.decode(""))
                                .replace(StringDecoder.decode(""), ""));
                    }
                    url = result.getJSONArray(StringDecoder.decode("")).getString(0);
                }
                StringDecoder.decode("");
                if (TextUtils.isEmpty(url)) {
                    // Unlike the other branches, this failure uses a short toast.
                    MusicUtils.showShortToastRes(R.string.parse_fail);
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SongState(false, false, songInfo));
                    return false;
                } else {
                    songInfo.setSongUrl(url);
                    songInfo.streamUrl = url;
                    return true;
                }
            } else {
                // Sixth source: any source that matched none of the checks returns false here,
                // with no toast and no SongState event.
                if (!StringDecoder.decode("").equals(songInfo.source)) {
                    return false;
                }
                MusicUtils.showLongToastRes(R.string.parsing_06);
                String songId = songInfo.songId;
                String apiUrl = DateFormatter.API_URL;
                RequestExecutor.RequestParams requestParams = new RequestExecutor.RequestParams<>(apiUrl);
                requestParams.tag = DateFormatter.class.getName();
                requestParams.addParam(StringDecoder.decode(""), songId);
                requestParams.client = MusicUtils.cachedClient;
                HttpResponse response = new RequestExecutor<>(requestParams).fetchJson();
                if (response.isSuccessful()) {
                    StringDecoder.decode("");
                    String ret = StringDecoder.decode("") + response.body;
                    // The URL is a top-level string field of the JSON response.
                    url = ((JSONObject)response.body).getString(StringDecoder.decode(""));
                }
                StringDecoder.decode("");
                if (TextUtils.isEmpty(url)) {
                    MusicUtils.showLongToastRes(R.string.parse_fail);
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SongState(false, false, songInfo));
                    return false;
                } else {
                    songInfo.setSongUrl(url);
                    songInfo.streamUrl = url;
                    return true;
                }
            }
        } else {
            // Sources excluded at the split are tried against three resolvers in order. Each one
            // runs only while url is still empty, and each outcome is recorded as an analytics
            // event.
            MusicUtils.showLongToastRes(R.string.parsing_06);
            try {
                url = SongResolver.fetchSongUrl(songInfo.pageUrl, resolveFlag);
            } catch (Throwable error) {
                error.printStackTrace();
                if (error instanceof InterruptedIOException || error instanceof InterruptedException) {
                    throw error;
                }
                String message = error.getMessage();
                String songUrl = songInfo.pageUrl;
                // Errors from the reporting call are swallowed, so analytics cannot cut the
                // fallback chain short.
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put(StringDecoder.decode(""), message);
                    map.put(StringDecoder.decode(""), songUrl);
                    MobclickAgent.onEventObject(MusicApp.appContext, StringDecoder.decode(""), map);
                } catch (Throwable reportError) {
                    reportError.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(url)) {
                // The second resolver receives pageUrl after RequestHelper.stripMarker. Unlike the
                // first resolver, it and the third are not wrapped, so their exceptions escape. A
                // success event, or a failure event carrying the page URL, is recorded.
                url = RequestHelper.fetchAlternate(RequestHelper.stripMarker(songInfo.pageUrl));
                if (!TextUtils.isEmpty(url)) {
                    MobclickAgent.onEvent(MusicApp.appContext, StringDecoder.decode(""));
                } else {
                    String songUrl = songInfo.pageUrl;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put(StringDecoder.decode(""), songUrl);
                    MobclickAgent.onEventObject(MusicApp.appContext, StringDecoder.decode(""), map);
                }
            }

            if (TextUtils.isEmpty(url)) {
                // The third resolver gets the unmodified pageUrl and reports its outcome the same
                // way.
                url = LinkResolver.fetchLink(songInfo.pageUrl);
                if (!TextUtils.isEmpty(url)) {
                    MobclickAgent.onEvent(MusicApp.appContext, StringDecoder.decode(""));
                } else {
                    String songUrl = songInfo.pageUrl;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put(StringDecoder.decode(""), songUrl);
                    MobclickAgent.onEventObject(MusicApp.appContext, StringDecoder.decode(""), map);
                }
            }

            // Only if all three resolvers produced nothing does this branch take the shared
            // failure path.
            if (TextUtils.isEmpty(url)) {
                MusicUtils.showLongToastRes(R.string.parse_fail);
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SongState(false, false, songInfo));
                return false;
            } else {
                songInfo.setSongUrl(url);
                songInfo.streamUrl = url;
                return true;
            }
        }
    }
}
