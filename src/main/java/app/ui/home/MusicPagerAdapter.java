package app.ui.home;

import android.util.Pair;

import java.util.ArrayList;

import app.music.fragments.MusicListFragment;
import app.music.fragments.VideoListFragment;
import app.music.net.AppSettings;

public class MusicPagerAdapter extends c.n.a.p {

    public ArrayList<Pair<String, Class>> tabs = new ArrayList<>();

    public MusicPagerAdapter(c.n.a.i_2 fm, int behavior) {
        super(fm, behavior);
        if (AppSettings.getInstance().hasAnyAccess()) {
            d.b.b.a.a_2.D("edm+music", VideoListFragment.class, tabs);
            d.b.b.a.a_2.D("acoustic+music", VideoListFragment.class, tabs);
            d.b.b.a.a_2.D("indie+music", VideoListFragment.class, tabs);
            d.b.b.a.a_2.D("ballad+music", VideoListFragment.class, tabs);
        }
        d.b.b.a.a_2.D("Rock", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Pop", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Piano", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Disco", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("HipHopRap", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Latin", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Metal", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("RBSoul", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Reggae", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Soundtrack", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("AlternativeRock", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Ambient", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Classical", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Country", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("DanceEDM", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Dubstep", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("House", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Indie", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Dubstep", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Electronic", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Techno", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Trance", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("World", MusicListFragment.class, tabs);
        d.b.b.a.a_2.D("Trap", MusicListFragment.class, tabs);
    }


    @Override
    public int c() {
        return tabs.size();
    }

    @Override
    public CharSequence d(int position) {
        String title = tabs.get(position).first;
        return title.replace("+music", "");
    }

}
