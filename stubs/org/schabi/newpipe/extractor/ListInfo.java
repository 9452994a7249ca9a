// Stand-in for NewPipe Extractor's ListInfo: the first page of a search or playlist.
package org.schabi.newpipe.extractor;

import java.util.List;

public class ListInfo {

    private final ListExtractor.InfoItemsPage first;

    public ListInfo(ListExtractor.InfoItemsPage first) {
        this.first = first;
    }

    public List<InfoItem> getRelatedItems() {
        return first.getItems();
    }

    public Page getNextPage() {
        return first.getNextPage();
    }
}
