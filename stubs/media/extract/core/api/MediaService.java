// Stand-in for NewPipe Extractor's StreamingService: one service of the local catalog (see
// media.service.api.Services). Search and playlists are answered by matching its entries.
package media.extract.core.api;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import media.extract.core.api.link.ListLink;
import media.extract.core.api.link.SearchQuery;
import media.extract.core.api.playlist.PlaylistItem;
import media.extract.core.api.stream.StreamItem;
import media.extract.core.api.stream.StreamKind;

public class MediaService {

    /** One catalog entry: a stream (type is a StreamKind name) or a playlist (type PLAYLIST). */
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

    public SearchQuery.Factory searchQueries() {
        return new SearchQuery.Factory();
    }

    public ListLink.Factory playlistLinks() {
        return new ListLink.Factory();
    }

    /**
     * The entries of the kind the content filter asks for (playlists when it names them, streams
     * otherwise) whose name, uploader and tags hold every word of the query (words part at spaces or, as in
     * a form-encoded query, at plus signs).
     */
    public ItemListExtractor searchExtractor(SearchQuery query) {
        boolean playlists = !query.contentFilters.isEmpty() && query.contentFilters.get(0).contains("playlist");
        String[] words = query.query.trim().toLowerCase(Locale.ROOT).split("[\\s+]+");
        List<ListItem> found = new ArrayList<>();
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
        return new ItemListExtractor(found);
    }

    public ItemListExtractor playlistExtractor(ListLink link) throws IOException {
        Entry playlist = entry(link.url);
        if (!"PLAYLIST".equals(playlist.type)) {
            throw new IOException("Not a playlist: " + link.url);
        }
        List<ListItem> streams = new ArrayList<>();
        for (String url : playlist.streams) {
            streams.add(item(entry(url)));
        }
        return new ItemListExtractor(streams);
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

    private ListItem item(Entry entry) {
        String thumbnail = entry.thumbnail == null ? null : new File(dir, entry.thumbnail).getPath();
        if ("PLAYLIST".equals(entry.type)) {
            return new PlaylistItem(entry.url, entry.name, thumbnail, entry.streams.size());
        }
        return new StreamItem(entry.url, entry.name, thumbnail, entry.uploader, StreamKind.valueOf(entry.type));
    }
}
