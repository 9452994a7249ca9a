package app.home.data;

import android.view.View;

import app.model.HomeSection;

public final class PlaylistItemClickListener implements View.OnClickListener {
    public final PlaylistGridFragment fragment;
    public final HomeSection item;

    public PlaylistItemClickListener(PlaylistGridFragment fragment, HomeSection item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        PlaylistGridFragment t = fragment;
        HomeSection data = item;
        h.c.a.a_2 fm = t.Y.D().p();
        // title, type and subtitle fill the id, thumbnails and name slots. This fragment's rows
        // show type as the image and subtitle as the text.
        AlbumDetailFragment fmt = AlbumDetailFragment.newInstance(data.title, data.type, data.subtitle);
        ((h.c.a.a_2.a_3) fm).a(fmt, 0);
    }
}
