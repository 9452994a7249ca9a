// Stand-in for NewPipe Extractor's StreamInfoItem: a stream found by a search or in a playlist.
package media.extract.core.api.stream;

import media.extract.core.api.ListItem;

public class StreamItem extends ListItem {

    private final String uploaderName;
    private final StreamKind streamType;

    public StreamItem(String url, String name, String thumbnailUrl, String uploaderName, StreamKind streamType) {
        super(url, name, thumbnailUrl);
        this.uploaderName = uploaderName;
        this.streamType = streamType;
    }

    public String uploaderName() {
        return uploaderName;
    }

    public StreamKind streamType() {
        return streamType;
    }
}
