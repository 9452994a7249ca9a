/*
 * Shows a pull-to-refresh list of songs, filled by a background task whose result replaces the
 * list and places one ad row near the top. The loader runs when the view is created and on every
 * swipe refresh; it is cancelled before each run, and it is cancelled again on view destruction
 * along with requests tagged for the resolver. With any access it fetches a remote list and falls
 * back to a bundled asset; without access it uses a cached or fetched Dubstep list, shuffled on
 * display. SongRef events from the event bus mark the playing song, whose row shows an animated
 * equalizer.
 */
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
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonParser;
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
import app.ads.CacheKeys;
import app.ads.cache.CacheStore;
import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;
import app.music.net.AppSettings;
import app.music.net.SongListLoader;
import app.music.net.SongResolver;
import app.playback.SongRef;
import app.ui.home.SectionHeaderAdapter;
import app.helper.MusicUtils;

public class SongListFragment extends me.yokeyword.fragmentation.SupportFragment {

	public static final int DEFAULT_INDEX=0;

	/**
	 * True until a successful load plays the layout animation; a swipe refresh sets it again so
	 * the animation replays.
	 */
	public boolean firstLoad = true;

	public RecyclerView recyclerView;
	public SectionHeaderAdapter adapter;

	public ArrayList<SongInfo> songList = new ArrayList<>();


	public SwipeRefreshLayout refreshLayout;

	public View emptyView;


	/**
	 * Id from the latest SongRef event; rows whose songId equals it show the equalizer.
	 */
	public String playingId;

	/**
	 * Binds each song row: title, artist, cover, menu and play click listeners, and equalizer
	 * state; owner gives the listeners access to the fragment.
	 */
	public class SongAdapter extends com.zhy.adapter.recyclerview.CommonAdapter {

		final SongListFragment owner;
		public ArrayList<SongInfo> songs;

		public SongAdapter(Context context, int resource, ArrayList<SongInfo> objects) {
			super(context, resource, objects);
			owner = SongListFragment.this;
			songs = objects;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object model, int position) {

			final SongInfo song = (SongInfo) model;
			TextView title = holder.getView(R.id.title);
			title.setText(song.songName);
			((TextView) holder.getView(R.id.subtitle)).setText(song.artist);

			ImageView imageView = holder.getView(R.id.image);

			MusicUtils.loadImageInto(song.songCover, imageView,R.drawable.ic_symbol_container);

			holder.getView(R.id.opt_menu).setOnClickListener(new SongMenuClickListener(this,song));

			EqualizerView equalizer= holder.getView(R.id.equalizer);

			// Rows are recycled, so the other branch must stop a running animation and hide the
			// view, or a reused row would keep showing the equalizer.
			if(song.songId.equals(owner.playingId)) {
				equalizer.setVisibility(View.VISIBLE);
				equalizer.animateBars();
			}else{
				if(equalizer.isAnimating()) {
					equalizer.stopBars();
				}
				equalizer.setVisibility(View.GONE);
			}

			holder.itemView.setOnClickListener(new SongPlayClickListener(this,song));
		}

	}


	@Override
	public void onViewCreated(View view, Bundle bundle) {

		// Paired with unregister in onDestroyView; updateUI needs it to receive SongRef events.
		EventBus.getDefault().register(this);

		emptyView = view.findViewById(R.id.tvEmptyView);

		refreshLayout=view.findViewById(R.id.refreshLayout);

		refreshLayout.setColorSchemeColors(
				ContextCompat.getColor(_mActivity,R.color.accent)
		);

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Setting firstLoad replays the layout animation once the refreshed data arrives,
				// and cancelling first keeps two runs of the same task from overlapping.
				firstLoad = true;
				com.silencedut.taskscheduler.TaskScheduler.cancelTask(loader);
				com.silencedut.taskscheduler.TaskScheduler.execute(loader);
			}
		});

		recyclerView = view.findViewById(R.id.rvDownloads);

		// The song adapter shares songList by reference, so onSuccess changes the list in place,
		// and the SectionHeaderAdapter wrapper adds ad headers around it.
		SongAdapter adapter =new SongAdapter(_mActivity,R.layout.list_item_song, songList);
		this.adapter = new SectionHeaderAdapter(adapter);

		recyclerView.setAdapter(this.adapter);

		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(MusicApp.appContext));

		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(MusicApp.appContext, R.anim.layout_animation_fall_down);

		recyclerView.setLayoutAnimation(controller);

		com.silencedut.taskscheduler.TaskScheduler.cancelTask(loader);
		com.silencedut.taskscheduler.TaskScheduler.execute(loader);
				

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_downloads, null);
	}

	/**
	 * Produces songs on a background thread and applies them in onSuccess; a null or empty result
	 * leaves the current list untouched and shows the empty view.
	 */
	public com.silencedut.taskscheduler.Task<List<SongInfo>> loader = new com.silencedut.taskscheduler.Task<List<SongInfo>>(){

		@Override
		public List<SongInfo> doInBackground() throws InterruptedException {

			// The spinner is shown through the UI thread because this method runs in the
			// background.
			com.silencedut.taskscheduler.TaskScheduler.runOnUi(_mActivity,new RefreshStartRunnable(SongListFragment.this));

			ads.NativeAdManager.refillBannerPool("");

			List<SongInfo> ret=null;


			if(AppSettings.getInstance().hasAnyAccess()){

				String execName = SongResolver.listUrl;

				try {

					// The request carries SongResolver.TAG so that onDestroyView can cancel it,
					// and it uses the shared cached client.
					RequestExecutor.RequestParams request=new RequestExecutor.RequestParams<>(execName);

					request.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));

					request.tag = SongResolver.TAG;

					request.client = MusicUtils.cachedClient;

					HttpResponse response = new RequestExecutor<>(request).fetchString();

					if(response.isSuccessful()){
						ArrayList<SongInfo> list = new ArrayList<>();

						String json = (String) response.body;

						JsonObject document;

						try {

							// The wanted JSON object is cut out of the response body between two
							// markers; any failure leaves document null for the parser.
							int songindex = json.indexOf(StringDecoder.decode(""));

							json = json.substring(songindex);

							json = json.substring(StringDecoder.decode("").length(), json.indexOf(StringDecoder.decode(""))+1);


							document = JsonParser.object().from(json);

						}catch (Throwable parseError){
							parseError.printStackTrace();
							document = null;
						}

						// A failed response leaves ret null; a successful one gives a list, which
						// is empty if parsing found nothing.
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

					// The asset text is Base64 and is decoded before JSON parsing. Each entry
					// becomes a SongInfo with name, id, first artist, a nested cover URL, a source
					// and a page URL. One malformed entry aborts the loop, and ret keeps its
					// previous value.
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

							song.setSongName(entry.getString(StringDecoder.decode("")));

							song.setSongId(entry.getString(StringDecoder.decode("")));

							song.setArtist(entry.getJSONArray(StringDecoder.decode("")).getJSONObject(0).getString(StringDecoder.decode("")));

							song.setSongCover(entry.getJSONObject(StringDecoder.decode("")).getJSONObject(StringDecoder.decode("")).getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode("")));

							song.source = StringDecoder.decode("");

							song.setPageUrl(StringDecoder.decode("") + entry.getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode("")));

							assetSongs.add(song);

						}

						ret = assetSongs;

					}catch (Throwable assetError){
						assetError.printStackTrace();
					}
				}
			}else{
				// Without access, a cached JSON string for the Dubstep category is tried first and
				// parsed with Gson into a list.
				String data = CacheStore.getInstance(MusicApp.appContext).getString("Dubstep");

				if(!TextUtils.isEmpty(data)){
					List<SongInfo> list = new Gson().fromJson(data, new SongListTypeToken(SongListFragment.this).getType());
					if(list!=null)
						ret = list;
				}

				// On a cache miss, page DEFAULT_INDEX (0) is fetched and, if it is non-empty,
				// stored as JSON with a stamp for 86400 seconds in front.
				if(ret==null){
					List<SongInfo> list = SongListLoader.fetchSongsByCategory("Dubstep",DEFAULT_INDEX);
					if(list!=null && list.size()>0) {
						ret = list;

						CacheStore.getInstance(MusicApp.appContext).putString("Dubstep", CacheKeys.stamp(86400) + new Gson().toJson(list));
					}
				}
			}
			return ret;
		}

		@Override
		public void onSuccess(List<SongInfo> songInfos) {

			// Stopping the spinner is posted 100 ms later, even when the result is empty.
			com.silencedut.taskscheduler.TaskScheduler.postDelayed(_mActivity,new RefreshStopper(SongListFragment.this),100L);

			boolean hasItems = songInfos!=null && songInfos.size()!=0;

			if(!hasItems){
				emptyView.setVisibility(View.VISIBLE);
			}else{
				emptyView.setVisibility(View.GONE);
			}

			// The empty view is updated before this check; for an empty result or a detached
			// fragment, the list itself is left unchanged.
			if(!hasItems || !isAdded()) return;

			songList.clear();

			// Only the no-access list is shuffled, in place, so each load shows the category in a
			// new order.
			if(!AppSettings.getInstance().hasAnyAccess()){
				Collections.shuffle(songInfos);
			}

			songList.addAll(songInfos);

			adapter.headers.clear();

			View bannerView = ads.NativeAdManager.renderBannerView(_mActivity);

			// More than four songs gets one ad header at key 2: a rendered banner first, then a
			// preloaded view, then a fallback view only with access.
			if(bannerView!=null && songList.size()>4 ){
				adapter.headers.put(2,new SectionHeaderAdapter.SectionHeader(bannerView,2));
			}else if(songList.size()>4 ) {
				bannerView = ads.MoPubNativeHelper.getPreloadedView();

				if (bannerView == null && AppSettings.getInstance().hasAnyAccess()) {
					bannerView = app.ads.natives.fallback.FallbackNativeAd.createView(_mActivity);
				}

				if (bannerView != null)
					adapter.headers.put(2, new SectionHeaderAdapter.SectionHeader(bannerView, 2));
			}


			recyclerView.getAdapter().notifyDataSetChanged();

			if(firstLoad) {
				firstLoad = false;
				recyclerView.scheduleLayoutAnimation();
			}

		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Stops the loader and the tagged requests, whose results would target views that are now
		// gone.
		com.silencedut.taskscheduler.TaskScheduler.cancelTask(loader);


		RequestExecutor.cancel(SongResolver.TAG);

		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateUI(SongRef songRef){
		// Ignored once detached or before the view exists; otherwise every row is rebound so the
		// equalizer moves to the new song.
		if(!isAdded() || recyclerView==null) return;
		playingId = songRef.songId;
		recyclerView.getAdapter().notifyDataSetChanged();
	}
}
