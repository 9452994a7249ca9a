// Stand-in for NewPipe Extractor's SearchQueryHandlerFactory: a search's handler from its text and
// filters (the sort filter is not used).
package org.schabi.newpipe.extractor.linkhandler;

import java.util.List;

public class SearchQueryHandlerFactory {

    public SearchQueryHandler fromQuery(String query, List<String> contentFilters, String sortFilter) {
        return new SearchQueryHandler(query, contentFilters);
    }
}
