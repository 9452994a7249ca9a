// Stand-in for NewPipe Extractor's StreamInfoItem: a stream found by a search or in a playlist.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.InfoItem;

public class StreamInfoItem extends InfoItem {

    private final String uploaderName;
    private final StreamType streamType;

    /**
     * Unlike the library's constructor, takes no service id but sets thumbnail and uploader.
     */
    public StreamInfoItem(String url, String name, String thumbnailUrl, String uploaderName, StreamType streamType) {
        super(url, name, thumbnailUrl);
        this.uploaderName = uploaderName;
        this.streamType = streamType;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public StreamType getStreamType() {
        return streamType;
    }
}
