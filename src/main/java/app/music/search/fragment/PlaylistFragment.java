package app.music.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

import app2.StringDecoder;
import app.music.search.base.SongSearchFragment;
import app.music.search.loader.AsyncDataLoader;
import app.helper.CachingAsyncTaskLoader;
import media.extract.core.api.ItemListExtractor;
import media.extract.core.api.ListItem;
import media.extract.core.api.ListResult;
import media.extract.core.api.PageCursor;
import media.extract.core.api.search.SearchResult;
import media.extract.core.api.stream.StreamItem;
import media.extract.core.api.stream.StreamKind;
import media.service.api.Services;

public class PlaylistFragment extends SongSearchFragment {

    public static final ArrayList<String> requestFields = new ArrayList<>(1);

    public volatile boolean moreAvailable = false;

    public PageCursor nextToken;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestFields.clear();
        requestFields.add(StringDecoder.decode(""));
    }

    @Override
    public int getLoaderId() {
        return StringDecoder.decode("").hashCode();
    }

    @Override
    public void resetResults() {
        nextToken = null;
    }

    @Override
    public boolean hasMore() {
        return moreAvailable;
    }

    @Override
    public CachingAsyncTaskLoader createLoader() {
        return new PlaylistLoader(MusicApp.appContext, this);
    }

    public static class PlaylistLoader extends AsyncDataLoader {

        public PlaylistFragment owner;

        public PlaylistLoader(Context context, PlaylistFragment owner) {
            super(context, owner);
            this.owner = owner;
        }

        @Override
        public Object loadData(String keyword) {
            List<SongInfo> list = null;
            try {
                list = new ArrayList<>();
                List items;
                // first request starts a new search, later ones fetch the next page
                if(owner.nextToken == null) {
                    ListResult response = SearchResult.load(Services.get(0), Services.get(0).searchQueries().fromQuery(owner.keyword, requestFields, ""));
                    owner.nextToken = response.nextPage();
                    items = response.items();
                } else {
                    ItemListExtractor.ItemsPage itemsPage = Services.get(0).searchExtractor(Services.get(0).searchQueries().fromQuery(owner.keyword, requestFields, ""))
                            .page(owner.nextToken);
                    owner.nextToken = itemsPage.nextPage;
                    items= itemsPage.items;
                }
                owner.moreAvailable = owner.nextToken != null;
                if(items != null){
                    List<SongInfo> songInfoList = new ArrayList<>();
                    for(ListItem item: (List<ListItem>) items){
                        StreamItem video = (StreamItem) item;
                        // items of these stream types are skipped
                        if(video.streamType() == StreamKind.LIVE ||
                        video.streamType() == StreamKind.AUDIO_LIVE || video.streamType() == StreamKind.NONE || video.streamType() == StreamKind.POST_LIVE){
                            continue;
                        }
                        SongInfo songInfo = new SongInfo();
                        songInfo.source = (StringDecoder.decode(""));
                        songInfo.setSongId(video.url());
                        songInfo.setSongName(video.name());
                        songInfo.setArtist(video.uploaderName());
                        songInfo.setSongCover(video.thumbnailUrl());
                        songInfo.setPageUrl(item.url());
                        songInfoList.add(songInfo);
                    }
                    list.addAll(songInfoList);
                }
            } catch (Throwable ignore) {
                ignore.getMessage();
                list = null;
            }
            return list;
        }
    }
}
