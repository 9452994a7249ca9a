package app.home.data;

import app.home.data.HomeFragment.HorizontalSectionDelegate;

import android.content.Context;
import android.widget.TextView;

import app.helper.MusicUtils;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.bean.HomeModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds cells that show a cover, a title and the names of up to three songs.
 */
public class HomeSongsAdapter extends com.zhy.adapter.recyclerview.CommonAdapter {

    public HomeSongsAdapter(HorizontalSectionDelegate owner, Context context, int resId, List data) {
        super(context, resId, data);
        this.owner = owner;
    }

    public final HorizontalSectionDelegate owner;

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object data, int pos) {
        HomeModel.HomeDataModel item = (HomeModel.HomeDataModel) data;
        final RoundedImageView image = holder.getView(R.id.cover);
        MusicUtils.loadImageInto(item.thumbnails, image, R.drawable.default_cover);
        final TextView title = holder.getView(R.id.name);
        title.setText(item.name);
        // Show the names of up to the first three songs
        final ArrayList<HomeModel.MusicInfo> list = item.songInfoList;
        // A reused cell keeps its earlier item's names, so all three are cleared first.
        ((TextView) holder.getView(R.id.subtitle1)).setText("");
        ((TextView) holder.getView(R.id.subtitle2)).setText("");
        ((TextView) holder.getView(R.id.subtitle3)).setText("");
        // With a null list the subtitles stay empty. With fewer than three songs only that many
        // are set; two songs set subtitle1 and subtitle2 only.
        if (list != null) {
            if (list.size() >= 1) {
                TextView t1 = holder.getView(R.id.subtitle1);
                t1.setText(item.songInfoList.get(0).name);
            }
            if (item.songInfoList.size() >= 2) {
                TextView t2 = holder.getView(R.id.subtitle2);
                t2.setText(item.songInfoList.get(1).name);
            }
            if (item.songInfoList.size() >= 3) {
                TextView t3 = holder.getView(R.id.subtitle3);
                t3.setText(item.songInfoList.get(2).name);
            }
        }
        // A fresh listener on every bind keeps a reused cell pointing at its current item.
        holder.itemView.setOnClickListener(new HomeSongItemClickListener(this, item));
    }
}
