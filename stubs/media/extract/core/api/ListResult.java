// Stand-in for NewPipe Extractor's ListInfo: the first page of a search or playlist.
package media.extract.core.api;

import java.util.List;

public class ListResult {

    private final ItemListExtractor.ItemsPage first;

    public ListResult(ItemListExtractor.ItemsPage first) {
        this.first = first;
    }

    public List<ListItem> items() {
        return first.items;
    }

    public PageCursor nextPage() {
        return first.nextPage;
    }
}
