// Stand-in for NewPipe Extractor's SearchQueryHandler: a search text and its content filters.
package media.extract.core.api.link;

import java.util.List;

public class SearchQuery {

    public final String query;

    public final List<String> contentFilters;

    public SearchQuery(String query, List<String> contentFilters) {
        this.query = query;
        this.contentFilters = contentFilters;
    }

    public static class Factory {

        public SearchQuery fromQuery(String query, List<String> contentFilters, String sortFilter) {
            return new SearchQuery(query, contentFilters);
        }
    }
}
