// Stand-in for NewPipe Extractor's PlaylistInfo: the first page of a catalog playlist's streams.
package org.schabi.newpipe.extractor.playlist;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.StreamingService;

public final class PlaylistInfo extends ListInfo {

    private PlaylistInfo(ListExtractor.InfoItemsPage first) {
        super(first);
    }

    public static PlaylistInfo getInfo(StreamingService service, String url) throws IOException {
        return new PlaylistInfo(service.getPlaylistExtractor(service.getPlaylistLHFactory().fromUrl(url)).getPage(null));
    }
}
