// Stand-in for NewPipe Extractor's VideoStream.
package media.extract.core.api.stream;

public class VideoSource extends MediaSource {

    public VideoSource(String url) {
        super(url);
    }
}
