// Stand-in for NewPipe Extractor's SearchInfo: the first page of a search in the local catalog.
package org.schabi.newpipe.extractor.search;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;

public final class SearchInfo extends ListInfo {

    private SearchInfo(ListExtractor.InfoItemsPage first) {
        super(first);
    }

    public static SearchInfo getInfo(StreamingService service, SearchQueryHandler query) {
        return new SearchInfo(service.getSearchExtractor(query).getPage(null));
    }
}
