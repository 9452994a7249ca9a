/*
 * Turns a query into a stream link by asking two web services in turn, and returns the empty
 * string when neither yields one. resolveLink first sends the query to baseUrl and scans a nested
 * JSON array for a matching entry. Only if that gives nothing does it repeat the lookup against
 * fallbackUrl, then it records an analytics event for whichever source produced the link.
 * fetchLink runs the fallbackUrl lookup alone, with a different rule for choosing the entry. Every
 * request carries a header value from RequestHelper.pickEndpoint, and RequestExecutor.execute runs
 * synchronously, so each call waits on the network.
 */
package app.music.net;

import android.text.TextUtils;

import com.lanlevan.musicplayer.MusicApp;
import com.umeng.analytics.MobclickAgent;

import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;
import app.http.client.request.RequestBuilder;
import app.http.request.RequestExecutor.RequestParams;
import app2.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class LinkResolver {
    /**
     * Prefix for the first lookup; the query is appended to it as is, with no encoding done here.
     */
    public static final String baseUrl = StringDecoder.decode("");
    /**
     * Shared by resolveLink's second attempt and by fetchLink; there the query travels as a
     * request parameter rather than inside the URL.
     */
    public static final String fallbackUrl = StringDecoder.decode("");
    // the radio service the player asks for a song's stream (app.helper.SongUrlResolver); hidden
    public static final String URL_FM = StringDecoder.decode("");
    public static final String TAG = LinkResolver.class.getSimpleName();

    /**
     * Returns the first service's link if found, else the fallback's link, else the empty string.
     * It never returns null, because both holders start empty and getString only ever assigns
     * non-null strings.
     */
    public static String resolveLink(String query) {
        String fallbackResult = "";
        String results = "";
        try {
            StringDecoder.decode("");
            RequestParams request = new RequestParams<>(baseUrl + query);
            request.addHeader(StringDecoder.decode(""), StringDecoder.decode("") + query + StringDecoder.decode(""));
            request.addHeader(StringDecoder.decode(""), RequestHelper.pickEndpoint());
            request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            HttpResponse response = new RequestExecutor<>(request).execute();
            // An unsuccessful response skips parsing and leaves results empty, which routes
            // control to the fallback below.
            if (response.isSuccessful()) {
                String item = (String) response.body;
                //解析
                JSONObject object = new JSONObject(item).optJSONObject(StringDecoder.decode(""));
                if (object != null) {
                    JSONArray array = object.optJSONArray(StringDecoder.decode(""));
                    // Entries are scanned in order and the first whose named field equals the
                    // fixed value wins. Its link is the first string in the first object's nested
                    // array, so a missing key or an empty nested array throws and is caught below.
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject entry = array.getJSONObject(i);
                            if (StringDecoder.decode("").equals(entry.getString(StringDecoder.decode("")))) {
                                results = entry.getJSONArray(StringDecoder.decode("")).getJSONObject(0)
                                        .getJSONArray(StringDecoder.decode("")).getString(0);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Clears any partial value so that a parse or network failure still triggers the
            // fallback.
            results = "";
        }
        // fall back to the second service when the first gave no link
        if (TextUtils.isEmpty(results)) {
            StringDecoder.decode("");
            try {
                RequestBuilder request = new RequestBuilder<>(fallbackUrl);
                request.set(StringDecoder.decode(""), StringDecoder.decode(""));
                request.set(StringDecoder.decode(""), RequestHelper.pickEndpoint());
                request.params.put(StringDecoder.decode(""), query);
                request.set(StringDecoder.decode(""), StringDecoder.decode(""));
                request.set(StringDecoder.decode(""), StringDecoder.decode(""));
                request.set(StringDecoder.decode(""), StringDecoder.decode(""));
                request.set(StringDecoder.decode(""), StringDecoder.decode(""));
                HttpResponse response = new RequestExecutor<>(request).execute();
                if (response.isSuccessful()) {
                    String item = (String) response.body;
                    JSONObject object = new JSONObject(item);
                    JSONArray jsonArray = object
                            .getJSONArray(StringDecoder.decode(""));
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        object = jsonArray.getJSONObject(i);
                        // Fallback entries are chosen by a boolean flag rather than a string
                        // match; optBoolean reads a missing flag as false, so such entries are
                        // passed over.
                        if (object.optBoolean(StringDecoder.decode(""))) {
                            fallbackResult = object
                                    .getString(StringDecoder.decode(""));
                            break;
                        }
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The fallback-success event fires only when a link came back. results is overwritten
            // either way, so an empty fallback makes the method return the empty string.
            if (!TextUtils.isEmpty(fallbackResult)) {
                MobclickAgent.onEvent(MusicApp.appContext, StringDecoder.decode(""));
            }
            results = fallbackResult;
        } else {
            // Reached only when the first service produced a link, so the two events split
            // successes by source.
            MobclickAgent.onEvent(MusicApp.appContext, StringDecoder.decode(""));

        }

        return results;

    }

    /**
     * Sends the same request as resolveLink's fallback but picks the first entry whose string
     * field equals a fixed value; optString means a missing field does not throw. Returns the
     * empty string on no match or any failure.
     */
    public static String fetchLink(String query) {
        String results = "";
        try {
            StringDecoder.decode("");
            RequestBuilder request = new RequestBuilder<>(fallbackUrl);
            request.set(StringDecoder.decode(""), StringDecoder.decode(""));
            request.set(StringDecoder.decode(""), RequestHelper.pickEndpoint());
            request.params.put(StringDecoder.decode(""), query);
            request.set(StringDecoder.decode(""), StringDecoder.decode(""));
            request.set(StringDecoder.decode(""), StringDecoder.decode(""));
            request.set(StringDecoder.decode(""), StringDecoder.decode(""));
            request.set(StringDecoder.decode(""), StringDecoder.decode(""));
            HttpResponse response = new RequestExecutor<>(request).execute();

            if (response.isSuccessful()) {
                String item = (String) response.body;
                JSONObject object = new JSONObject(item);
                JSONArray jsonArray = object
                        .getJSONArray(StringDecoder.decode(""));
                for (int i = 0; i < jsonArray.length(); ++i) {
                    object = jsonArray.getJSONObject(i);
                    String key = object.optString(StringDecoder.decode(""));
                    if (StringDecoder.decode("").equals(key)) {
                        results = object
                                .getString(StringDecoder.decode(""));
                        break;
                    }
                }
            }

        } catch (Throwable e) {
            // Resets to empty so callers see a single failure value, whatever went wrong.
            e.printStackTrace();
            results = "";
        }
        return results;
    }
}
