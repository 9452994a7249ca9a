package app.ui.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.bean.HomeModel;
import com.mopub.mobileads.base.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerTextAdapter extends BannerAdapter<HomeModel.HomeDataModel, BannerTextAdapter.BannerTextHolder> {
    public Activity context;

    public BannerTextAdapter(Activity activity, List<HomeModel.HomeDataModel> list) {
        super(list);
        this.context = activity;
    }

    @Override
    public void onBindView(BannerTextHolder bannerTextHolder, HomeModel.HomeDataModel homeDataModel, int position, int size) {
        ((d.f.a.h_2) ((d.f.a.h_2) (homeDataModel.thumbnailsId > 0
                ? d.f.a.b_2.f(MusicApp.appContext).m(Integer.valueOf(homeDataModel.thumbnailsId))
                : d.f.a.b_2.f(MusicApp.appContext).n(homeDataModel.thumbnails)).j(2131230882)).e(2131230882)).A(bannerTextHolder.image);
        bannerTextHolder.title.setText(homeDataModel.name);
        bannerTextHolder.title.setVisibility(View.VISIBLE);
        bannerTextHolder.image.setOnClickListener(new HomeSectionClickListener(this, homeDataModel));
    }

    @Override
    public BannerTextHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        return new BannerTextHolder(LayoutInflater.from(this.context).inflate(2131492907, viewGroup, false));
    }

    public class BannerTextHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public BannerTextHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.image);
            this.title = (TextView) view.findViewById(com.youth.banner.R.id.title);
        }
    }
}
