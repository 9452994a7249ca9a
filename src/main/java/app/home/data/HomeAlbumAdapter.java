/*
 * Binds home items into grid cells for the RecyclerView of a ThreeColumnDelegate. For each row,
 * convert casts the element to HomeModel.HomeDataModel, sizes the cover's height from the screen
 * width, loads the thumbnail, sets the name and attaches a HomeAlbumClickListener. That listener
 * walks back through this adapter's owner to start the album detail screen.
 */
package app.home.data;

import app.home.data.HomeFragment.ThreeColumnDelegate;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.helper.MusicUtils;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.bean.HomeModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomeAlbumAdapter extends com.zhy.adapter.recyclerview.CommonAdapter {
    public HomeAlbumAdapter(ThreeColumnDelegate owner, Context context, int resId, List data) {
        super(context, resId, data);
        this.owner = owner;
    }

    /**
     * Read by HomeAlbumClickListener to reach the delegate's owner and its activity.
     */
    public final ThreeColumnDelegate owner;


    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object data, int pos) {
        // The list is raw, so every element must be a HomeDataModel or the cast throws.
        HomeModel.HomeDataModel item = (HomeModel.HomeDataModel) data;
        RoundedImageView albumArt = holder.getView(R.id.cover);
        // The cover's own layout params are changed in place. For example, a 1080 px screen where
        // dpToPx(16) gives 48 px yields (1080 - 192) / 3 = 296 px.
        ViewGroup.LayoutParams params = albumArt.getLayoutParams();

        // Three cells per row, separated by four margins
        params.height = (int) ((MusicUtils.getScreenRealWidth() - MusicUtils.dpToPx(16.0F) * 4) / 3f);
        MusicUtils.loadImageInto(item.thumbnails, albumArt, R.drawable.default_cover);

        TextView title = holder.getView(R.id.title_text);
        title.setText(item.name);

        // A new listener on each bind makes a recycled cell open the item it now shows.
        holder.itemView.setOnClickListener(new HomeAlbumClickListener(this, item));
    }
}
