package app.music.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

import app.music.net.AppSettings;
import app.music.net.SongListLoader;
import app.ui.home.SectionHeaderAdapter;

public class CachedSongsLoader extends d.y.a.d_2<ArrayList<SongInfo>> {

    public final MusicListFragment host;

    public CachedSongsLoader(MusicListFragment host){
        this.host = host;
    }

    @Override
    public ArrayList<SongInfo> a() throws InterruptedException {

        ArrayList<SongInfo> songs=null;

        try{
            songs = (ArrayList<SongInfo>) d.l.k.a_2.a(MusicApp.appContext).b(host.category+"offset"+host.pageIndex);
            if(songs!=null)
                return songs;
        }catch (Throwable th){
            th.getMessage();
        }

        songs = SongListLoader.fetchSongsByCategory(host.category,host.pageIndex);

        if(songs!=null && songs.size()>0 && host.pageIndex==0){

            try {

                d.l.k.a_2.a(MusicApp.appContext).e(host.category+"offset"+host.pageIndex, songs, 86400);

            }catch (Throwable th2){
                th2.getMessage();
            }
        }

        return songs;
    }

    @Override
    public void e(ArrayList<SongInfo> list) {

        host.loadingView.a();

        if(list==null) {
            return;
        }

        int lastPosition = host.recyclerView.getAdapter().getItemCount();

        int inserted = list.size();

        NativeAd ad = d.a0.a.a_2.c(MusicApp.appContext);

        if(ad!=null && list.size()>4 ){
            host.wrapperAdapter.headers.h(lastPosition+2,new SectionHeaderAdapter.SectionHeader(d.a0.a.a_2.k(host.u(),ad),lastPosition+2));
            inserted++;
        }else if(list.size()>4 ) {
            View bannerView = d.a0.a.b_2.b();

            if (bannerView == null) {
                boolean hasAccess = AppSettings.getInstance().hasAnyAccess();

                if(hasAccess) {
                    bannerView = d.a0.a.i.c_2.a(host.Y);
                }
            }

            if(bannerView!=null){
                host.wrapperAdapter.headers.h(lastPosition+2,new SectionHeaderAdapter.SectionHeader(bannerView,lastPosition+2));
                inserted++;
            }


        }

        if(list.size()==40) {
            host.pageIndex++;
            host.unusedFlag = true;
        }else {
            host.unusedFlag = false;
        }

        host.songs.addAll(list);

        RecyclerView.Adapter recyclerAdapter = host.recyclerView.getAdapter();

        recyclerAdapter.notifyItemRangeInserted(lastPosition, inserted);

        if (host.unusedFlag) {

            if (host.endlessScroller == null) {
                RecyclerView recyclerView = host.recyclerView;
                if (recyclerView != null) {
                    d.x.a_2.a_3 callbacks = host.loadMoreListener;
                    if (recyclerView.getAdapter() == null) {
                        throw new IllegalStateException("Adapter needs to be set!");
                    }
                    if (recyclerView.getLayoutManager() == null) {
                        throw new IllegalStateException("LayoutManager needs to be set on the RecyclerView");
                    }
                    d.x.b.c_2 itemCreator = d.x.b.c_2.a;
                    d.x.b.a_2 spanLookup = new d.x.b.a_2(recyclerView.getLayoutManager());
                    host.endlessScroller = new d.x.b.e_2(recyclerView, callbacks, 2, true, itemCreator, spanLookup);
                }
            }

            if (host.endlessScroller != null)
                host.endlessScroller.a(true);

            host.loading = false;
            host.loadEnded=false;
        } else {

            if (host.endlessScroller != null)
                host.endlessScroller.a(false);

            host.loading = false;
            host.loadEnded=true;

        }


    }
}
