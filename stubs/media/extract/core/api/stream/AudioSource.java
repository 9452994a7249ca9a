// Stand-in for NewPipe Extractor's AudioStream.
package media.extract.core.api.stream;

public class AudioSource extends MediaSource {

    public AudioSource(String url) {
        super(url);
    }
}
