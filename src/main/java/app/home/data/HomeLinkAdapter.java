/*
 * Binds link items into cells for the RecyclerView of a ShortGridSectionDelegate. Each
 * HomeDataModel gets a cover whose height is derived from the screen width with 8 dp margins, its
 * thumbnail and its name. Taps go to HomeLinkClickListener, which opens a song list keyed by the
 * item's url rather than its id.
 */
package app.home.data;

import app.home.data.HomeFragment.ShortGridSectionDelegate;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.helper.MusicUtils;
import com.lanlevan.musicplayer.bean.HomeModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lanlevan.musicplayer.R;

import java.util.List;

public class HomeLinkAdapter extends com.zhy.adapter.recyclerview.CommonAdapter {
    public HomeLinkAdapter(ShortGridSectionDelegate owner, Context context, int resId, List data) {
        super(context, resId, data);
        this.owner = owner;
    }

    /**
     * HomeLinkClickListener follows this back to the fragment that owns the activity.
     */
    public final ShortGridSectionDelegate owner;


    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object data, int pos) {
        HomeModel.HomeDataModel item = (HomeModel.HomeDataModel) data;
        RoundedImageView albumArt = holder.getView(com.lanlevan.musicplayer.R.id.cover);
        // With 8 dp margins, a 1080 px screen where dpToPx(8) is 24 px gives (1080 - 96) / 3 = 328
        // px.
        ViewGroup.LayoutParams params = albumArt.getLayoutParams();
        // Three cells per row, separated by four margins
        params.height = (int) ((MusicUtils.getScreenRealWidth() - MusicUtils.dpToPx(8.0F) * 4) / 3f);
        MusicUtils.loadImageInto(item.thumbnails, albumArt, R.drawable.default_cover);
        // This layout uses R.id.title, not R.id.title_text as the album and artist cells do.
        TextView title = holder.getView(R.id.title);
        title.setText(item.name);

        // A fresh listener per bind keeps recycled cells pointing at their current item.
        holder.itemView.setOnClickListener(new HomeLinkClickListener(this, item));
    }
}
