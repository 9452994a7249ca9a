/*
 * On click, builds an AlbumDetailFragment from the captured model's id, thumbnails and name. It
 * then starts that fragment through an extra transaction on the top fragment of the activity
 * reached through the adapter's owner.
 */
package app.home.data;

import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

import me.yokeyword.fragmentation.ExtraTransaction;

public final class HomeItemClickListener implements View.OnClickListener {

    public final AlphabetIndexFragment.AlbumSectionAdapter parent;
    public final HomeModel.HomeDataModel model;

    public HomeItemClickListener(AlphabetIndexFragment.AlbumSectionAdapter parent, HomeModel.HomeDataModel model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        ExtraTransaction transaction = parent.owner._mActivity.getTopFragment().extraTransaction();
        AlbumDetailFragment albumDetailFragment = AlbumDetailFragment.newInstance(model.id, model.thumbnails, model.name);

        // Launch mode 0 is the Fragmentation library's standard mode.
        transaction.start(albumDetailFragment, 0);
    }
}
