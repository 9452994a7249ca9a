package app.music.fragments;

import android.view.View;

import app.adfree.RemoveAdsFragment;

public final class OpenPanelClickListener implements View.OnClickListener {

    public final PlaylistsFragment host;

    public OpenPanelClickListener(PlaylistsFragment host){
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        h.c.a.a_2 transaction = host.Y.D().p();
        RemoveAdsFragment fragment = new RemoveAdsFragment();
        ((h.c.a.a_2.a_3) transaction).a(fragment, 0);
    }

}
