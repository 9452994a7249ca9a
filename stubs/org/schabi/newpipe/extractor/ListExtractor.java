// Stand-in for NewPipe Extractor's ListExtractor: a list of catalog items handed out in pages.
package org.schabi.newpipe.extractor;

import java.util.ArrayList;
import java.util.List;

public class ListExtractor {

    /**
     * Pages always hold at most five items here. With the library, the page size is whatever the
     * service returns.
     */
    static final int PAGE_SIZE = 5;

    private final List<InfoItem> all;

    ListExtractor(List<InfoItem> all) {
        this.all = all;
    }

    /** The page that starts at page (the first page for null); its next page is null at the end. */
    public InfoItemsPage getPage(Page page) {
        // Null means the first page here. NewPipe Extractor gets the first page from
        // getInitialPage instead.
        int from = page == null ? 0 : Math.min(page.offset, all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        return new InfoItemsPage(new ArrayList<>(all.subList(from, to)), to < all.size() ? new Page(to) : null);
    }

    public static class InfoItemsPage {
        private final List<InfoItem> itemsList;
        private final Page nextPage;

        InfoItemsPage(List<InfoItem> itemsList, Page nextPage) {
            this.itemsList = itemsList;
            this.nextPage = nextPage;
        }

        public List<InfoItem> getItems() {
            return itemsList;
        }

        public Page getNextPage() {
            return nextPage;
        }
    }
}
