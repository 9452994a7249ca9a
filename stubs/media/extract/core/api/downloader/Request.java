// Stand-in for NewPipe Extractor's downloader Request.
package media.extract.core.api.downloader;

import java.util.List;
import java.util.Map;

public class Request {

    public final String method;
    public final String url;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    public Request(String method, String url, Map<String, List<String>> headers, byte[] body) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
    }
}
