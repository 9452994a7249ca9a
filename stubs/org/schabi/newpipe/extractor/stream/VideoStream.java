// Stand-in for NewPipe Extractor's VideoStream.
package org.schabi.newpipe.extractor.stream;

public class VideoStream extends Stream {

    public VideoStream(String url) {
        super(url);
    }
}
