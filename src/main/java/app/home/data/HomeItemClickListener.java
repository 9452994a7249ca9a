package app.home.data;

import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

import h.c.a.a_2;

/**
 * Opens the album detail screen for the tapped home entry.
 */
public final class HomeItemClickListener implements View.OnClickListener {

    public final AlphabetIndexFragment.AlbumSectionAdapter parent;
    public final HomeModel.HomeDataModel model;

    public HomeItemClickListener(AlphabetIndexFragment.AlbumSectionAdapter parent, HomeModel.HomeDataModel model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        a_2 transaction = parent.owner.Y.D().p();
        // The detail fragment is built only from the model's id, thumbnails and name.
        AlbumDetailFragment albumDetailFragment = AlbumDetailFragment.newInstance(model.id, model.thumbnails, model.name);

        // The transaction from p() is used through its a_3 type to add the fragment.
        a_2.a_3 slideTransaction = (a_2.a_3) transaction;
        slideTransaction.a(albumDetailFragment, 0);
    }
}
