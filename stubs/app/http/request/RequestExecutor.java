/*
 * Stand-in for Fast Android Networking (a request library not served here): a request built from
 * RequestParams (GET) or app.http.client.request.RequestBuilder (form POST), run synchronously for
 * a string, JSON object or JSON array body, or asynchronously for a string delivered on the main
 * thread, and cancelled by tag. OkHttp does the work.
 */
package app.http.request;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/** T is the type of the response body: String, JSONObject or JSONArray, as responseType says. */
public class RequestExecutor<T> {

    public enum ResponseType { STRING, JSON_OBJECT, JSON_ARRAY }

    /** Gets the string body of an enqueued request, or its error, on the main thread. */
    public interface StringListener {
        void onResponse(String response);

        void onError(RequestError error);
    }

    /** Gets a JSON object body, or the error, on the main thread. */
    public interface JsonListener {
        void onResponse(JSONObject response);

        void onError(RequestError error);
    }

    /** Why a request gave no body: a failed connection, an HTTP error status or a body that doesn't parse. */
    public static class RequestError extends Exception {
        public RequestError(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** A GET request: url, query parameters, headers, tag (for cancel) and the client to use. */
    public static class RequestParams<T> {
        public final String url;
        public Object tag;
        public OkHttpClient client;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> query = new LinkedHashMap<>();

        public RequestParams(String url) {
            this.url = url;
        }

        public RequestParams<T> addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public RequestParams<T> addParam(String name, String value) {
            query.put(name, value);
            return this;
        }

        public RequestParams<T> userAgent(String userAgent) {
            return addHeader("User-Agent", userAgent);
        }

        public Request toRequest() {
            HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : query.entrySet()) {
                target.addQueryParameter(param.getKey(), param.getValue());
            }
            Request.Builder builder = new Request.Builder().url(target.build()).tag(tag);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            return builder.build();
        }
    }

    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();
    private static final Set<Call> CALLS = Collections.synchronizedSet(new HashSet<>());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RequestParams<T> params;
    public ResponseType responseType = ResponseType.STRING;
    public StringListener stringListener;

    public RequestExecutor(RequestParams<T> params) {
        this.params = params;
    }

    public HttpResponse<T> fetchString() {
        responseType = ResponseType.STRING;
        return execute();
    }

    public HttpResponse<T> fetchJson() {
        responseType = ResponseType.JSON_OBJECT;
        return execute();
    }

    /** Runs the request on this thread and reads the body as responseType says; never throws. */
    @SuppressWarnings("unchecked")
    public HttpResponse<T> execute() {
        Call call = null;
        try {
            call = (params.client != null ? params.client : DEFAULT_CLIENT).newCall(params.toRequest());
            CALLS.add(call);
            try (Response response = call.execute()) {
                String text = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    // Only "HTTP " and the status code reach the caller here, and the body read
                    // above is dropped; Fast Android Networking's error keeps the status code and
                    // the error body as separate fields.
                    return new HttpResponse<>(null, new RequestError("HTTP " + response.code(), null));
                }
                Object body = responseType == ResponseType.JSON_OBJECT ? new JSONObject(text)
                        : responseType == ResponseType.JSON_ARRAY ? new JSONArray(text) : text;
                return new HttpResponse<>((T) body, null);
            }
        } catch (Exception e) {
            return new HttpResponse<>(null, new RequestError(String.valueOf(e.getMessage()), e));
        } finally {
            CALLS.remove(call);
        }
    }

    /** Runs the request on OkHttp's threads and hands the string body or the error to stringListener. */
    public void enqueue() {
        DEFAULT_CLIENT.dispatcher().executorService().execute(() -> {
            HttpResponse<T> response = execute();
            MAIN.post(() -> {
                if (response.isSuccessful()) {
                    stringListener.onResponse(String.valueOf(response.body));
                } else {
                    stringListener.onError(response.error);
                }
            });
        });
    }

    /** Cancels the running requests with this tag; they end as errors. */
    public static void cancel(Object tag) {
        synchronized (CALLS) {
            for (Call call : CALLS) {
                if (Objects.equals(tag, call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }
}
