// Stand-in for NewPipe Extractor's Stream: where a stream's media can be played from.
package org.schabi.newpipe.extractor.stream;

public class Stream {

    public final String url;

    public Stream(String url) {
        this.url = url;
    }
}
