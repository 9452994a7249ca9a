package app.ui.home;

import androidx.fragment.app.Fragment;

import app.player.lyric.LyricFragment;
import app.player.lyric.PlayerFragment;

import c.n.a.i_2;
import c.n.a.o;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

import java.util.ArrayList;

public class PlaylistPagerAdapter extends o {

    public static final String[] TAB_TITLES = new String[]{MusicApp.appContext.getString(R.string.tab_queue_list), MusicApp.appContext.getString(R.string.tab_lyrics)};
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public PlaylistPagerAdapter(i_2 fm, int behavior) {
        super(fm, behavior);
        fragments.add(new PlayerFragment());
        fragments.add(new LyricFragment());
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public CharSequence d(int position) {
        return TAB_TITLES[position];
    }

    @Override
    public Fragment k(int position) {
        return fragments.get(position);
    }

}
