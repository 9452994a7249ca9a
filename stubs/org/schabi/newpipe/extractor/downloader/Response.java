// Stand-in for NewPipe Extractor's downloader Response.
package org.schabi.newpipe.extractor.downloader;

import java.util.List;
import java.util.Map;

public class Response {

    /**
     * The fields are public here. NewPipe Extractor's Response exposes them through accessors such
     * as responseCode().
     */
    public final int code;
    public final String message;
    public final Map<String, List<String>> headers;
    public final String body;
    public final String latestUrl;

    public Response(int code, String message, Map<String, List<String>> headers, String body, String latestUrl) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
        this.latestUrl = latestUrl;
    }
}
