/*
 * Binds banner items like the image adapter, but also shows the item's name. A tap opens a
 * song-list page for the item through HomeSectionClickListener instead of starting playback. The
 * Activity given to the constructor must be a fragmentation SupportActivity, because that listener
 * casts context to one.
 */
package app.ui.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.bean.HomeModel;
import com.lanlevan.musicplayer.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerTextAdapter extends BannerAdapter<HomeModel.HomeDataModel, BannerTextAdapter.BannerTextHolder> {
    public Activity context;

    public BannerTextAdapter(Activity activity, List<HomeModel.HomeDataModel> list) {
        super(list);
        this.context = activity;
    }

    /**
     * The picture is chosen as in the image adapter: a positive thumbnailsId means a drawable
     * resource, otherwise the thumbnails value is used, with default_cover as placeholder and
     * error image.
     */
    @Override
    public void onBindView(BannerTextHolder bannerTextHolder, HomeModel.HomeDataModel homeDataModel, int position, int size) {
        (homeDataModel.thumbnailsId > 0
                ? Glide.with(MusicApp.appContext).load(Integer.valueOf(homeDataModel.thumbnailsId))
                : Glide.with(MusicApp.appContext).load(homeDataModel.thumbnails)).placeholder(R.drawable.default_cover).error(R.drawable.default_cover).into(bannerTextHolder.image);
        bannerTextHolder.title.setText(homeDataModel.name);
        // Visibility is set on every bind rather than relying on the inflated layout's state.
        bannerTextHolder.title.setVisibility(View.VISIBLE);
        // The listener is replaced on each bind, so a recycled holder opens the section for its
        // current item.
        bannerTextHolder.image.setOnClickListener(new HomeSectionClickListener(this, homeDataModel));
    }

    @Override
    public BannerTextHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        return new BannerTextHolder(LayoutInflater.from(this.context).inflate(R.layout.banner_item, viewGroup, false));
    }

    public class BannerTextHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public BannerTextHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.image);
            this.title = view.findViewById(R.id.title);
        }
    }
}
