/*
 * Builds the main screen: a toolbar with rate, search, share and an optional promotional icon, a
 * navigation drawer, and a ViewPager of tabs linked to a bottom navigation bar. Each page change
 * saves the selected tab index to preferences, and onViewCreated restores it on the next run. A
 * DownloadsChangedEvent from EventBus starts a background content-provider query, and its row
 * count is stored in unreadCount and shown as a badge on the last bottom tab. Selecting that tab
 * clears the count, removes the badge and updates the provider rows on a background thread.
 * AppSettings.hasAnyAccess() decides which of two bottom bars is shown and whether the rate and
 * promo items appear.
 */
package app.music.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.lormerel.AppRateActivity;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.ui.activitys.SearchActivity;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lanlevan.musicplayer.R;

import app2.StringDecoder;
import app.ads.AdLoadTask;
import app.ads.AdManager;
import app.ads.AdPrefs;
import app.ads.icons.AdIcons;
import app.base.BaseFragment;
import app.music.net.AppSettings;
import app.data.provider.DownloadContract;
import app.helper.AppPrefs;
import app.helper.MusicUtils;
import app.helper.PrefsHolder;
import app.ui.home.MainPagerAdapter;
import app.playback.DownloadsChangedEvent;
import com.silencedut.taskscheduler.TaskScheduler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MainFragment extends BaseFragment {

    public static final int INITIAL_COUNT = 0;
    /**
     * Holds whichever of the two bottom bars is made visible; it is assigned near the end of
     * onViewCreated, so it is null before that and the badge code checks for it.
     */
    public BottomNavigationViewEx bottomNavigation;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Null means no badge is attached; updateBadge creates it when needed and drops it once the
     * count falls to zero.
     */
    public Badge badgeView;
    public MainPagerAdapter pagerAdapter;
    /**
     * Written on a TaskScheduler thread in updateDownloadCount and read on the UI thread in
     * onPageSelected and the posted badge runnable; volatile makes each write visible across those
     * threads.
     */
    public volatile int unreadCount;


    /**
     * Static and given the fragment explicitly. An existing badge with a positive count only gets
     * its number updated. An existing badge with zero or less is hidden with animation and set to
     * null, so the next positive count binds a new badge to the given view. With no badge, a
     * non-null view gets a newly styled badge. For example, count 3 creates a badge showing 3, and
     * a later 0 hides it. Every error is swallowed.
     */
    public static void updateBadge(MainFragment mainFragment, int count, View view) {
        try {

            if (mainFragment.badgeView != null) {
                if (count > 0) {
                    mainFragment.badgeView.setBadgeNumber(count);
                } else {
                    mainFragment.badgeView.hide(true);
                    mainFragment.badgeView = null;
                }
            } else if (view != null) {
                QBadgeView badge = new QBadgeView(mainFragment.getContext());
                badge.bindTarget(view);
                mainFragment.badgeView = badge;

                // Styling is applied only when the badge is first created; later calls change only
                // the number.
                mainFragment.badgeView.setBadgeTextSize(12, true);
                mainFragment.badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
                mainFragment.badgeView.setBadgeBackgroundColor(ContextCompat.getColor(MusicApp.appContext, R.color.image));
                mainFragment.badgeView.setBadgeTextColor(ContextCompat.getColor(MusicApp.appContext, R.color.textColorPrimary));
                mainFragment.badgeView
                        .setBadgeNumber(count);
            }

        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The navigation icon opens the drawer from the start edge, which is the same edge
        // onBackPressed checks.
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        if (AppSettings.getInstance().hasAnyAccess()) {
            toolbar.getMenu().findItem(R.id.action_rate).setVisible(true);
        } else {
            toolbar.getMenu().findItem(R.id.action_rate).setVisible(false);
        }
        // Every branch falls through to return false, so each click is reported to the Toolbar as
        // unhandled.
        toolbar.setOnMenuItemClickListener(menuItem -> {
            int itemId = menuItem.getItemId();
            if (itemId == R.id.action_rate) {
                AppRateActivity.startRatingActivity(MusicApp.appContext);
            } else if (itemId == R.id.action_search) {
                activity.startActivity(new Intent(activity, SearchActivity.class));
                activity.overridePendingTransition(R.anim.slide_from_right, 0);
            } else if (itemId == R.id.action_share) {
                try {
                    // Builds a plain-text share whose body fills the app_share_message format with
                    // the app name and the package name; any failure while building or launching
                    // the chooser is ignored.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT,
                            activity.getString(R.string.share_via));
                    String shareBody =
                            String.format(
                                    activity.getString(R.string.app_share_message),
                                    activity.getString(R.string.app_name),
                                    activity.getPackageName());
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    intent.setType("text/plain");
                    activity.startActivity(
                            Intent.createChooser(
                                    intent, activity.getString(R.string.share_via)));
                } catch (Throwable ignored) {
                }
            }
            return false;
        });
        // The promo icon is considered only when access is granted; otherwise the second menu item
        // is hidden.
        if (AppSettings.getInstance().hasAnyAccess()) {
            boolean showIcon;
            // A stored value of zero means no first-seen time exists yet. In that case the current
            // time is saved and the icon stays hidden on this launch.
            if (PrefsHolder.getInstance(MusicApp.appContext).prefs.getLong(StringDecoder.decode(""), 0L) == 0L) {
                // first time: remember when, the icon shows up later
                PrefsHolder.getInstance(MusicApp.appContext).put(StringDecoder.decode(""), System.currentTimeMillis());
                showIcon = false;
            } else {
                long firstTime = PrefsHolder.getInstance(MusicApp.appContext).prefs.getLong(StringDecoder.decode(""), 0L);
                // Math.abs measures the distance from the stored time even if the clock moved
                // backward. For example, with a stored time t, the icon shows once now is at least
                // t plus iconShowDelay.
                showIcon = Math.abs(System.currentTimeMillis() - firstTime) >= MusicUtils.iconShowDelay;
            }
            if (showIcon) {
                ImageView imageView = new ImageView(getContext());
                AdManager.getInstance();
                int iconRes;
                try {
                    AdManager.context = MusicApp.appContext;
                    // A value of -1 is written by the icon's click listener. After the first
                    // click, visits no longer refresh this timestamp or raise the counter.
                    long lastTime = AdPrefs.prefs.getLong(StringDecoder.decode(""), 0L);
                    if (lastTime != -1L) {
                        AdPrefs.prefs.edit().putLong(StringDecoder.decode(""), System.currentTimeMillis()).apply();
                        // count the visits that come more than two hours after the previous one
                        if (lastTime != 0L && System.currentTimeMillis() - lastTime > 7200000L) {
                            int count = AdPrefs.prefs.getInt(StringDecoder.decode(""), 0) + 1;
                            AdPrefs.prefs.edit().putInt(StringDecoder.decode(""), count).apply();
                        }
                    }
                    // AdIcons chooses the drawable. Any throwable in this block falls back to the
                    // gift drawable, so the icon is never left without an image.
                    iconRes = AdIcons.getIconRes();
                } catch (Throwable e) {
                    iconRes = R.drawable.ic_promo_gift;
                }
                imageView.setImageResource(iconRes);
                // The click first marks the icon as used (-1), then loads an ad off the UI thread,
                // but only while the activity exists and is not finishing.
                imageView.setOnClickListener(v -> {
                    AdPrefs.prefs.edit().putLong(StringDecoder.decode(""), -1L).apply();
                    AdManager adManager = AdManager.getInstance();
                    if (activity != null && !activity.isFinishing()) {
                        TaskScheduler.execute(new AdLoadTask(adManager, activity));
                    }
                });
                // Animated drawables have to be started explicitly; static drawables skip this
                // step.
                if (imageView.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) imageView.getDrawable()).start();
                }
                // The item is addressed by position 1, not by id, so the order of items in the
                // toolbar menu resource determines which item gets the icon.
                toolbar.getMenu().getItem(1).setActionView(imageView);
            } else {
                toolbar.getMenu().getItem(1).setVisible(false);
            }
        }else {
            toolbar.getMenu().getItem(1).setVisible(false);
        }

        // set up the setting view.
        drawerLayout = view.findViewById(R.id.main_drawer_layout);
        drawerLayout.setClipToPadding(false);
        navigationView = view.findViewById(R.id.main_navigation_view);
        // A null tint list keeps the menu icons in their own colors instead of a single tint.
        navigationView.setItemIconTintList(null);
        View navigationViewHeader = navigationView.getHeaderView(0);
        TextView version = navigationViewHeader.findViewById(R.id.version);

        String versionName;
        try {
            Context appContext = MusicApp.appContext;
            // Reads versionName from the PackageManager; if the lookup throws, the header shows an
            // empty string.
            versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        version.setText(versionName);

        if (navigationView != null) {
            // Child 0 of a NavigationView is its menu list; only its vertical scrollbar is turned
            // off.
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }

        // Closes the drawer before running the chosen action synchronously; returning true shows
        // the item as selected.
        navigationView.setNavigationItemSelectedListener(menuItem -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            new MenuActionRunnable(this, menuItem).run();
            return true;
        });
        if (AppSettings.getInstance().hasAnyAccess()) {
            navigationView.getMenu().findItem(R.id.action_rate).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.action_rate).setVisible(false);
        }

        // get the last used index and switch to it.
        int index = PrefsHolder.getInstance(MusicApp.appContext).getInt(AppPrefs.prefKeyTab, 0);
        ViewPager viewpager = view.findViewById(R.id.main_viewpager);

        // This behavior constant delivers visibility to child pages through setUserVisibleHint
        // instead of lifecycle limits.
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        // An offscreen limit equal to the page count keeps every page alive, so switching tabs
        // never recreates a page.
        viewpager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(index);
        viewpager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(
                            int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Saves each newly selected tab so the next onViewCreated reopens it.
                        PrefsHolder.getInstance(MusicApp.appContext).put(AppPrefs.prefKeyTab, position);

                        // Clearing happens only on the last tab, which carries the badge, when
                        // there is something to clear and access is granted.
                        if (pagerAdapter != null && position == pagerAdapter.getCount() - 1
                                && unreadCount > 0) {
                            if (AppSettings.getInstance().hasAnyAccess()) {
                                unreadCount = 0;
                                updateBadge(
                                        MainFragment.this,
                                        0,
                                        ((ViewGroup) bottomNavigation.getChildAt(0)).getChildAt(position));
                                // The provider update runs off the UI thread and its failures are
                                // ignored; the badge has already been cleared, whatever the
                                // outcome.
                                TaskScheduler.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ContentValues values = new ContentValues(1);
                                            values.put(StringDecoder.decode(""), 0);
                                            MusicApp.appContext
                                                    .getContentResolver()
                                                    .update(
                                                            DownloadContract.contentUri,
                                                            values,
                                                            StringDecoder.decode(""),
                                                            new String[]{StringDecoder.decode("")});

                                        } catch (Throwable ignored) {
                                        }
                                    }
                                });
                            }
                        }
                    }
                });

        // Two bars exist in the layout. Access picks one to show, and the other is set to GONE
        // before the field is reassigned.
        if (AppSettings.getInstance().hasAnyAccess()) {
            bottomNavigation = view.findViewById(R.id.navigation2);
            bottomNavigation.setVisibility(View.GONE);
            bottomNavigation = view.findViewById(R.id.navigation);
        } else {
            bottomNavigation = view.findViewById(R.id.navigation);
            bottomNavigation.setVisibility(View.GONE);
            bottomNavigation = view.findViewById(R.id.navigation2);
        }
        bottomNavigation.setVisibility(View.VISIBLE);
        // Each configuration call below has its own try block, so one failure does not skip the
        // calls after it.
        bottomNavigation.enableAnimation(false);
        try {
            bottomNavigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        } catch (Exception ignored) {
        }
        try {
            bottomNavigation.setItemHorizontalTranslationEnabled(false);
        } catch (Exception ignored) {
        }
        try {
            // Keeps the bar in step with the restored page; an index outside the bar's menu throws
            // and is ignored.
            bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(index).getItemId());
        } catch (Exception ignored) {
        }
        try {
            // Links taps on the bar to pages and page swipes to the bar; false turns off smooth
            // scrolling when an item is tapped.
            bottomNavigation.setupWithViewPager(viewpager, false);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back closes an open drawer and consumes the press; otherwise it returns false so the
        // caller can handle it.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START, true);
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        c.w.AppHelpers.isNetworkConnected(activity);
        // Check for permission at runtime
        if (Build.VERSION.SDK_INT >= 23
                && !c.w.AppHelpers.canRecordAudio(MusicApp.appContext)) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{StringDecoder.decode("")},
                    101);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registering here and unregistering in onDestroyView ties the subscription to the view's
        // lifetime, so events only arrive while views exist.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_main, null);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * Delivered on the main thread, but the query itself is handed to TaskScheduler so the UI
     * thread never waits on the provider.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDownloadCount(final DownloadsChangedEvent event) {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {

                int count = 0;
                Cursor cursor = null;
                try {
                    // The count of rows that match the selection is what the badge shows; a null
                    // cursor or any throwable leaves it at 0.
                    cursor = MusicApp
                            .appContext
                            .getContentResolver()
                            .query(
                                    DownloadContract.contentUri,
                                    null,
                                    StringDecoder.decode(""),
                                    new String[]{StringDecoder.decode("")},
                                    null);
                    if (cursor != null) {
                        count = cursor.getCount();
                    }
                } catch (Throwable ignored) {
                } finally {
                    // Closing in finally releases the cursor even when getCount or the query
                    // throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // The count is stored even when it is zero, but the badge is refreshed on the UI
                // thread only for positive counts.
                unreadCount = count;
                if (unreadCount > 0) {
                    TaskScheduler.runOnUIThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The view may not be built or may already be torn down
                                        // when this runs, so a missing bar or adapter skips the
                                        // badge.
                                        if (bottomNavigation != null && pagerAdapter != null) {
                                            updateBadge(
                                                    MainFragment.this,
                                                    unreadCount,
                                                    ((ViewGroup) bottomNavigation.getChildAt(0))
                                                            .getChildAt(pagerAdapter.getCount() - 1));
                                        }

                                    } catch (Throwable th) {
                                        th.printStackTrace();
                                    }
                                }
                            });
                }
            }
        });
    }
}
