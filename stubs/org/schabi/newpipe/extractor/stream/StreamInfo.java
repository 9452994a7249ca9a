// Stand-in for NewPipe Extractor's StreamInfo: the audio and video streams of a catalog stream,
// which are local media files beside the catalog.
package org.schabi.newpipe.extractor.stream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.StreamingService;

public class StreamInfo {

    private final List<AudioStream> audioStreams = new ArrayList<>();
    private final List<VideoStream> videoStreams = new ArrayList<>();

    /**
     * Builds streams from the service's catalog entry files, not by network extraction as NewPipe
     * Extractor does.
     */
    public static StreamInfo getInfo(StreamingService service, String url) throws IOException {
        StreamingService.Entry entry = service.entry(url);
        StreamInfo info = new StreamInfo();
        for (String path : service.files(entry.audio)) {
            info.audioStreams.add(new AudioStream(path));
        }
        for (String path : service.files(entry.video)) {
            info.videoStreams.add(new VideoStream(path));
        }
        return info;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }
}
