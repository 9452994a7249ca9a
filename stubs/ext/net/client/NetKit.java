// Stand-in for the extractor library's global settings (NewPipe Extractor's init: the downloader,
// the preferred localization and content country), which the app sets at start. The catalog
// stand-in (org.schabi.newpipe.extractor.NewPipe) reads local files, so it makes no request through them.
package ext.net.client;

import ext.io.base.impl.codec.RequestAdapter;
import ext.io.base.impl.codec.ResponseAdapter;
import org.schabi.newpipe.extractor.downloader.Downloader;

public final class NetKit {
    public static Downloader httpManager;
    public static RequestAdapter requestAdapter;
    public static ResponseAdapter responseAdapter;

    private NetKit() {
    }
}
