// Stand-in for NewPipe Extractor's ListLinkHandler: the URL of a list (a playlist).
package media.extract.core.api.link;

public class ListLink {

    public final String url;

    public ListLink(String url) {
        this.url = url;
    }

    public static class Factory {

        public ListLink fromUrl(String url) {
            return new ListLink(url);
        }
    }
}
