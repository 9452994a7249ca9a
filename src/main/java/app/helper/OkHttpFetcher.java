/*
 * Lets the NewPipe extractor make its HTTP calls through OkHttp. execute copies the method, body,
 * URL and headers of the extractor Request into an OkHttp request, adds a fixed user agent and
 * runs the call synchronously on the calling thread. A 429 status is turned into a
 * ReCaptchaException. Any other response is copied into the extractor Response: its code, message,
 * headers grouped by lowercased name, the whole body as a string and the final URL.
 */
package app.helper;

import android.text.TextUtils;

import static app2.StringDecoder.decode;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public final class OkHttpFetcher extends Downloader {
    /**
     * Set once from decode in the static block and sent on every request.
     */
    public static final String userAgent;

    public static OkHttpFetcher instance;

    public okhttp3.OkHttpClient client;

    static {
        userAgent = decode("");
    }


    /**
     * The 30-second read timeout is applied to the builder passed in, so it overrides any read
     * timeout already set there.
     */
    public OkHttpFetcher(okhttp3.OkHttpClient.Builder builder) {
        builder.readTimeout(30, TimeUnit.SECONDS);
        client = builder.build();
    }

    
    @Override
    public org.schabi.newpipe.extractor.downloader.Response execute(org.schabi.newpipe.extractor.downloader.Request request)
            throws IOException, ReCaptchaException {
        
        String method = request.httpMethod();
        String url = request.url();
        Map<String, List<String>> headers = request.headers();
        byte[] postBody = request.dataToSend();

        // The body has no content type; a request with no data gets a null body, which OkHttp
        // requires for GET.
        final okhttp3.RequestBody body = (postBody != null) ? okhttp3.RequestBody.create(null, postBody) : null;
        
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.method(method, body);
        builder.url(url);
        // The user agent is added first, so a header of the same name in the request replaces it
        // through removeHeader or header below.
        builder.addHeader(decode(""), userAgent);
        final String credentials = "";
        if (!TextUtils.isEmpty(credentials)) {
            builder.addHeader(decode(""), credentials);
        }

        // Process the headers
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            final String headerName = entry.getKey();
            final List<String> headerList = entry.getValue();
            // For several values, the existing ones are removed first and then each value is
            // added, so the request's values replace earlier ones rather than joining them.
            if (headerList.size() > 1) {
                builder.removeHeader(headerName);

                for (String headerValue : headerList) {
                    builder.addHeader(headerName, headerValue);
                }
            } else if (headerList.size() == 1) {
                // header replaces any earlier value with the same name; a header with an empty
                // value list is skipped.
                builder.header(headerName, headerList.get(0));
            }
        }

        okhttp3.Response response = client.newCall(builder.build()).execute();

        if (response.code() == 429) {
            // The response is closed before throwing so its connection is released.
            response.close();
            throw new ReCaptchaException(decode(""), url);
        }

        // string reads the whole body into memory and closes it.
        final String responseBody = response.body() != null ? response.body().string() : null;
        final int code = response.code();
        final String message = response.message();

        // Process the Headers

        final okhttp3.Headers responseHeaders = response.headers();
        final Map<String, List<String>> responseHeaderMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0, size = responseHeaders.size(); i < size; i++) {
            // Locale.US keeps lowercasing from being changed by the device locale, for example the
            // Turkish dotless i.
            final String name = responseHeaders.name(i).toLowerCase(Locale.US);
            List<String> values = responseHeaderMap.get(name);
            if (values == null) {
                // The values for each name collect in order, so repeated headers such as
                // Set-Cookie keep every value.
                values = new ArrayList<>(2);
                responseHeaderMap.put(name, values);
            }
            values.add(responseHeaders.value(i));
        }

        // response.request reflects any redirects OkHttp followed, so this is the final URL rather
        // than the one that was asked for.
        final String redirectUrl = response.request().url().toString();

        return new org.schabi.newpipe.extractor.downloader.Response(code, message, responseHeaderMap, responseBody, redirectUrl);
    }
}
