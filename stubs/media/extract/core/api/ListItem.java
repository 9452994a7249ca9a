// Stand-in for NewPipe Extractor's InfoItem: one search or playlist result.
package media.extract.core.api;

public class ListItem {

    private final String url;
    private final String name;
    private final String thumbnailUrl;

    public ListItem(String url, String name, String thumbnailUrl) {
        this.url = url;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String url() {
        return url;
    }

    public String name() {
        return name;
    }

    public String thumbnailUrl() {
        return thumbnailUrl;
    }
}
