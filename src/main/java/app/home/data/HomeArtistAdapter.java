/*
 * Fills grid cells for the RecyclerView of a LimitedGridDelegate. Each HomeDataModel element gets
 * a cover whose height is a third of the screen width less four 16 dp margins, its thumbnail and
 * its name. A tap goes to HomeArtistClickListener, which opens the same album detail screen the
 * album grid uses.
 */
package app.home.data;

import app.home.data.HomeFragment.LimitedGridDelegate;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.helper.MusicUtils;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.bean.HomeModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomeArtistAdapter extends com.zhy.adapter.recyclerview.CommonAdapter {

    /**
     * HomeArtistClickListener reads this to reach the owning fragment's activity.
     */
    public final LimitedGridDelegate owner;

    public HomeArtistAdapter(LimitedGridDelegate owner, Context context, int resId, List data) {
        super(context, resId, data);
        this.owner = owner;
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object data, int pos) {
        // Elements of the raw list are cast, so any other type throws ClassCastException.
        HomeModel.HomeDataModel item = (HomeModel.HomeDataModel) data;
        RoundedImageView albumArt = holder.getView(R.id.cover);
        // Only the height is set; the width comes from the cell layout. For example, with a 1080
        // px screen and 48 px margins the height is 296 px.
        ViewGroup.LayoutParams params = albumArt.getLayoutParams();

        // Three cells per row, separated by four margins
        params.height = (int) ((MusicUtils.getScreenRealWidth() - MusicUtils.dpToPx(16.0F) * 4) / 3f);
        MusicUtils.loadImageInto(item.thumbnails, albumArt, R.drawable.default_cover);

        final TextView title = holder.getView(R.id.title_text);
        title.setText(item.name);
        // Rebuilt on every bind so the listener always holds the cell's current item.
        holder.itemView.setOnClickListener(new HomeArtistClickListener(this, item));
    }
}
