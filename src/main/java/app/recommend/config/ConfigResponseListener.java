/*
 * The parser is supplied by the caller, so this listener only decides whether to publish the
 * result. A null parse leaves the previous recommendation in place. Because recommendInfo is
 * volatile, readers on other threads see the newly assigned object.
 */
package app.recommend.config;

import app.http.request.RequestExecutor;

/**
 * Gets the remote recommendation config: the body goes through the parser, and what it gives is
 * kept in DebugFlags.recommendInfo. A failed request changes nothing.
 */
public class ConfigResponseListener implements RequestExecutor.StringListener {
    public final DebugFlags.ResponseParser parser;

    public ConfigResponseListener(DebugFlags.ResponseParser parser) {
        this.parser = parser;
    }

    @Override
    public void onResponse(String response) {
        RecommendInfo info = parser.parse(response);
        if (info != null) {
            DebugFlags.recommendInfo = info;
        }
    }

    @Override
    public void onError(RequestExecutor.RequestError error) {
        error.getMessage();
    }
}
