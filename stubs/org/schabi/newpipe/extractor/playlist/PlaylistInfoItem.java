// Stand-in for NewPipe Extractor's PlaylistInfoItem: a playlist found by a search.
package org.schabi.newpipe.extractor.playlist;

import org.schabi.newpipe.extractor.InfoItem;

public class PlaylistInfoItem extends InfoItem {

    private final long streamCount;

    public PlaylistInfoItem(String url, String name, String thumbnailUrl, long streamCount) {
        super(url, name, thumbnailUrl);
        this.streamCount = streamCount;
    }

    public long getStreamCount() {
        return streamCount;
    }
}
