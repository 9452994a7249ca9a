// Stand-in for NewPipe Extractor's InfoItem: one search or playlist result.
package org.schabi.newpipe.extractor;

/**
 * Unlike NewPipe Extractor's InfoItem, it keeps no service id or info type.
 */
public class InfoItem {

    private final String url;
    private final String name;
    private final String thumbnailUrl;

    public InfoItem(String url, String name, String thumbnailUrl) {
        this.url = url;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
