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
import app.helper.PendingValueLiveData;

public class PlaylistFragment extends SongSearchFragment {

    public static final ArrayList<String> requestFields = new ArrayList<>(1);

    public volatile boolean moreAvailable = false;

    public k.e.a.a.j_2 nextToken;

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
    public PendingValueLiveData createLoader() {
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
                    k.e.a.a.g_2 response = k.e.a.a.t.c_2.i(k.c.a.g_2.k(0), k.c.a.g_2.k(0).f().n(owner.keyword, requestFields, ""));
                    owner.nextToken = response.e();
                    items = response.f();
                } else {
                    k.e.a.a.f_2.a_2 itemsPage = k.c.a.g_2.k(0).e(k.c.a.g_2.k(0).f().n(owner.keyword, requestFields, ""))
                            .m(owner.nextToken);
                    owner.nextToken = itemsPage.b;
                    items= itemsPage.a;
                }
                owner.moreAvailable = owner.nextToken != null;
                if(items != null){
                    List<SongInfo> songInfoList = new ArrayList<>();
                    for(k.e.a.a.c_2 item: (List<k.e.a.a.c_2>) items){
                        k.e.a.a.v.g_2 video = (k.e.a.a.v.g_2) item;
                        // items of these stream types are skipped
                        if(video.g() == k.e.a.a.v.k_2.d_4 ||
                        video.g() == k.e.a.a.v.k_2.e || video.g() == k.e.a.a.v.k_2.a || video.g() == k.e.a.a.v.k_2.f){
                            continue;
                        }
                        SongInfo songInfo = new SongInfo();
                        songInfo.l = (StringDecoder.decode(""));
                        songInfo.i(video.e());
                        songInfo.j(video.b());
                        songInfo.f(video.h());
                        songInfo.h(video.d());
                        songInfo.m(item.e());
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
