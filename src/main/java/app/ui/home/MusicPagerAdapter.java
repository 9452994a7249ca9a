/*
 * Drives the genre tabs, where each tab pairs a genre key with the fragment class that shows it.
 * The list is fixed in the constructor: four VideoListFragment tabs come first when the access
 * check passes, giving 27 tabs, otherwise 23. getPageTitle derives the label from the key. getItem
 * creates a new fragment by reflection and hands it the key. FragmentStatePagerAdapter may call
 * getItem again for a page after destroying its fragment, so each call builds a fresh instance.
 */
package app.ui.home;

import android.util.Pair;

import java.util.ArrayList;

import app.music.fragments.GenreFragment;
import app.music.fragments.MusicListFragment;
import app.music.fragments.VideoListFragment;
import app.music.net.AppSettings;

public class MusicPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    /**
     * Each class must extend GenreFragment and have an accessible no-argument constructor, because
     * getItem instantiates it reflectively and casts the result.
     */
    public ArrayList<Pair<String, Class>> tabs = new ArrayList<>();

    public MusicPagerAdapter(androidx.fragment.app.FragmentManager fm, int behavior) {
        super(fm, behavior);
        if (AppSettings.getInstance().hasAnyAccess()) {
            // These keys use the plus-joined form. Only the tab title strips the suffix; the
            // fragment receives the full key as its genre.
            tabs.add(new Pair<>("edm+music", VideoListFragment.class));
            tabs.add(new Pair<>("acoustic+music", VideoListFragment.class));
            tabs.add(new Pair<>("indie+music", VideoListFragment.class));
            tabs.add(new Pair<>("ballad+music", VideoListFragment.class));
        }
        tabs.add(new Pair<>("Rock", MusicListFragment.class));
        tabs.add(new Pair<>("Pop", MusicListFragment.class));
        tabs.add(new Pair<>("Piano", MusicListFragment.class));
        tabs.add(new Pair<>("Disco", MusicListFragment.class));
        tabs.add(new Pair<>("HipHopRap", MusicListFragment.class));
        tabs.add(new Pair<>("Latin", MusicListFragment.class));
        tabs.add(new Pair<>("Metal", MusicListFragment.class));
        tabs.add(new Pair<>("RBSoul", MusicListFragment.class));
        tabs.add(new Pair<>("Reggae", MusicListFragment.class));
        tabs.add(new Pair<>("Soundtrack", MusicListFragment.class));
        tabs.add(new Pair<>("AlternativeRock", MusicListFragment.class));
        tabs.add(new Pair<>("Ambient", MusicListFragment.class));
        tabs.add(new Pair<>("Classical", MusicListFragment.class));
        tabs.add(new Pair<>("Country", MusicListFragment.class));
        tabs.add(new Pair<>("DanceEDM", MusicListFragment.class));
        tabs.add(new Pair<>("Dubstep", MusicListFragment.class));
        tabs.add(new Pair<>("House", MusicListFragment.class));
        tabs.add(new Pair<>("Indie", MusicListFragment.class));
        tabs.add(new Pair<>("Electronic", MusicListFragment.class));
        tabs.add(new Pair<>("Techno", MusicListFragment.class));
        tabs.add(new Pair<>("Trance", MusicListFragment.class));
        tabs.add(new Pair<>("World", MusicListFragment.class));
        tabs.add(new Pair<>("Trap", MusicListFragment.class));
    }


    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For example, "edm+music" becomes "edm", while keys without the suffix, such as "Rock",
        // are shown unchanged.
        String title = tabs.get(position).first;
        return title.replace("+music", "");
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        Pair<String, Class> tab = tabs.get(position);
        try {
            GenreFragment fragment = (GenreFragment) tab.second.newInstance();
            fragment.genre = tab.first;
            return fragment;
        } catch (IllegalAccessException | InstantiationException e) {
            // Reflection failures are rethrown unchecked, because getItem cannot declare checked
            // exceptions.
            throw new IllegalStateException(e);
        }
    }

}
