// Stand-in for NewPipe Extractor's StreamType: the kind of a catalog stream.
package media.extract.core.api.stream;

public enum StreamKind {
    NONE, VIDEO, AUDIO, LIVE, AUDIO_LIVE, POST_LIVE
}
