/*
 * Resolves a song name to a stream link in two request stages, and supplies the random header
 * value that this class and LinkResolver attach to their requests. fetchUrl and fetchAlternate
 * each query baseUrl with the name prefixed by paramPrefix. They pull an identifier out of the
 * JSON reply, then ask fallbackUrl for the link using it, and fetchUrl can retry once with a
 * second identifier. A single endpoint value is chosen per call and reused for every request in
 * that call. fetchUrl reports failure with an empty string, but fetchAlternate reports it with
 * null, so callers must handle both.
 */
package app.music.net;

import android.text.TextUtils;

import com.lanlevan.musicplayer.MusicApp;
import com.umeng.analytics.MobclickAgent;

import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;
import app.http.client.request.RequestBuilder;
import app2.StringDecoder;
import app.helper.MusicUtils;

import java.util.Random;

import org.json.JSONObject;

public class RequestHelper {
    public static final String baseUrl = StringDecoder.decode("");
    public static final String paramPrefix = StringDecoder.decode("");
    public static final String fallbackUrl = StringDecoder.decode("");
    public static final String separator = StringDecoder.decode("");
    public static final String TAG = RequestHelper.class.getSimpleName();
    /**
     * Pool of header values; pickEndpoint draws from it uniformly and falls back to its first
     * element if drawing throws.
     */
    public static final String[] endpoints = {StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode("")};
    /**
     * A single instance shared by every pickEndpoint call, from either class.
     */
    public static final Random random = new Random();

    /**
     * Returns the empty string, never null, when no link is found or any step throws. The first
     * reply must hold a top-level id and a data object, and inside that an object whose item is
     * taken from whichever key names() lists first. A missing piece throws, and the outer catch
     * turns that into the empty string.
     */
    public static String fetchUrl(String songName) {
        try {
            // Chosen once so the search and both follow-up lookups send the same header value.
            String endpoint = pickEndpoint();
            RequestBuilder request = new RequestBuilder<>(baseUrl);
            // Every request in this method goes through MusicUtils.cachedClient.
            request.client = MusicUtils.cachedClient;
            request.params.put(StringDecoder.decode(""), paramPrefix + songName);
            request.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            request.set(StringDecoder.decode(""), endpoint);
            request.set(StringDecoder.decode(""), StringDecoder.decode(""));
            request.set(StringDecoder.decode(""), StringDecoder.decode(""));
            request.set(StringDecoder.decode(""), StringDecoder.decode(""));
            HttpResponse response = new RequestExecutor<>(request).execute();

            if (response.isSuccessful()) {
                JSONObject responseJson = new JSONObject((String) response.body);
                String songId = responseJson.getString(StringDecoder.decode(""));
                JSONObject data = responseJson.getJSONObject(StringDecoder.decode(""));
                JSONObject array = data.getJSONObject(StringDecoder.decode(""));
                String key = array.names().getString(0);
                JSONObject item = array.getJSONObject(key);
                String itemId = item.getString(StringDecoder.decode(""));
                String backupId = "";

                // The backup id is optional. It sits in its own try so that a missing album object
                // or field leaves backupId empty instead of abandoning the main lookup.
                try {
                    JSONObject albumObj = data.optJSONObject(StringDecoder.decode(""));
                    if (null != albumObj) {
                        JSONObject base = albumObj.optJSONObject(StringDecoder.decode(""));
                        if (null != base) {
                            backupId = base.getString(StringDecoder.decode(""));

                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // The second stage sends the item id together with the song id from the first
                // reply.
                request = new RequestBuilder<>(fallbackUrl);
                request.client = MusicUtils.cachedClient;
                request.params.put(StringDecoder.decode(""), itemId);
                request.params.put(StringDecoder.decode(""), songId);
                request.set(StringDecoder.decode(""), endpoint);
                request.set(StringDecoder.decode(""), StringDecoder.decode(""));
                request.set(StringDecoder.decode(""), StringDecoder.decode(""));
                request.set(StringDecoder.decode(""), StringDecoder.decode(""));
                response = new RequestExecutor<>(request).execute();

                if (response.isSuccessful()) {
                    JSONObject jsonObject = new JSONObject((String) response.body);
                    // A reply without the link field is not yet a failure; control falls through
                    // to the backup retry below.
                    if (jsonObject.has(StringDecoder.decode(""))) {
                        return jsonObject.getString(StringDecoder.decode(""));
                    }
                    // retry with the backup id when the first lookup gave no link
                    if (!TextUtils.isEmpty(backupId)) {
                        request = new RequestBuilder<>(fallbackUrl);
                        request.client = MusicUtils.cachedClient;
                        request.params.put(StringDecoder.decode(""), backupId);
                        request.params.put(StringDecoder.decode(""), songId);
                        request.set(StringDecoder.decode(""), endpoint);
                        request.set(StringDecoder.decode(""), StringDecoder.decode(""));
                        request.set(StringDecoder.decode(""), StringDecoder.decode(""));
                        request.set(StringDecoder.decode(""), StringDecoder.decode(""));
                        response = new RequestExecutor<>(request).execute();

                        if (response.isSuccessful()) {
                            jsonObject = new JSONObject((String) response.body);
                            if (jsonObject.has(StringDecoder.decode(""))) {
                                // This event counts only links recovered through the backup id.
                                MobclickAgent.onEvent(MusicApp.appContext, StringDecoder.decode(""));
                                return jsonObject.getString(StringDecoder.decode(""));
                            }

                        }

                    }

                }
            }

        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        // Reached when any response is unsuccessful, when the backup id is empty or yields no link
        // field, or after the catch.
        return "";

    }

    /**
     * Same two-stage shape as fetchUrl, with two differences. The key object comes from one of two
     * alternative fields, checked in order, and the second request sends the plain song name
     * instead of an id from the reply. Returns null when neither field exists or any step fails.
     */
    public static String fetchAlternate(String songName) {
        try {
            //随机一个 endpoint
            String endpoint = pickEndpoint();
            RequestBuilder request = new RequestBuilder<>(baseUrl);
            request.params.put(StringDecoder.decode(""), paramPrefix + songName);
            request.client = MusicUtils.cachedClient;
            request.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            request.set(StringDecoder.decode(""), endpoint);
            request.set(StringDecoder.decode(""), StringDecoder.decode(""));
            request.set(StringDecoder.decode(""), StringDecoder.decode(""));
            request.set(StringDecoder.decode(""), StringDecoder.decode(""));
            HttpResponse response = new RequestExecutor<>(request).execute();

            if (response.isSuccessful()) {
                JSONObject responseJson = new JSONObject((String) response.body);
                JSONObject cvObj = responseJson.getJSONObject(StringDecoder.decode(""));
                JSONObject cv = cvObj.getJSONObject(StringDecoder.decode(""));
                JSONObject keyJson = null;
                String label = "";
                // The first field present wins; label keeps the decoded name so the same key is
                // used to read the object.
                if (cv.has(StringDecoder.decode(""))) {
                    label = StringDecoder.decode("");
                    keyJson = cv.getJSONObject(label);

                } else if (cv.has(StringDecoder.decode(""))) {
                    label = StringDecoder.decode("");
                    keyJson = cv.getJSONObject(label);
                }
                String keyInfo = StringDecoder.decode("") + keyJson;
                // With neither field present keyJson stays null, the second stage is skipped and
                // the method returns null.
                if (null != keyJson) {
                    String itemKey = keyJson.getString(StringDecoder.decode(""));
                    request = new RequestBuilder<>(fallbackUrl);
                    request.client = MusicUtils.cachedClient;
                    request.params.put(StringDecoder.decode(""), itemKey);
                    request.params.put(StringDecoder.decode(""), songName);
                    request.set(StringDecoder.decode(""), endpoint);
                    request.set(StringDecoder.decode(""), StringDecoder.decode(""));
                    request.set(StringDecoder.decode(""), StringDecoder.decode(""));
                    request.set(StringDecoder.decode(""), StringDecoder.decode(""));
                    response = new RequestExecutor<>(request).execute();

                    // getString throws if the link field is missing, and the catch below turns
                    // that into a null result.
                    if (response.isSuccessful()) {
                        responseJson = new JSONObject((String) response.body);
                        String msg = StringDecoder.decode("") + responseJson;
                        return responseJson.getString(StringDecoder.decode(""));
                    }

                }

            }
        } catch (Throwable e) {
            e.getMessage();
        }

        return null;
    }

    /**
     * Uniform draw: with the eight entries, nextInt(8) yields an index from 0 to 7, each equally
     * likely. LinkResolver calls this too, so changing the pool changes the headers of both
     * classes.
     */
    public static String pickEndpoint() {
        try {
            return endpoints[random.nextInt(endpoints.length)];
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return endpoints[0];
        }
    }

    /**
     * The slice starts three characters after the first match; e.g. a match at index 4 gives start
     * 7 and returns s.substring(7). A null s makes indexOf throw, and a start past the end makes
     * substring throw; both are caught, so the input comes back unchanged, null included.
     */
    public static String stripMarker(String s) {
        try {
            // keep the text after the separator, or all of it when there is none
            if (s.indexOf(separator) < 0) {
                return s;
            }
            int start = s.indexOf(separator) + 3;
            return s.substring(start);
        } catch (Throwable throwable) {
            throwable.getMessage();
            return s;
        }
    }

}
