/*
 * Binds section items into cells for the RecyclerView of a GridSectionDelegate. Each HomeDataModel
 * gets a cover whose height is a third of the screen width less four 8 dp margins, its thumbnail
 * and its name. Taps go to HomeTitledClickListener, which gets this adapter and the item.
 */
package app.home.data;

import app.home.data.HomeFragment.GridSectionDelegate;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.helper.MusicUtils;
import com.lanlevan.musicplayer.bean.HomeModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lanlevan.musicplayer.R;

import java.util.List;

public class HomeTitledAdapter extends com.zhy.adapter.recyclerview.CommonAdapter {


    public HomeTitledAdapter(GridSectionDelegate owner, Context context, int resId, List data) {
        super(context, resId, data);
        this.owner = owner;
    }

    /**
     * Held so click listeners can reach the delegate and, through it, the activity.
     */
    public final GridSectionDelegate owner;


    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object data, int pos) {
        // Each element of the raw list must be a HomeDataModel, or the cast throws.
        HomeModel.HomeDataModel item = (HomeModel.HomeDataModel) data;
        RoundedImageView albumArt = holder.getView(com.lanlevan.musicplayer.R.id.cover);
        // The cover's own params are edited. For example, 1080 px wide with 24 px margins gives
        // 328 px.
        ViewGroup.LayoutParams params = albumArt.getLayoutParams();

        // Three cells per row, separated by four margins
        params.height = (int) ((MusicUtils.getScreenRealWidth() - MusicUtils.dpToPx(8.0F) * 4) / 3f);
        MusicUtils.loadImageInto(item.thumbnails, albumArt, R.drawable.default_cover);

        // The title id and the cover id both come from the app's own R.
        TextView title = holder.getView(R.id.title);
        title.setText(item.name);

        // Created anew each bind so a reused cell opens its current item.
        holder.itemView.setOnClickListener(new HomeTitledClickListener(this, item));
    }
}
