// Stand-in for the extractor library's default localization (see ext.net.client.NetKit).
package ext.io.base.impl.codec;

public final class RequestAdapter {
    public static final RequestAdapter instance = new RequestAdapter();

    private RequestAdapter() {
    }
}
