/*
 * Pages through an online song list for one category and binds each song into a row. onViewReady
 * reads the title and category from the arguments and resets paging. loadData fetches and parses
 * one page into SongInfo items and advances page, the only state it shares with hasMoreData.
 * bindItem fills in the cover, title and artist, and attaches click listeners to the row and its
 * more button.
 */
package app.home.data;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app2.StringDecoder;
import app.helper.MusicUtils;
import app.music.net.ChartLoader;

public class PlaylistDetailFragment extends OnlineSongListFragment {

    public static final String TAG = PlaylistDetailFragment.class.getSimpleName();
    public String category;
    /**
     * Next page to request. It is 0 before the first load, rises by one after each non-empty page,
     * and becomes -1 once a page comes back empty.
     */
    public int page = 0;

    /**
     * The category is stored under the same key that onViewReady reads back, and the title under
     * "name".
     */
    public static PlaylistDetailFragment newInstance(String category, String name) {
        PlaylistDetailFragment fragment = new PlaylistDetailFragment();
        Bundle data = new Bundle();
        data.putString("",category);
        data.putString("name",name);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public boolean hasMoreData() {
        // True only after a non-empty page. Starting from 0, a page of 10 songs sets page to 1,
        // giving true; a later empty page sets -1, giving false.
        return page>0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_song_item;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        setToolbarTitle(getArguments().getString("name"));
        category = getArguments().getString("");
        // A new view loads from the first page again.
        page = 0;
    }

    @Override
    public ArrayList<SongInfo> loadData(){
        // Works on local copies; this.page is written back only when a response parses. An empty
        // or failed response therefore leaves the paging position unchanged.
        String category = this.category;
        int page = this.page;
        // The request URL joins decoded pieces with the literal 25, the current page and the
        // category.
        String response = ChartLoader.requestJson(StringDecoder.decode("")
                + "25" + StringDecoder.decode("") + page + StringDecoder.decode("") + category
                + StringDecoder.decode(""));
        Pair<Integer, ArrayList<SongInfo>> result;
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONArray jsonArray = new JSONObject(response).getJSONObject(StringDecoder.decode(""))
                        .getJSONArray(StringDecoder.decode(""));
                ArrayList<SongInfo> songs = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SongInfo songInfo = new SongInfo();
                    songInfo.setSongId(jsonObject.getString(StringDecoder.decode("")));
                    songInfo.setSongCover(jsonObject.getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode("")));
                    songInfo.source = StringDecoder.decode("");
                    songInfo.setSongName(jsonObject.getString(StringDecoder.decode("")));
                    songInfo.setPageUrl(StringDecoder.decode("") + songInfo.songId);
                    songs.add(songInfo);
                }
                // An empty page marks the end of the list
                if (jsonArray.length() > 0) {
                    page++;
                } else {
                    page = -1;
                }
                result = new Pair<>(page, songs);
            } else {
                result = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            result = null;
        }
        if (result!=null){
            this.page = result.first;
            return result.second;
        }
        return null;
    }

    @Override
    public void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object obj, int position) {
        SongInfo songInfo = (SongInfo) obj;
        // When there is no cover URL, it loads artwork built from albumId (parsed with
        // parseLongSafe) and falls back to default_cover. Otherwise it loads the remote cover with
        // the same placeholder.
        if (TextUtils.isEmpty(songInfo.songCover)) {
            com.bumptech.glide.Glide.with(MusicApp.appContext).load(MusicUtils.buildAlbumArtUri(MusicUtils.parseLongSafe(songInfo.albumId))).
                    placeholder(R.drawable.default_cover).error(R.drawable.default_cover)
                    .into((ImageView) holder.getView(R.id.image));
        } else {
            MusicUtils.loadImageInto(songInfo.songCover, (ImageView) holder.getView(R.id.image), R.drawable.default_cover);
        }
        ((TextView) holder.getView(R.id.tv_title)).setText(songInfo.songName);
        ((TextView) holder.getView(R.id.tv_artist)).setText(songInfo.artist);

        holder.itemView.setOnClickListener(new CategoryEqClickListener(this, songInfo));
        // Made visible on every bind, since this row layout can be shared with lists that hide the
        // button.
        holder.getView(R.id.more_button).setVisibility(View.VISIBLE);
        holder.getView(R.id.more_button).setOnClickListener(new RemoteSongMoreClickListener(this, songInfo));
    }
}
