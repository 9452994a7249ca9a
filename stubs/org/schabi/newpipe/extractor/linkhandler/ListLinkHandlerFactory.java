// Stand-in for NewPipe Extractor's ListLinkHandlerFactory: a list's handler from its URL.
package org.schabi.newpipe.extractor.linkhandler;

public class ListLinkHandlerFactory {

    public ListLinkHandler fromUrl(String url) {
        // Any URL is accepted here. The library throws ParsingException for one its service can't
        // handle.
        return new ListLinkHandler(url);
    }
}
