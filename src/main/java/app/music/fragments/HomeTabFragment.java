/*
 * Shows a tab strip bound to a swipeable pager. onCreateView() inflates the layout, then
 * onViewCreated() finds the tabs and pager in it, gives the pager a MusicPagerAdapter built on the
 * child fragment manager, and links the tabs to the pager so the tabs' titles and selection follow
 * the pages.
 */
package app.music.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.lanlevan.musicplayer.R;
import com.google.android.material.tabs.TabLayout;

import app.ui.home.MusicPagerAdapter;
import me.yokeyword.fragmentation.SupportFragment;

public class HomeTabFragment extends SupportFragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onViewCreated(View view, Bundle state) {
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);

        // Create ViewPager Adapter
        MusicPagerAdapter adapter = new MusicPagerAdapter(getChildFragmentManager(), androidx.fragment.app.FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);

        // Tabs
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.fragment_main_home_tab, null);
    }
}
