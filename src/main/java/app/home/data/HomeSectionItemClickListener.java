package app.home.data;

import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

/**
 * Same behaviour as HomePlaylistClickListener: opens SongListFragment with the item's id and name.
 */
public final class HomeSectionItemClickListener implements View.OnClickListener {
    public final ThreeItemDelegate owner;
    public final HomeModel.HomeDataModel item;

    public HomeSectionItemClickListener(ThreeItemDelegate owner, HomeModel.HomeDataModel item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ThreeItemDelegate t = owner;
        HomeModel.HomeDataModel data = item;
        // Every link in the owner chain must be non-null when the click happens.
        h.c.a.a_2 fm = t.owner.Y.D().p();
        SongListFragment fmt = SongListFragment.newInstance(data.id, data.name);
        ((h.c.a.a_2.a_3) fm).a(fmt, 0);
    }
}
