// Stand-in for the extractor library's default content country (see ext.net.client.NetKit).
package ext.io.base.impl.codec;

public final class ResponseAdapter {
    public static final ResponseAdapter instance = new ResponseAdapter();

    private ResponseAdapter() {
    }
}
