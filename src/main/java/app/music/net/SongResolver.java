/*
 * Turns search queries, playlist URLs and stream ids into app song and section models through the
 * NewPipe extractor, and resolves playable stream URLs. The paged methods return a Pair of the
 * next-page cursor and the mapped items: pass a null page for the first page, then pass back the
 * returned cursor with the same query or URL. searchSongs keeps its cursor in the static
 * searchCursor instead, so successive calls walk one result set. URL lookups read and write
 * CacheStore under the id plus a fixed suffix, and parseSongList walks a fixed JSON path and drops
 * entries that contain blocked words.
 */
package app.music.net;

import android.text.TextUtils;
import android.util.Pair;

import app.ads.CacheKeys;
import app.ads.cache.CacheStore;
import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import app2.StringDecoder;
import app.model.HomeSection;
import com.lzx.starrysky.StarrySky;
import app.player.core.cache.StreamCache;
import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.stream.VideoStream;
import org.schabi.newpipe.extractor.NewPipe;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so callers use the class directly and never make an instance.
 */
public class SongResolver {

    // Cursor of the next page for searchSongs
    public static Page searchCursor = null;

    /**
     * Filled by getBlockedWords on first use and reused after that.
     */
    public static String[] blockedWordCache = null;

    public static final String TAG = SongResolver.class.getSimpleName();
    // The Top songs page (app.music.fragments.SongListFragment); its request goes by TAG.
    public static String listUrl = StringDecoder.decode("");

    /**
     * Shared by fetchPlaylists and fetchSearchPage; each of them clears it and adds one entry
     * before building its query handler, so neither sees what the other left behind.
     */
    public static final ArrayList<String> searchFilters = new ArrayList<>(1);

    /**
     * Returns the playlist results of one search page as sections, with the cursor for the page
     * after it.
     */
    public static Pair<Page, ArrayList<HomeSection>> fetchPlaylists(String query, Page page) throws Throwable {
        searchFilters.clear();
        searchFilters.add(StringDecoder.decode(""));

        ArrayList<HomeSection> resultList = new ArrayList<>();

        Page cursor = null;
        List items = null;

        // A null page runs the full first-page request; any other page goes through a search
        // extractor built from the same query, so the cursor must come from a call with that same
        // query.
        if (page == null) {
            ListInfo resultPage =
                SearchInfo.getInfo(
                    NewPipe.getService(0), NewPipe.getService(0).getSearchQHFactory().fromQuery(query, searchFilters, "")
                );

            cursor = resultPage.getNextPage();
            items = resultPage.getRelatedItems();
        } else {
            ListExtractor.InfoItemsPage resultPage =
                NewPipe.getService(0).getSearchExtractor(
                    NewPipe.getService(0).getSearchQHFactory().fromQuery(query, searchFilters, "")
                ).getPage(page);

            cursor = resultPage.getNextPage();
            items = resultPage.getItems();
        }

        // A page with no item list gives null, not an empty list; a page whose items hold no
        // playlists gives an empty list that still carries the cursor.
        if (items != null) {
            for (InfoItem item : (List<InfoItem>) items) {
                // Only playlist results become sections; streams, channels and other kinds are
                // skipped.
                if (item instanceof PlaylistInfoItem) {
                    HomeSection section = new HomeSection();
                    section.url = item.getUrl();
                    section.name = item.getName();
                    section.thumbnailUrl = item.getThumbnailUrl();
                    // The library returns the count as a long, and it is narrowed to int here.
                    section.streamCount = (int) ((PlaylistInfoItem) item).getStreamCount();
                    resultList.add(section);
                }
            }

            return new Pair<>(cursor, resultList);
        }

        return null;
    }

    /**
     * Loads one page of a playlist's streams as songs; url is the playlist URL, and page follows
     * the same null-then-cursor pattern as the search methods.
     */
    public static Pair<Page, ArrayList<SongInfo>> fetchSongPage(String url, Page page) throws Throwable {
        Page cursor = null;
        List items = null;
        ArrayList<SongInfo> resultList = new ArrayList<>();

        // The first page comes from PlaylistInfo; later pages rebuild the playlist extractor from
        // the URL and ask it for the given page.
        if (page == null) {
            ListInfo resultPage =
                PlaylistInfo.getInfo(
                    NewPipe.getService(0), url
                );

            items = resultPage.getRelatedItems();
            cursor = resultPage.getNextPage();
        } else {
            StreamingService service = NewPipe.getService(0);
            ListExtractor.InfoItemsPage resultPage =
                service.getPlaylistExtractor(
                    service.getPlaylistLHFactory().fromUrl(url)
                ).getPage(page);

            cursor = resultPage.getNextPage();
            items = resultPage.getItems();
        }

        if (items != null) {
            // Each item in the list is cast to StreamInfoItem, so a playlist page is expected to
            // contain only streams.
            for (StreamInfoItem item : (List<StreamInfoItem>) items) {
                // Skip the stream kinds that are not added as songs
                if (item.getStreamType() == StreamType.LIVE_STREAM ||
                    item.getStreamType() == StreamType.AUDIO_LIVE_STREAM ||
                    item.getStreamType() == StreamType.NONE ||
                    item.getStreamType() == StreamType.POST_LIVE_STREAM) {
                    continue;
                }
                SongInfo song = new SongInfo();
                song.source = StringDecoder.decode("");
                // The item URL serves as both the song id and the page URL, and later URL lookups
                // take that id.
                song.setSongId(item.getUrl());
                song.setSongName(item.getName());
                song.setArtist(item.getUploaderName());
                song.setSongCover(item.getThumbnailUrl());
                song.setPageUrl(item.getUrl());

                resultList.add(song);
            }

            return new Pair<>(cursor, resultList);
        }

        return null;
    }

    /**
     * Same paging as fetchPlaylists, but it maps stream results to songs and filters out live and
     * untyped streams.
     */
    public static Pair<Page, ArrayList<SongInfo>> fetchSearchPage(String query, Page page) throws Throwable {
        searchFilters.clear();
        searchFilters.add(StringDecoder.decode(""));

        ArrayList<SongInfo> resultList = new ArrayList<>();

        Page cursor = null;
        List items = null;


        if (page == null) {
            ListInfo resultPage =
                SearchInfo.getInfo(
                    NewPipe.getService(0), NewPipe.getService(0).getSearchQHFactory().fromQuery(query, searchFilters, "")
                );

            cursor = resultPage.getNextPage();
            items = resultPage.getRelatedItems();
        } else {
            ListExtractor.InfoItemsPage resultPage =
                NewPipe.getService(0).getSearchExtractor(
                    NewPipe.getService(0).getSearchQHFactory().fromQuery(query, searchFilters, "")
                ).getPage(page);

            cursor = resultPage.getNextPage();
            items = resultPage.getItems();
        }

        if (items != null) {
            // Each result is treated as a StreamInfoItem, so the search filter has to yield stream
            // results only.
            for (InfoItem item : (List<InfoItem>) items) {
                // Skip the stream kinds that are not added as songs
                if (((StreamInfoItem) item).getStreamType() == StreamType.LIVE_STREAM ||
                    ((StreamInfoItem) item).getStreamType() == StreamType.AUDIO_LIVE_STREAM ||
                    ((StreamInfoItem) item).getStreamType() == StreamType.NONE ||
                    ((StreamInfoItem) item).getStreamType() == StreamType.POST_LIVE_STREAM) {
                    continue;
                }
                SongInfo song = new SongInfo();
                song.source = StringDecoder.decode("");
                song.setSongId(((StreamInfoItem) item).getUrl());
                song.setSongName(((StreamInfoItem) item).getName());
                song.setArtist(((StreamInfoItem) item).getUploaderName());
                song.setSongCover(((StreamInfoItem) item).getThumbnailUrl());
                song.setPageUrl(item.getUrl());

                resultList.add(song);

            }

            return new Pair<>(cursor, resultList);
        }

        return null;
    }
    /**
     * Searches songs on service 1, continuing from the stored cursor.
     */
    public static List<SongInfo> searchSongs(String query) {
        try {
            // The filter list is filled on the first call only; the size check keeps repeated
            // calls from adding duplicates.
            if (pageFilters.size() == 0) {
                pageFilters.add(StringDecoder.decode(""));
            }

            List items = null;
            Page cursor = null;

            // If we have a cursor, use it to get the next page
            if (searchCursor == null) {
                // With no stored cursor this fetches the first page; the next-page cursor is saved
                // right away for the following call.
                ListInfo resultPage =
                    SearchInfo.getInfo(
                        NewPipe.getService(1), NewPipe.getService(1).getSearchQHFactory().fromQuery(query, pageFilters, "")
                    );

                cursor = resultPage.getNextPage();
                searchCursor = cursor;
                items = resultPage.getRelatedItems();
            } else {
                // The stored cursor is used whatever the query is, so a caller starting a new
                // query has to set searchCursor back to null first.
                ListExtractor.InfoItemsPage resultPage =
                    NewPipe.getService(1).getSearchExtractor(
                        NewPipe.getService(1).getSearchQHFactory().fromQuery(query, pageFilters, "")
                    ).getPage(searchCursor);

                // On the last page getNextPage gives null, which puts searchCursor back to null,
                // so the next call starts over at page one.
                cursor = resultPage.getNextPage();
                searchCursor = cursor;
                items = resultPage.getItems();
            }

            if (items != null) {
                ArrayList<SongInfo> resultList = new ArrayList<>();

                for (InfoItem item : (List<InfoItem>) items) {
                    // Unlike the other search methods, no stream-type filter is applied here; the
                    // only test is whether the item is a stream.
                    if (item instanceof StreamInfoItem) {
                        // It's a song result
                        SongInfo song = new SongInfo();
                        song.source = StringDecoder.decode("");
                        song.setSongId(((StreamInfoItem) item).getUrl());
                        song.setSongName(((StreamInfoItem) item).getName());
                        song.setArtist(((StreamInfoItem) item).getUploaderName());
                        song.setSongCover(((StreamInfoItem) item).getThumbnailUrl());
                        song.setPageUrl(item.getUrl());

                        resultList.add(song);
                    }
                }

                return resultList;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    /**
     * Splits blockedWords once and caches the array; an empty array counts as unset, so it is
     * split again.
     */
    public static String[] getBlockedWords() {
        if (blockedWordCache == null || blockedWordCache.length == 0)
            blockedWordCache = SongResolver.blockedWords.split(StringDecoder.decode(""));
        return blockedWordCache;
    }


    /**
     * Resolves a stream URL for the given id, preferring the second video stream,
     * and caches it.
     */
    public synchronized static String resolveSongUrl(String id) {
        try {
            // A non-empty cached value is returned as stored, without any network call.
            String cachedUrl = CacheStore.getInstance(MusicApp.appContext).getString(id + StringDecoder.decode(""));
            if (!TextUtils.isEmpty(cachedUrl)) {
                return cachedUrl;
            }

            List<VideoStream> streamingData =
                StreamInfo.getInfo(NewPipe.getService(0), id).getVideoStreams();
            if (streamingData != null && streamingData.size() > 0) {
                // With two or more video streams index 1 is taken, otherwise index 0: three
                // streams give the second, one stream gives the first.
                cachedUrl = (streamingData.size() > 1
                        ? streamingData.get(1)
                        : streamingData.get(0)).url;

                // The stored value is the URL with CacheKeys.stamp(300) in front of it. An empty
                // URL is not stored.
                if (!TextUtils.isEmpty(cachedUrl))
                    CacheStore.getInstance(MusicApp.appContext).putString(id + StringDecoder.decode(""),
                            CacheKeys.stamp(300) + cachedUrl);
            }
            // When the service returns no video streams, this returns the empty value that the
            // cache lookup gave.
            return cachedUrl;
        } catch (Throwable t) {
            t.printStackTrace();
            // Errors give an empty string, not null.
            return "";
        }
    }

    /**
     * Returns a stream URL for id. Unless skipCache is set, it first tries the cached URL and
     * saves the new one afterwards. Errors from fetching stream info reach the caller.
     */
    public static String fetchSongUrl(String id, boolean skipCache) throws Throwable {
        if (!skipCache) {
            try {
                String cachedUrl = CacheStore.getInstance(MusicApp.appContext).getString(id + StringDecoder.decode(""));
                if (!TextUtils.isEmpty(cachedUrl)) {
                    boolean initialized = StarrySky.isBound;
                    com.lzx.starrysky.control.PlayerControl instance = StarrySky.with();
                    StreamCache streamCache = StarrySky.config.cacheConfig.streamCache;
                    // A cached URL is reused only if the player's stream cache holds it; otherwise
                    // the entry is removed and the URL is fetched again. If there is no stream
                    // cache, the entry stays and the fetch goes ahead.
                    if (streamCache != null) {
                        if (streamCache.isCached(cachedUrl)) {
                            return cachedUrl;
                        }
                        CacheStore.getInstance(MusicApp.appContext).remove(id + StringDecoder.decode(""));
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        String url = "";

        StreamInfo song =
                StreamInfo.getInfo(NewPipe.getService(0), id);

        List<AudioStream> audioStreamingData = song.getAudioStreams();
        List<? extends Stream> streamingData = song.getVideoStreams();

        // Audio streams win over video: with two audio and five video streams, audio stream 0 is
        // returned; with no audio and three video streams, video stream 0 is returned; with
        // neither, the result is "".
        if (audioStreamingData != null && audioStreamingData.size() > 0) {
                streamingData = audioStreamingData;
        }

        if (streamingData != null && streamingData.size() > 0) {
                url = streamingData.get(0).url;
        }

        // Uses the same key as the lookup above and stores the URL as it is, even when it is
        // empty.
        if (!skipCache)
            CacheStore.getInstance(MusicApp.appContext).putString(new StringBuilder().append(id)
                    .append(StringDecoder.decode("")).toString(),
                    url);
        return url;
    }

    /**
     * Returns the audio and video stream lists for id; a side with no streams is null, and if
     * neither has streams the whole result is null, so callers must check each part.
     */
    public static Pair<List<AudioStream>, List<VideoStream>> fetchSongSources(String id) throws Throwable {
        StreamInfo song =
                StreamInfo.getInfo(NewPipe.getService(0), id);

        List<AudioStream> audioStreamingData = song.getAudioStreams();
        List<VideoStream> streamingData = song.getVideoStreams();
        // Both lists are returned only when both are non-empty; otherwise the video-only case is
        // checked before the audio-only case.
        if (audioStreamingData != null && audioStreamingData.size() > 0 &&
                streamingData != null && streamingData.size() > 0) {
            return new Pair<>(audioStreamingData, streamingData);
        }

        if (streamingData != null && streamingData.size() > 0) {
            return new Pair<>(null, streamingData);
        }

        if (audioStreamingData != null && audioStreamingData.size() > 0) {
            return new Pair<>(audioStreamingData, null);
        } else {
            return null;
        }
    }

    /**
     * Parses the songs out of a browse JSON response.
     */
    public static ArrayList<SongInfo> parseSongList(JsonObject response) {
        if (response == null) {
            return null;
        }

        ArrayList<SongInfo> resultList = new ArrayList<>();

        // Walks a fixed chain of keys, always taking element 0 of each array on the way, with
        // tagName choosing one object along the path; the last array holds the song entries.
        JsonArray playlistInfo = response.getObject(StringDecoder.decode(""))
                .getObject(StringDecoder.decode(""))
                .getArray(StringDecoder.decode("")).getObject(0)
                .getObject(StringDecoder.decode("")).getObject(tagName)
                .getObject(StringDecoder.decode("")).getArray(StringDecoder.decode("")).getObject(0)
                .getObject(StringDecoder.decode("")).getArray(StringDecoder.decode("")).getObject(0)
                .getObject(StringDecoder.decode("")).getArray(StringDecoder.decode(""));

        if (playlistInfo.size() > 0) {
            songs:
            for (int i = 0; i < playlistInfo.size(); i++) {
                // Each song reads its id, name, artist name and the value stored as artistId from
                // fixed keys, and any missing string comes back as null.
                JsonObject itemInfo = playlistInfo.getObject(i)
                        .getObject(StringDecoder.decode(""));
                String songId = itemInfo.getString(StringDecoder.decode(""), null);

                String artistId = itemInfo.getObject(StringDecoder.decode(""))
                        .getArray(StringDecoder.decode("")).getObject(0)
                        .getString(StringDecoder.decode(""), null);

                String songName = itemInfo.getObject(StringDecoder.decode(""))
                        .getArray(StringDecoder.decode("")).getObject(0)
                        .getString(StringDecoder.decode(""), null);

                String artistName = itemInfo.getObject(StringDecoder.decode(""))
                        .getArray(StringDecoder.decode("")).getObject(0)
                        .getString(StringDecoder.decode(""), null);

                // The title has a pattern removed and is lowercased before the blocked-word test,
                // but the artist name is tested as it is, so the artist test is case-sensitive.
                // Any match skips the whole entry through the songs label.
                for (String blockedWord : SongResolver.getBlockedWords()) {
                    if (songName != null && songName.replaceAll(StringDecoder.decode(""), "")
                            .toLowerCase().contains(blockedWord) ||
                            artistName != null && artistName.contains(blockedWord)) {
                        StringDecoder.decode("");
                        continue songs;
                    }
                }

                // Entries with no id or no name are dropped without a message.
                if (!TextUtils.isEmpty(songId) && !TextUtils.isEmpty(songName)) {
                    // Create SongInfo object
                    SongInfo song = new SongInfo();
                    song.source = StringDecoder.decode("");
                    song.setSongId(songId);
                    // The page URL is a fixed decoded prefix followed by the song id.
                    song.setPageUrl(StringDecoder.decode("") + songId);
                    song.setSongName(songName);
                    song.setSongCover(artistId);
                    song.setArtist(artistName);
                    resultList.add(song);
                }
            }
        }


        // Returns an empty list, not null, when the song array is empty or every entry is filtered
        // out; only a null response gives null.
        return resultList;
    }

    public static final String cacheKeyPrefix = StringDecoder.decode("");

    // Words checked against song titles and artist names
    public static final String blockedWords = StringDecoder.decode("");

    // Key inside the browse JSON path
    public static final String tagName = StringDecoder.decode("");

    public static String[] cachedWords = null;

    /**
     * Used only by searchSongs, which fills it on its first call.
     */
    public static final ArrayList<String> pageFilters = new ArrayList<>(1);
}
