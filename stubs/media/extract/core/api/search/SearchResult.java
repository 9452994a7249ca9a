// Stand-in for NewPipe Extractor's SearchInfo: the first page of a search in the local catalog.
package media.extract.core.api.search;

import media.extract.core.api.ListResult;
import media.extract.core.api.MediaService;
import media.extract.core.api.link.SearchQuery;

public final class SearchResult {

    public static ListResult load(MediaService service, SearchQuery query) {
        return new ListResult(service.searchExtractor(query).page(null));
    }
}
