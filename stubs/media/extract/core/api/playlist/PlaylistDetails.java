// Stand-in for NewPipe Extractor's PlaylistInfo: the first page of a catalog playlist's streams.
package media.extract.core.api.playlist;

import java.io.IOException;

import media.extract.core.api.ListResult;
import media.extract.core.api.MediaService;

public final class PlaylistDetails {

    public static ListResult load(MediaService service, String url) throws IOException {
        return new ListResult(service.playlistExtractor(service.playlistLinks().fromUrl(url)).page(null));
    }
}
