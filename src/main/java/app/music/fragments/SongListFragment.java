package app.music.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.widget.WrapContentLinearLayoutManager;
import com.google.gson.Gson;
import com.lzx.starrysky.SongInfo;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app2.StringDecoder;
import app.music.net.AppSettings;
import app.music.net.SongListLoader;
import app.music.net.SongResolver;
import app.playback.SongRef;
import app.ui.home.SectionHeaderAdapter;
import app.helper.MusicUtils;

public class SongListFragment extends h.c.a.h_2 {

	public static final int DEFAULT_INDEX=0;

	public boolean firstLoad = true;

	public RecyclerView recyclerView;
	public SectionHeaderAdapter adapter;

	public ArrayList<SongInfo> songList = new ArrayList<>();


	public SwipeRefreshLayout refreshLayout;

	public View emptyView;


	public String playingId;

	public class SongAdapter extends d.d0.a.a.a_2 {

		final SongListFragment owner;
		public ArrayList<SongInfo> songs;

		public SongAdapter(Context context, int resource, ArrayList<SongInfo> objects) {
			super(context, resource, objects);
			owner = SongListFragment.this;
			songs = objects;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void c(d.d0.a.a.e.c_2 holder, Object model, int position) {

			final SongInfo f = (SongInfo) model;
			TextView title = ((TextView) holder.c(com.youth.banner.R.id.title));
			title.setText(f.d_4);
			((TextView) holder.c(R.id.subtitle)).setText(f.e);

			ImageView imageView = (ImageView) holder.c(R.id.image);

			MusicUtils.loadImageInto(f.f, imageView,R.drawable.ic_symbol_container);

			holder.c(R.id.opt_menu).setOnClickListener(new SongMenuClickListener(this,f));

			EqualizerView v= (EqualizerView)holder.c(R.id.equalizer);

			if(f.b.equals(owner.playingId)) {
				v.setVisibility(View.VISIBLE);
				v.a();
			}else{
				if(v.f) {
					v.b();
				}
				v.setVisibility(View.GONE);
			}

			holder.itemView.setOnClickListener(new SongPlayClickListener(this,f));
		}

	}


	@Override
	public void B0(View view, Bundle bundle) {

		EventBus.getDefault().register(this);

		emptyView = view.findViewById(R.id.tvEmptyView);

		refreshLayout=(SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);

		refreshLayout.setColorSchemeColors(
				ContextCompat.getColor(Y,R.color.accent)
		);

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				firstLoad = true;
				d.y.a.e_2.a(loader);
				d.y.a.e_2.b(loader);
			}
		});

		recyclerView = (RecyclerView) view.findViewById(R.id.rvDownloads);

		SongAdapter adapter =new SongAdapter(Y,R.layout.list_item_song, songList);
		this.adapter = new SectionHeaderAdapter(adapter);

		recyclerView.setAdapter(this.adapter);

		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(MusicApp.appContext));

		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(MusicApp.appContext, R.anim.layout_animation_fall_down);

		recyclerView.setLayoutAnimation(controller);

		d.y.a.e_2.a(loader);
		d.y.a.e_2.b(loader);
				

	}

	@Override
	public View g0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_downloads, null);
	}

	public d.y.a.d_2<List<SongInfo>> loader = new d.y.a.d_2<List<SongInfo>>(){

		@Override
		public List<SongInfo> a() throws InterruptedException {

			d.y.a.e_2.g(Y,new RefreshStartRunnable(SongListFragment.this));

			d.a0.a.a_2.e("");

			List<SongInfo> ret=null;


			if(AppSettings.getInstance().hasAnyAccess()){

				String execName = SongResolver.listUrl;

				try {

					d.c.b.a_2.c_2 request=new d.c.b.a_2.c_2<>(execName);

					request.b(StringDecoder.decode(""), StringDecoder.decode(""));

					request.b = SongResolver.logTag;

					request.j= MusicUtils.cachedClient;

					d.c.b.b_2 response = new d.c.b.a_2<>(request).i();

					if(response.a()){
						ArrayList<SongInfo> list = new ArrayList<>();

						String json = (String) response.a;

						d.n.a.c_2 document;

						try {

							int songindex = json.indexOf(StringDecoder.decode(""));

							json = json.substring(songindex);

							json = json.substring(StringDecoder.decode("").length(), json.indexOf(StringDecoder.decode(""))+1);


							document = (d.n.a.c_2) d.n.a.d_2.c().a(json);

						}catch (Throwable th2){
							th2.printStackTrace();
							document = null;
						}

						ArrayList<SongInfo> songs = SongResolver.parseSongList(document);

						if(songs!=null)
							list.addAll(songs);

						ret=list;
					}

				}catch (Throwable th){
					th.printStackTrace();
				}

				boolean hasItems = ret!=null && ret.size()!=0;

				// fall back to the bundled song list
				if(!hasItems){

					String assetFile = StringDecoder.decode("");

					try {

						String content = MusicUtils.readAssetText(assetFile);

						content = new String(Base64.decode(content,0));

						JSONObject jObj = new JSONObject(content);

						JSONArray jArray = jObj.getJSONArray(StringDecoder.decode(""));

						ArrayList<SongInfo> assetSongs = new ArrayList<>();

						for(int i=0; i < jArray.length(); i++) {

							JSONObject entry = jArray.getJSONObject(i);

							SongInfo song=new SongInfo();

							song.j(entry.getString(StringDecoder.decode("")));

							song.i(entry.getString(StringDecoder.decode("")));

							song.f(entry.getJSONArray(StringDecoder.decode("")).getJSONObject(0).getString(StringDecoder.decode("")));

							song.h(entry.getJSONObject(StringDecoder.decode("")).getJSONObject(StringDecoder.decode("")).getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode("")));

							song.l = StringDecoder.decode("");

							song.m(StringDecoder.decode("") + entry.getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode("")));

							assetSongs.add(song);

						}

						ret = assetSongs;

					}catch (Throwable th2){
						th2.printStackTrace();
					}
				}
			}else{
				String data = d.l.k.a_2.a(MusicApp.appContext).c("Dubstep");

				if(!TextUtils.isEmpty(data)){
					List<SongInfo> list = new Gson().fromJson(data, new SongListTypeToken(SongListFragment.this).getType());
					if(list!=null)
						ret = list;
				}

				if(ret==null){
					List<SongInfo> list = SongListLoader.fetchSongsByCategory("Dubstep",DEFAULT_INDEX);
					if(list!=null && list.size()>0) {
						ret = list;

						d.l.k.a_2.a(MusicApp.appContext).f("Dubstep", d.l.h_2.p(86400) + new Gson().toJson(list));
					}
				}
			}
			return ret;
		}

		@Override
		public void e(List<SongInfo> songInfos) {

			d.y.a.e_2.h(Y,new RefreshStopper(SongListFragment.this),100L);

			boolean hasItems = songInfos!=null && songInfos.size()!=0;

			if(!hasItems){
				emptyView.setVisibility(View.VISIBLE);
			}else{
				emptyView.setVisibility(View.GONE);
			}

			if(!hasItems || !R()) return;

			songList.clear();

			if(!AppSettings.getInstance().hasAnyAccess()){
				Collections.shuffle(songInfos);
			}

			songList.addAll(songInfos);

			adapter.headers.b();

			View bannerView = d.a0.a.a_2.b(Y);

			if(bannerView!=null && songList.size()>4 ){
				adapter.headers.h(2,new SectionHeaderAdapter.SectionHeader(bannerView,2));
			}else if(songList.size()>4 ) {
				bannerView = d.a0.a.b_2.a();

				if (bannerView == null && AppSettings.getInstance().hasAnyAccess()) {
					bannerView = d.a0.a.i.c_2.a(Y);
				}

				if (bannerView != null)
					adapter.headers.h(2, new SectionHeaderAdapter.SectionHeader(bannerView, 2));
			}


			recyclerView.getAdapter().notifyDataSetChanged();

			if(firstLoad) {
				firstLoad = false;
				recyclerView.scheduleLayoutAnimation();
			}

		}
	};

	@Override
	public void j0() {
		super.j0();

		d.y.a.e_2.a(loader);


		c.w.s.g(SongResolver.logTag);

		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateUI(SongRef songRef){
		if(!R() || recyclerView==null) return;
		playingId = songRef.songId;
		recyclerView.getAdapter().notifyDataSetChanged();
	}
}
