// Stand-in for NewPipe Extractor's AudioStream.
package org.schabi.newpipe.extractor.stream;

public class AudioStream extends Stream {

    public AudioStream(String url) {
        super(url);
    }
}
