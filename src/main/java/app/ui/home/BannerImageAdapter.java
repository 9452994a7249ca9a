/*
 * Supplies the home banner carousel with one picture per item. onCreateHolder inflates the shared
 * banner_item layout, and onBindView loads the picture with Glide and attaches a click listener.
 * The Activity kept in context is used for inflation. HomeItemClickListener also reads it to open
 * the player screen when an image is tapped.
 */
package app.ui.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.bean.HomeModel;
import com.lanlevan.musicplayer.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<HomeModel.HomeDataModel, BannerImageAdapter.BannerImageHolder> {
    public Activity context;

    public BannerImageAdapter(Activity activity, List<HomeModel.HomeDataModel> list) {
        super(list);
        this.context = activity;
    }

    /**
     * A positive thumbnailsId is loaded as a drawable resource; otherwise the thumbnails value is
     * loaded. Both cases show default_cover while loading and on error. Glide is given the
     * application context, so the requests are not tied to this activity's lifecycle.
     */
    @Override
    public void onBindView(BannerImageHolder bannerImageHolder, HomeModel.HomeDataModel homeDataModel, int position, int size) {
        (homeDataModel.thumbnailsId > 0
                ? Glide.with(MusicApp.appContext).load(Integer.valueOf(homeDataModel.thumbnailsId))
                : Glide.with(MusicApp.appContext).load(homeDataModel.thumbnails)).placeholder(R.drawable.default_cover).error(R.drawable.default_cover).into(bannerImageHolder.image);
        // A new listener is attached on every bind, so a recycled holder always opens the item it
        // currently shows.
        bannerImageHolder.image.setOnClickListener(new HomeItemClickListener(this, homeDataModel));
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        return new BannerImageHolder(LayoutInflater.from(this.context).inflate(R.layout.banner_item, viewGroup, false));
    }

    public class BannerImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public BannerImageHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.image);
        }
    }
}
