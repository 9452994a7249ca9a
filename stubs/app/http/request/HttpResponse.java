/*
 * Stand-in for Fast Android Networking's response (a library not served here): the body of a
 * request run by RequestExecutor, or the error that stopped it.
 */
package app.http.request;

public class HttpResponse<T> {
    public final T body;
    public final RequestExecutor.RequestError error;

    public HttpResponse(T body, RequestExecutor.RequestError error) {
        this.body = body;
        this.error = error;
    }

    public boolean isSuccessful() {
        return error == null;
    }
}
