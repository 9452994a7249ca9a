// Stand-in for NewPipe Extractor's StreamInfo: the audio and video sources of a catalog stream,
// which are local media files beside the catalog.
package media.extract.core.api.stream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import media.extract.core.api.MediaService;

public class StreamDetails {

    private final List<AudioSource> audioStreams = new ArrayList<>();
    private final List<VideoSource> videoStreams = new ArrayList<>();

    public static StreamDetails load(MediaService service, String url) throws IOException {
        MediaService.Entry entry = service.entry(url);
        StreamDetails details = new StreamDetails();
        for (String path : service.files(entry.audio)) {
            details.audioStreams.add(new AudioSource(path));
        }
        for (String path : service.files(entry.video)) {
            details.videoStreams.add(new VideoSource(path));
        }
        return details;
    }

    public List<VideoSource> videoStreams() {
        return videoStreams;
    }

    public List<AudioSource> audioStreams() {
        return audioStreams;
    }
}
