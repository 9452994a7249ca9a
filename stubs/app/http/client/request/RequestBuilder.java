/*
 * Stand-in for Fast Android Networking's POST request builder (a library not served here): the
 * request's fields go in a form body. Run it with app.http.request.RequestExecutor.
 */
package app.http.client.request;

import app.http.request.RequestExecutor;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class RequestBuilder<T> extends RequestExecutor.RequestParams<T> {
    /** The form body's fields. */
    public final Map<String, String> params = new LinkedHashMap<>();

    public RequestBuilder(String url) {
        super(url);
    }

    /** Sets a header. */
    public RequestBuilder<T> set(String name, String value) {
        addHeader(name, value);
        return this;
    }

    @Override
    public Request toRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : params.entrySet()) {
            form.add(field.getKey(), field.getValue());
        }
        return super.toRequest().newBuilder().post(form.build()).build();
    }
}
