// Stand-in for NewPipe Extractor's ListExtractor: a list of catalog items handed out in pages.
package media.extract.core.api;

import java.util.ArrayList;
import java.util.List;

public class ItemListExtractor {

    static final int PAGE_SIZE = 5;

    private final List<ListItem> all;

    ItemListExtractor(List<ListItem> all) {
        this.all = all;
    }

    /** The page that starts at the cursor (the first page for null); nextPage is null at the end. */
    public ItemsPage page(PageCursor cursor) {
        int from = cursor == null ? 0 : Math.min(cursor.offset, all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        return new ItemsPage(new ArrayList<>(all.subList(from, to)), to < all.size() ? new PageCursor(to) : null);
    }

    public static class ItemsPage {

        public final List<ListItem> items;

        public final PageCursor nextPage;

        ItemsPage(List<ListItem> items, PageCursor nextPage) {
            this.items = items;
            this.nextPage = nextPage;
        }
    }
}
