/*
 * Lists the songs of one Library section or playlist, chosen by the type and playlistid arguments,
 * with a shuffle-all item in the toolbar. initView maps the type to a loader id and a SongLoader.
 * onLoadFinished refills songs and may put a native ad header at position 2 of the
 * SectionHeaderAdapter wrapper. A FileDeletedEvent restarts the loader with the same id. Row and
 * icon clicks go to the two SectionSong click listeners, which read listType and playlistId back
 * from this fragment.
 */
package app.music.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.ui.widget.WrapContentLinearLayoutManager;
import com.lzx.starrysky.SongInfo;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.lanlevan.musicplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ads.MoPubNativeHelper;
import ads.NativeAdManager;
import app.ads.natives.fallback.FallbackNativeAd;
import app.music.net.AppSettings;
import app.helper.MusicUtils;
import app.ui.home.SectionHeaderAdapter;
import app.music.search.loader.BaseLoaderFragment;
import app.playback.FileDeletedEvent;
import com.lzx.starrysky.StarrySky;

public class SectionSongsFragment extends BaseLoaderFragment {

    /**
     * Given to SongAdapter when it is built, and refilled by onLoadFinished with clear and addAll
     * rather than reassigned; shuffle reads it too.
     */
    public ArrayList<SongInfo> songs = new ArrayList<>();

    public SectionHeaderAdapter songAdapter;
    public RecyclerView recyclerView;

    /**
     * Set from the type argument; the menu click listener reads it to pick menu flags, and
     * updateData reads it to pick the loader id.
     */
    public int listType;
    /**
     * Set only for types 4 and 6, from the playlistid argument; it stays null for the others.
     */
    public String playlistId;

    public SectionSongsFragment() {
    }

    @Override
    public void initView(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> pop());
        // getArguments() must be non-null: the title, type and playlistid all come from it.
        toolbar.setTitle(getArguments().getString("name"));
        toolbar.getMenu().findItem(R.id.menu_shuffle_all).setVisible(true);
        toolbar.setOnMenuItemClickListener(
                menuItem -> {
                    if (menuItem.getItemId() == R.id.menu_shuffle_all) {
                        if (songs != null && songs.size() > 0) {
                            // A copy is shuffled, so songs and the rows on screen keep their load
                            // order; playback starts at the copy's first item, and an empty list
                            // does nothing.
                            ArrayList<SongInfo> listTemp = new ArrayList<>();
                            listTemp.addAll(songs);
                            Collections.shuffle(listTemp);
                            StarrySky.with().playMusic(listTemp, 0);
                        }
                    }

                    return false;
                });

        recyclerView = view.findViewById(R.id.playlist_rv);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(MusicApp.appContext);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);

        // SongAdapter is wrapped in SectionHeaderAdapter, whose headers map onLoadFinished fills;
        // the RecyclerView sees the wrapper.
        SongAdapter adapter = new SongAdapter(_mActivity, R.layout.list_item_with_menu, songs);
        songAdapter = new SectionHeaderAdapter(adapter);
        recyclerView.setAdapter(songAdapter);
        // Loader ids are 7, 8, 4, 12 and 1 for types 2, 3, 4, 6 and 7, and updateData must use the
        // same mapping. Any other type adds no loader, so the list stays empty.
        listType = getArguments().getInt("type");
        if (listType == 2) {
            addLoaderCallbacks(7, new SongLoader(2));

        } else if (listType == 3) {
            addLoaderCallbacks(8, new SongLoader(3));

        } else if (listType == 4) {
            // Types 4 and 6 carry a playlist id, which SongLoader returns from getFilterValue.
            playlistId = getArguments().getString("playlistid");
            addLoaderCallbacks(4, new SongLoader(4, playlistId));

        } else if (listType == 6) {
            playlistId = getArguments().getString("playlistid");
            addLoaderCallbacks(12, new SongLoader(6, playlistId));
        } else if (listType == 7) {
            addLoaderCallbacks(1, new SongLoader(1));
        }
    }

    @Override
    public boolean useContainerLayout() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_rv;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(FileDeletedEvent event) {

        // Restarts the loader registered for the current type so the list reloads after a
        // deletion; a type with no loader is ignored.
        if (listType == 2) {
            restartLoader(7);
        } else if (listType == 3) {
            restartLoader(8);
        } else if (listType == 4) {
            restartLoader(4);
        } else if (listType == 6) {
            restartLoader(12);
        } else if (listType == 7) {
            restartLoader(1);
        }
    }

    /**
     * Callbacks with no selection, selection arguments or sort order; the only input they give is
     * the filter value, which is the playlist id, or null when built with the one-argument
     * constructor.
     */
    public class SongLoader extends BaseLoaderFragment.ListLoaderCallbacks {

        public String playlistId;

        public SongLoader(int type) {
            super();
        }

        public SongLoader(int type, String id) {
            super();
            playlistId = id;
        }

        @Override
        public String[] getSelectionArgs() {
            return null;
        }

        @Override
        public String getSelection() {
            return null;
        }

        @Override
        public String getFilterValue() {
            return playlistId;
        }

        @Override
        public String getSortOrder() {
            return null;
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onLoadFinished(Loader loader, Object result) {
            // The cast assumes the loader delivers a List of SongInfo.
            List<SongInfo> data = (List<SongInfo>) result;
            // A result that arrives after the fragment is detached, or a null result, leaves the
            // list and the headers untouched.
            if (!isAdded()) return;
            if (data == null) return;
            // Cleared and refilled rather than reassigned, since the adapter was built with this
            // list.
            songs.clear();
            songs.addAll(data);
            NativeAd nativeAd = NativeAdManager.getNativeAd(MusicApp.appContext);
            // Headers are cleared on every load, so an ad remains only if this load adds it again.
            songAdapter.headers.clear();
            // an ad goes in as a header at position 2 when the list is long enough
            if (nativeAd != null && data.size() > 4) {
                songAdapter.headers.put(2, new SectionHeaderAdapter.SectionHeader(NativeAdManager.renderNativeAdView(getActivity(), nativeAd), 2));
            } else if (data.size() > 4) {
                // With no native ad, the static native view is tried, then FallbackNativeAd when
                // that is null and AppSettings reports access. If neither gives a view, no header
                // is added. Example: 5 songs can get a header at 2; 4 songs never do.
                View nativeView = MoPubNativeHelper.getStaticNativeView();
                if (nativeView == null && AppSettings.getInstance().hasAnyAccess()) {
                    nativeView = FallbackNativeAd.createView(_mActivity);
                }
                if (nativeView != null) {
                    songAdapter.headers.put(2, new SectionHeaderAdapter.SectionHeader(nativeView, 2));
                }
            }
            // The wrapper from getAdapter() is notified, which covers both the rows and the
            // headers.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Binds SongInfo rows to list_item_with_menu and gives FastScrollRecyclerView each row's first
     * title character as its section label.
     */
    public class SongAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<SongInfo>
            implements FastScrollRecyclerView.SectionedAdapter
    {

        /**
         * Kept so the click listeners can read listType and playlistId from the fragment.
         */
        final SectionSongsFragment fragment = SectionSongsFragment.this;

        public SongAdapter(Context context, int resource, ArrayList<SongInfo> dataList) {
            super(context, resource, dataList);
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, SongInfo song, int position) {
            ((TextView) holder.getView(R.id.title)).setText(song.songName);

            ((TextView) holder.getView(R.id.artist)).setText(song.artist);
            // A cover URL is loaded when present; otherwise the album art is looked up by albumId,
            // parsed with parseLongSafe.
            if (!TextUtils.isEmpty(song.songCover)) {
                MusicUtils.loadImageInto(song.songCover,
                        ((ImageView) holder.getView(R.id.album_art)),
                        R.drawable.default_artwork);
            } else {
                MusicUtils.loadAlbumArtInto(
                        MusicUtils.parseLongSafe(song.albumId),
                        ((ImageView) holder.getView(R.id.album_art)),
                        R.drawable.default_artwork);
            }
            // Here the indicator is shown exactly when the song is downloaded.
            if (song.downloaded) {
                holder.getView(R.id.playing_indicator).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.playing_indicator).setVisibility(View.GONE);
            }

            holder
                    .getView(R.id.icon)
                    .setOnClickListener(
                            new SectionSongMenuClickListener(this, song));

            holder.itemView.setOnClickListener(new SectionSongPlayClickListener(this, song));
        }

        @Override
        public String getSectionName(int position) {
            return mDatas.get(position).songName.substring(0, 1);
        }
    }
}
