/*
 * Supplies the search screen's pager with five prebuilt search fragments and their tab titles. The
 * fragments are created once in the constructor, and getItem hands back those same instances.
 * Titles are matched to pages by index.
 */
package app.music.search.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import app2.StringDecoder;
import app.music.search.base.SongSearchFragment;

public class SearchPagerAdapter extends FragmentPagerAdapter {
    public String[] titles = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
    , StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
    };

    /**
     * The order of the adds below fixes each page's position and so which titles entry it shows.
     */
    public ArrayList<SongSearchFragment> fragments = new ArrayList<>();

    static {
        StringDecoder.decode("");
    }

    public SearchPagerAdapter(FragmentManager fm, int behavior) {
        // behavior is passed straight to FragmentPagerAdapter.
        super(fm, behavior);
        fragments.add(SongSearchFragment.createFragment(PlaylistFragment.class));
        fragments.add(SongSearchFragment.createFragment(ChartFragment.class));
        fragments.add(SongSearchFragment.createFragment(OnlineSongsFragment.class));
        fragments.add(SongSearchFragment.createFragment(FilteredSongsFragment.class));
        fragments.add(SongSearchFragment.createFragment(RemoteSongListFragment.class));
    }

    // page count
    @Override
    public int getCount() {
        // The page count comes from the fragment list, not from titles.
        return fragments.size();
    }

    // page title
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    // page fragment
    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in the constructor instead of creating a new fragment on each
        // call.
        return fragments.get(position);
    }
}
