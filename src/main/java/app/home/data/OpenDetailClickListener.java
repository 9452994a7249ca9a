/*
 * On click, opens a PlaylistGridFragment for the clicked section, passing the HomeModel's id and
 * name as the "id" and "name" arguments. The fragment is started from the activity's current top
 * fragment, reached through the delegate's owner, so it stacks above whatever screen is showing.
 */
package app.home.data;

import android.os.Bundle;
import android.view.View;

import com.lanlevan.musicplayer.bean.HomeModel;

public final class OpenDetailClickListener implements View.OnClickListener {

    public final HomeFragment.ThreeColumnDelegate delegate;
    public final HomeModel model;

    public OpenDetailClickListener(HomeFragment.ThreeColumnDelegate delegate, HomeModel model) {
        this.delegate = delegate;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        me.yokeyword.fragmentation.ExtraTransaction transaction = delegate.owner._mActivity.getTopFragment().extraTransaction();
        final String key = model.id;
        final String name = model.name;
        PlaylistGridFragment fragment = new PlaylistGridFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", key);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        transaction.start(fragment, 0);
    }
}
