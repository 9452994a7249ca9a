// Stand-in for NewPipe Extractor's Page: where the next page of a list starts.
package org.schabi.newpipe.extractor;

public final class Page {

    final int offset;

    Page(int offset) {
        this.offset = offset;
    }
}
