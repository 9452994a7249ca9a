/*
 * Fetches remote configuration and, when a value in it equals one of the keywords in a stored
 * list, turns off every access flag in AppSettings and records the match with SongStorage.save.
 * checkHtmlConfig is the entry point: it loads one page and compares the text of selected
 * elements. If that request fails or throws, it falls back to checkJsonConfig, a two-step lookup
 * in which the first server's reply is the address for the second. Both methods catch every
 * Throwable, so a failure only prints a stack trace and leaves the flags as they were.
 */
package app.music.net;

import android.os.Build;
import android.text.TextUtils;

import org.jsoup.Jsoup;
import app.common.SongStorage;
import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;
import app2.StringDecoder;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class UpdateChecker {
    public static final String keywords = StringDecoder.decode("");
    public static final String configUrl = StringDecoder.decode("");
    public static final String apiUrl = StringDecoder.decode("");
    public static final String requestFormat = StringDecoder.decode("");
    public static final String requestKey = StringDecoder.decode("");

    public static void checkJsonConfig() {
        try {
            // ask the first server for the address to query
            RequestExecutor.RequestParams stepOneParams = new RequestExecutor.RequestParams(apiUrl);
            // The header value places Build.MODEL between two fixed strings; the second request
            // below sends the same header.
            stepOneParams.addHeader(StringDecoder.decode(""), StringDecoder.decode("") + Build.MODEL + StringDecoder.decode(""));
            HttpResponse stepOneResponse = new RequestExecutor(stepOneParams).execute();
            if (stepOneResponse.isSuccessful()) {
                // The body is cast to String; a null or empty reply ends the check with nothing
                // changed.
                String url = (String) stepOneResponse.body;
                if (!TextUtils.isEmpty(url)) {
                    // The returned address is put into the requestFormat pattern; Locale.US keeps
                    // the formatting independent of the device locale.
                    String requestUrl = String.format(Locale.US, requestFormat, url);
                    // then query the server at the returned address
                    RequestExecutor.RequestParams stepTwoParams = new RequestExecutor.RequestParams(requestUrl);
                    stepTwoParams.addHeader(StringDecoder.decode(""), StringDecoder.decode("") + Build.MODEL + StringDecoder.decode(""));
                    HttpResponse stepTwoResponse = new RequestExecutor(stepTwoParams).execute();
                    if (stepTwoResponse.isSuccessful()) {
                        String response = (String) stepTwoResponse.body;
                        // Two fixed substrings are removed before parsing. A reply that is not a
                        // JSON object with the expected key throws and goes to the catch, leaving
                        // the flags unchanged.
                        response = response.replace(StringDecoder.decode(""), "");
                        response = response.replace(StringDecoder.decode(""), "");
                        String requestKeyValue = new JSONObject(response).getString(StringDecoder.decode(""));
                        // The first matching keyword wins and return ends the search; if none
                        // matches, nothing changes.
                        for (String keyword : keywords.split(StringDecoder.decode(""))) {
                            if (requestKeyValue.equals(keyword)) {
                                // A matching value turns every access flag off
                                AppSettings.getInstance().setPremium(false);
                                AppSettings.getInstance().setTrial(false);
                                AppSettings.getInstance().setProMode(false);

                                SongStorage.save(requestKeyValue, keyword);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void checkHtmlConfig() {
        try {
            RequestExecutor.RequestParams params = new RequestExecutor.RequestParams(configUrl);
            params.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            params.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            params.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));

            HttpResponse response = new RequestExecutor(params).execute();
            // Only an unsuccessful response falls back to the JSON check; a successful page with
            // no matching element does not.
            if (response.isSuccessful()) {
                String responseData = (String) response.body;
                // Jsoup's Elements extends ArrayList, so the result of select can be held as an
                // ArrayList.
                ArrayList elements = Jsoup.parse(responseData).select(StringDecoder.decode(""));

                for (int i = 0; i < elements.size(); i++) {
                    org.jsoup.nodes.Element element = (org.jsoup.nodes.Element) elements.get(i);
                    for (String key : keywords.split(StringDecoder.decode(""))) {
                        // The element text is compared exactly, so case and whitespace must match
                        // a keyword.
                        String value = element.text();
                        if (value.equals(key)) {
                            AppSettings.getInstance().setPremium(false);
                            AppSettings.getInstance().setTrial(false);
                            AppSettings.getInstance().setProMode(false);

                            SongStorage.save(value, key);

                            return;
                        }
                    }
                }
            } else {
                checkJsonConfig();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any exception in the HTML path, including a parse failure, also falls back to the
            // JSON check.
            checkJsonConfig();
        }
    }

}
