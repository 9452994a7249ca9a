// Stand-in for NewPipe Extractor's PlaylistInfoItem: a playlist found by a search.
package media.extract.core.api.playlist;

import media.extract.core.api.ListItem;

public class PlaylistItem extends ListItem {

    private final long streamCount;

    public PlaylistItem(String url, String name, String thumbnailUrl, long streamCount) {
        super(url, name, thumbnailUrl);
        this.streamCount = streamCount;
    }

    public long streamCount() {
        return streamCount;
    }
}
