// Stand-in for NewPipe Extractor's ListLinkHandler: the URL of a list (a playlist).
package org.schabi.newpipe.extractor.linkhandler;

public class ListLinkHandler {

    private final String url;

    public ListLinkHandler(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
