/*
 * Shows one album: it reads the id, cover URL and name from the arguments that newInstance sets,
 * loads the cover into the collapsing header, titles the toolbar and fills a two-tab pager. The
 * inner DetailPagerAdapter copies the outer albumId and albumName when it is constructed, so
 * onViewCreated must assign those fields before it creates the adapter. Both tab pages receive the
 * same id and name arguments. An offset listener on the app bar fades the cover as the header
 * collapses.
 */
package app.home.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.helper.MusicUtils;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class AlbumDetailFragment extends me.yokeyword.fragmentation.SupportFragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView thumbView;
    public String albumId;
    public String thumbUrl;
    public String albumName;
    public AppBarLayout appBarLayout;

    // Inflates the detail layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_category_detail,
                null);
    }

    // Binds the views once the layout is created
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // These reads must come before the adapter is built below, because its constructor copies
        // albumId and albumName into the child pages' arguments.
        albumId = getArguments().getString("id");
        thumbUrl = getArguments().getString("thumb");
        albumName = getArguments().getString("name");

        thumbView = view.findViewById(R.id.thumb);
        MusicUtils.loadImageInto(thumbUrl, thumbView, R.drawable.detail_default_placeholder);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(albumName);
        toolbar.setNavigationOnClickListener(new DetailBackClickListener(this));

        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);

        // Once the adapter is set, the tabs take their labels from its getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // Using the child fragment manager keeps the tab pages owned by this fragment, and with
        // BEHAVIOR_SET_USER_VISIBLE_HINT, page visibility is reported through setUserVisibleHint.
        DetailPagerAdapter adapter = new DetailPagerAdapter(getChildFragmentManager(), androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        viewPager.setAdapter(adapter);

        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsingToolbarLayout);
        // The scrim drawable covers the header area once it is collapsed.
        collapsingToolbarLayout.setContentScrim(_mActivity.getDrawable(R.drawable.detail_top_bg));
        // Fade the thumbnail out while the app bar collapses
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                try {
                    // verticalOffset is 0 when the bar is fully expanded and reaches minus the
                    // total scroll range when it is fully collapsed. In between, alpha is 1 minus
                    // the offset over two thirds of the range: with a range of 300 and an offset
                    // of -100, alpha is 1 - 100/200 = 0.5.
                    if (verticalOffset == 0) {
                        // 完全展开
                        thumbView.setAlpha(1.0f);
                    } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        // 收缩完全
                        thumbView.setAlpha(0);
                    } else {
                        // 收缩中
                        thumbView.setAlpha(1.0f - Math.abs(verticalOffset * 1.0f) / ((appBarLayout.getTotalScrollRange() / 3.0f) * 2));
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The keys written here must stay in step with the ones read in onViewCreated.
     */
    public static AlbumDetailFragment newInstance(String id, String thumb, String name) {
        AlbumDetailFragment fragment = new AlbumDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("thumb", thumb);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The class is inner rather than static so it can read the outer albumId and albumName. The
     * titles and fragments arrays share index order, with position 0 as the song tab and position
     * 1 as the list tab.
     */
    public class DetailPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public final String[] titles = new String[]{
                MusicApp.appContext.getString(R.string.detail_section_song),
                MusicApp.appContext.getString(R.string.detail_section_list),
        };
        public final ArrayList<Fragment> fragments = new ArrayList<>();

        public DetailPagerAdapter(androidx.fragment.app.FragmentManager fm, int behavior) {
            super(fm, behavior);
            // init fragments
            Fragment songFragment = new PlaylistSongFragment();
            Bundle songArgs = new Bundle();
            songArgs.putString("id", albumId);
            songArgs.putString("name", albumName);
            songFragment.setArguments(songArgs);
            fragments.add(songFragment);
            Fragment listFragment = new PlaylistListFragment();
            Bundle listArgs = new Bundle();
            listArgs.putString("id", albumId);
            listArgs.putString("name", albumName);
            listFragment.setArguments(listArgs);
            fragments.add(listFragment);
        }

        // Number of pages
        @Override
        public int getCount() {
            return fragments.size();
        }

        // Tab title of a page
        @Override
        public CharSequence getPageTitle(int position) {
            // position must stay below titles.length. getCount reports the two fragments added in
            // the constructor, which matches the two titles.
            return titles[position];
        }

        // Fragment shown on a page
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
