/*
 * Supplies a two-page pager that holds a PlayerFragment and a LyricFragment. Both are created once
 * in the constructor and returned by position, with titles from two string resources.
 */
package app.ui.home;

import androidx.fragment.app.Fragment;

import app.player.lyric.LyricFragment;
import app.player.lyric.PlayerFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

import java.util.ArrayList;

public class PlaylistPagerAdapter extends FragmentPagerAdapter {

    /**
     * Built when the class is initialized, so MusicApp.appContext must already be set by then.
     * getPageTitle indexes this array directly, so a position beyond its length throws.
     */
    public static final String[] TAB_TITLES = new String[]{MusicApp.appContext.getString(R.string.tab_queue_list), MusicApp.appContext.getString(R.string.tab_lyrics)};
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public PlaylistPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
        fragments.add(new PlayerFragment());
        fragments.add(new LyricFragment());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public int getTabCount() {
        return TAB_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_TITLES[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
