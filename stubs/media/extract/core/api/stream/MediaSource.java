// Stand-in for NewPipe Extractor's Stream: where a stream's media can be played from.
package media.extract.core.api.stream;

public class MediaSource {

    public final String url;

    public MediaSource(String url) {
        this.url = url;
    }
}
