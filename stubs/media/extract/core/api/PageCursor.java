// Stand-in for NewPipe Extractor's Page: where the next page of a list starts.
package media.extract.core.api;

public final class PageCursor {

    final int offset;

    PageCursor(int offset) {
        this.offset = offset;
    }
}
