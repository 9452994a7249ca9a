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
import media.extract.core.api.ItemListExtractor;
import media.extract.core.api.ListItem;
import media.extract.core.api.ListResult;
import media.extract.core.api.MediaService;
import media.extract.core.api.PageCursor;
import media.extract.core.api.playlist.PlaylistDetails;
import media.extract.core.api.playlist.PlaylistItem;
import media.extract.core.api.search.SearchResult;
import media.extract.core.api.stream.AudioSource;
import media.extract.core.api.stream.MediaSource;
import media.extract.core.api.stream.StreamDetails;
import media.extract.core.api.stream.StreamItem;
import media.extract.core.api.stream.StreamKind;
import media.extract.core.api.stream.VideoSource;
import media.service.api.Services;

import java.util.ArrayList;
import java.util.List;

public class SongResolver {

    // Cursor of the next page for searchSongs
    public static PageCursor searchCursor = null;

    public static String[] blockedWordCache = null;

    public static final String TAG = SongResolver.class.getSimpleName();
    // The Top songs page (app.music.fragments.SongListFragment); its request goes by TAG.
    public static String listUrl = StringDecoder.decode("");

    public static final ArrayList<String> searchFilters = new ArrayList<>(1);

    public static Pair<PageCursor, ArrayList<HomeSection>> fetchPlaylists(String query, PageCursor page) throws Throwable {
        searchFilters.clear();
        searchFilters.add(StringDecoder.decode(""));

        ArrayList<HomeSection> resultList = new ArrayList<>();

        PageCursor cursor = null;
        List items = null;

        if (page == null) {
            ListResult resultPage =
                SearchResult.load(
                    Services.get(0), Services.get(0).searchQueries().fromQuery(query, searchFilters, "")
                );

            cursor = resultPage.nextPage();
            items = resultPage.items();
        } else {
            ItemListExtractor.ItemsPage resultPage =
                Services.get(0).searchExtractor(
                    Services.get(0).searchQueries().fromQuery(query, searchFilters, "")
                ).page(page);

            cursor = resultPage.nextPage;
            items = resultPage.items;
        }

        if (items != null) {
            for (ListItem item : (List<ListItem>) items) {
                if (item instanceof PlaylistItem) {
                    HomeSection section = new HomeSection();
                    section.url = item.url();
                    section.name = item.name();
                    section.thumbnailUrl = item.thumbnailUrl();
                    section.streamCount = (int) ((PlaylistItem) item).streamCount();
                    resultList.add(section);
                }
            }

            return new Pair<>(cursor, resultList);
        }

        return null;
    }

    public static Pair<PageCursor, ArrayList<SongInfo>> fetchSongPage(String url, PageCursor page) throws Throwable {
        PageCursor cursor = null;
        List items = null;
        ArrayList<SongInfo> resultList = new ArrayList<>();

        if (page == null) {
            ListResult resultPage =
                PlaylistDetails.load(
                    Services.get(0), url
                );

            items = resultPage.items();
            cursor = resultPage.nextPage();
        } else {
            MediaService service = Services.get(0);
            ItemListExtractor.ItemsPage resultPage =
                service.playlistExtractor(
                    service.playlistLinks().fromUrl(url)
                ).page(page);

            cursor = resultPage.nextPage;
            items = resultPage.items;
        }

        if (items != null) {
            for (StreamItem item : (List<StreamItem>) items) {
                // Skip the stream kinds that are not added as songs
                if (item.streamType() == StreamKind.LIVE ||
                    item.streamType() == StreamKind.AUDIO_LIVE ||
                    item.streamType() == StreamKind.NONE ||
                    item.streamType() == StreamKind.POST_LIVE) {
                    continue;
                }
                SongInfo song = new SongInfo();
                song.source = StringDecoder.decode("");
                song.setSongId(item.url());
                song.setSongName(item.name());
                song.setArtist(item.uploaderName());
                song.setSongCover(item.thumbnailUrl());
                song.setPageUrl(item.url());

                resultList.add(song);
            }

            return new Pair<>(cursor, resultList);
        }

        return null;
    }

    public static Pair<PageCursor, ArrayList<SongInfo>> fetchSearchPage(String query, PageCursor page) throws Throwable {
        searchFilters.clear();
        searchFilters.add(StringDecoder.decode(""));

        ArrayList<SongInfo> resultList = new ArrayList<>();

        PageCursor cursor = null;
        List items = null;


        if (page == null) {
            ListResult resultPage =
                SearchResult.load(
                    Services.get(0), Services.get(0).searchQueries().fromQuery(query, searchFilters, "")
                );

            cursor = resultPage.nextPage();
            items = resultPage.items();
        } else {
            ItemListExtractor.ItemsPage resultPage =
                Services.get(0).searchExtractor(
                    Services.get(0).searchQueries().fromQuery(query, searchFilters, "")
                ).page(page);

            cursor = resultPage.nextPage;
            items = resultPage.items;
        }

        if (items != null) {
            for (ListItem item : (List<ListItem>) items) {
                // Skip the stream kinds that are not added as songs
                if (((StreamItem) item).streamType() == StreamKind.LIVE ||
                    ((StreamItem) item).streamType() == StreamKind.AUDIO_LIVE ||
                    ((StreamItem) item).streamType() == StreamKind.NONE ||
                    ((StreamItem) item).streamType() == StreamKind.POST_LIVE) {
                    continue;
                }
                SongInfo song = new SongInfo();
                song.source = StringDecoder.decode("");
                song.setSongId(((StreamItem) item).url());
                song.setSongName(((StreamItem) item).name());
                song.setArtist(((StreamItem) item).uploaderName());
                song.setSongCover(((StreamItem) item).thumbnailUrl());
                song.setPageUrl(item.url());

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
            if (pageFilters.size() == 0) {
                pageFilters.add(StringDecoder.decode(""));
            }

            List items = null;
            PageCursor cursor = null;

            // If we have a cursor, use it to get the next page
            if (searchCursor == null) {
                ListResult resultPage =
                    SearchResult.load(
                        Services.get(1), Services.get(1).searchQueries().fromQuery(query, pageFilters, "")
                    );

                cursor = resultPage.nextPage();
                searchCursor = cursor;
                items = resultPage.items();
            } else {
                ItemListExtractor.ItemsPage resultPage =
                    Services.get(1).searchExtractor(
                        Services.get(1).searchQueries().fromQuery(query, pageFilters, "")
                    ).page(searchCursor);

                cursor = resultPage.nextPage;
                searchCursor = cursor;
                items = resultPage.items;
            }

            if (items != null) {
                ArrayList<SongInfo> resultList = new ArrayList<>();

                for (ListItem item : (List<ListItem>) items) {
                    if (item instanceof StreamItem) {
                        // It's a song result
                        SongInfo song = new SongInfo();
                        song.source = StringDecoder.decode("");
                        song.setSongId(((StreamItem) item).url());
                        song.setSongName(((StreamItem) item).name());
                        song.setArtist(((StreamItem) item).uploaderName());
                        song.setSongCover(((StreamItem) item).thumbnailUrl());
                        song.setPageUrl(item.url());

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
            String cachedUrl = CacheStore.getInstance(MusicApp.appContext).getString(id + StringDecoder.decode(""));
            if (!TextUtils.isEmpty(cachedUrl)) {
                return cachedUrl;
            }

            List<VideoSource> streamingData =
                StreamDetails.load(Services.get(0), id).videoStreams();
            if (streamingData != null && streamingData.size() > 0) {
                cachedUrl = (streamingData.size() > 1
                        ? streamingData.get(1)
                        : streamingData.get(0)).url;

                if (!TextUtils.isEmpty(cachedUrl))
                    CacheStore.getInstance(MusicApp.appContext).putString(id + StringDecoder.decode(""),
                            CacheKeys.stamp(300) + cachedUrl);
            }
            return cachedUrl;
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    public static String fetchSongUrl(String id, boolean skipCache) throws Throwable {
        if (!skipCache) {
            try {
                String cachedUrl = CacheStore.getInstance(MusicApp.appContext).getString(id + StringDecoder.decode(""));
                if (!TextUtils.isEmpty(cachedUrl)) {
                    boolean initialized = StarrySky.isBound;
                    com.lzx.starrysky.control.PlayerControl instance = StarrySky.with();
                    StreamCache streamCache = StarrySky.config.cacheConfig.streamCache;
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

        StreamDetails song =
                StreamDetails.load(Services.get(0), id);

        List<AudioSource> audioStreamingData = song.audioStreams();
        List<? extends MediaSource> streamingData = song.videoStreams();

        if (audioStreamingData != null && audioStreamingData.size() > 0) {
                streamingData = audioStreamingData;
        }

        if (streamingData != null && streamingData.size() > 0) {
                url = streamingData.get(0).url;
        }

        if (!skipCache)
            CacheStore.getInstance(MusicApp.appContext).putString(new StringBuilder().append(id)
                    .append(StringDecoder.decode("")).toString(),
                    url);
        return url;
    }

    public static Pair<List<AudioSource>, List<VideoSource>> fetchSongSources(String id) throws Throwable {
        StreamDetails song =
                StreamDetails.load(Services.get(0), id);

        List<AudioSource> audioStreamingData = song.audioStreams();
        List<VideoSource> streamingData = song.videoStreams();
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

                for (String blockedWord : SongResolver.getBlockedWords()) {
                    if (songName != null && songName.replaceAll(StringDecoder.decode(""), "")
                            .toLowerCase().contains(blockedWord) ||
                            artistName != null && artistName.contains(blockedWord)) {
                        StringDecoder.decode("");
                        continue songs;
                    }
                }

                if (!TextUtils.isEmpty(songId) && !TextUtils.isEmpty(songName)) {
                    // Create SongInfo object
                    SongInfo song = new SongInfo();
                    song.source = StringDecoder.decode("");
                    song.setSongId(songId);
                    song.setPageUrl(StringDecoder.decode("") + songId);
                    song.setSongName(songName);
                    song.setSongCover(artistId);
                    song.setArtist(artistName);
                    resultList.add(song);
                }
            }
        }


        return resultList;
    }

    public static final String cacheKeyPrefix = StringDecoder.decode("");

    // Words checked against song titles and artist names
    public static final String blockedWords = StringDecoder.decode("");

    // Key inside the browse JSON path
    public static final String tagName = StringDecoder.decode("");

    public static String[] cachedWords = null;

    public static final ArrayList<String> pageFilters = new ArrayList<>(1);
}
