/*
 * Turns a tapped banner item into a SongInfo and opens MusicEQActivity with it, using the
 * adapter's activity as the launching context.
 */
package app.ui.home;

import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;
import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;
import com.lzx.starrysky.SongInfo;

public final class HomeItemClickListener implements View.OnClickListener {
    public final BannerImageAdapter adapter;
    public final HomeModel.HomeDataModel item;

    public HomeItemClickListener(BannerImageAdapter adapter, HomeModel.HomeDataModel homeDataModel) {
        this.adapter = adapter;
        this.item = homeDataModel;
    }

    @Override
    public final void onClick(View view) {
        // The cover comes from thumbnails even when the banner showed a drawable from
        // thumbnailsId. The item id serves both as the song id and as the video id in the page
        // URL.
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId(item.id);
        songInfo.setSongCover(item.thumbnails);
        songInfo.source = "vidseo_ymsic_music";
        songInfo.setSongName(item.name);
        songInfo.setPageUrl("https://www.youtube.com/watch?v=" + item.id);
        MusicEQActivity.launch(adapter.context, songInfo);
    }
}
