/*
 * Builds the main pager's fragments once, in the constructor, and serves them by position. The
 * access check at that moment decides whether a HomeFragment page exists, giving three or four
 * pages. A later change to that setting has no effect on an existing adapter.
 */
package app.ui.home;

import androidx.fragment.app.Fragment;

import app.home.data.HomeFragment;
import app.music.fragments.HomeTabFragment;
import app.music.fragments.PlaylistsFragment;
import app.music.fragments.SongListFragment;
import app.music.net.AppSettings;

import java.util.ArrayList;

public class MainPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public ArrayList<Fragment> fragments = new ArrayList<>();

    public MainPagerAdapter(androidx.fragment.app.FragmentManager fm, int behavior) {
        super(fm, behavior);
        // When this check is false, every later page moves up one position, so HomeTabFragment is
        // at 0 instead of 1.
        if (AppSettings.getInstance().hasAnyAccess()) {
            fragments.add(new HomeFragment());
        }
        fragments.add(new HomeTabFragment());
        fragments.add(new SongListFragment());
        fragments.add(new PlaylistsFragment());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
