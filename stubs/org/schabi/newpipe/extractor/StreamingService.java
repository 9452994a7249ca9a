// Stand-in for NewPipe Extractor's StreamingService: one service of the local catalog (see
// NewPipe). Search and playlists are answered by matching its entries.
package org.schabi.newpipe.extractor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

public class StreamingService {

    /** One catalog entry: a stream (type is a StreamType name) or a playlist (type PLAYLIST). */
    public static class Entry {
        public String type = "";
        public String url = "";
        public String name = "";
        public String uploader = "";
        public String tags = "";
        public String thumbnail;
        public List<String> audio = new ArrayList<>();
        public List<String> video = new ArrayList<>();
        public List<String> streams = new ArrayList<>();
    }

    public int id;

    public List<Entry> items = new ArrayList<>();

    /** Folder of the catalog; the media files of the entries lie in it. */
    public transient File dir;

    public SearchQueryHandlerFactory getSearchQHFactory() {
        return new SearchQueryHandlerFactory();
    }

    public ListLinkHandlerFactory getPlaylistLHFactory() {
        return new ListLinkHandlerFactory();
    }

    /**
     * The entries of the kind the content filter asks for (playlists when it names them, streams
     * otherwise) whose name, uploader and tags hold every word of the query (words part at spaces or, as in
     * a form-encoded query, at plus signs).
     */
    public ListExtractor getSearchExtractor(SearchQueryHandler query) {
        boolean playlists = !query.getContentFilters().isEmpty() && query.getContentFilters().get(0).contains("playlist");
        // Each word is a plain substring test on name, uploader and tags together. An empty query
        // matches every entry of the asked kind. The real services run the search remotely.
        String[] words = query.getSearchString().trim().toLowerCase(Locale.ROOT).split("[\\s+]+");
        List<InfoItem> found = new ArrayList<>();
        for (Entry entry : items) {
            if ("PLAYLIST".equals(entry.type) != playlists) {
                continue;
            }
            String text = (entry.name + " " + entry.uploader + " " + entry.tags).toLowerCase(Locale.ROOT);
            boolean matches = true;
            for (String word : words) {
                matches &= text.contains(word);
            }
            if (matches) {
                found.add(item(entry));
            }
        }
        return new ListExtractor(found);
    }

    /**
     * A URL that is not in the catalog, or that is not a playlist, gives IOException here. NewPipe
     * Extractor reports such failures with ExtractionException.
     */
    public ListExtractor getPlaylistExtractor(ListLinkHandler link) throws IOException {
        Entry playlist = entry(link.getUrl());
        if (!"PLAYLIST".equals(playlist.type)) {
            throw new IOException("Not a playlist: " + link.getUrl());
        }
        List<InfoItem> streams = new ArrayList<>();
        for (String url : playlist.streams) {
            streams.add(item(entry(url)));
        }
        return new ListExtractor(streams);
    }

    public Entry entry(String url) throws IOException {
        for (Entry entry : items) {
            if (entry.url.equals(url)) {
                return entry;
            }
        }
        throw new IOException("Nothing at " + url);
    }

    /** The absolute paths of the catalog's media files with these names. */
    public List<String> files(List<String> names) {
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            paths.add(new File(dir, name).getPath());
        }
        return paths;
    }

    private InfoItem item(Entry entry) {
        String thumbnail = entry.thumbnail == null ? null : new File(dir, entry.thumbnail).getPath();
        if ("PLAYLIST".equals(entry.type)) {
            return new PlaylistInfoItem(entry.url, entry.name, thumbnail, entry.streams.size());
        }
        return new StreamInfoItem(entry.url, entry.name, thumbnail, entry.uploader, StreamType.valueOf(entry.type));
    }
}
