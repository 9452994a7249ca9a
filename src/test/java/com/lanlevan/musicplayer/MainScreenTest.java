/*
 * Exercises the app as the launcher starts it: launch resolves the launcher activity from the
 * manifest and sets it up, and tapDrawerItem fires a navigation-drawer item as a tap would. The
 * tests check the closed-gate tab layout, each drawer action, back handling with the drawer open,
 * and back after a recreate. NATIVE graphics mode lets the first test render real pixels into a
 * PNG.
 */
package com.lanlevan.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.lanlevan.musicplayer.ui.activitys.EqualizerActivity;
import com.lanlevan.musicplayer.ui.activitys.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.adfree.RemoveAdsFragment;
import app.helper.PrefsHolder;
import app.music.fragments.MainFragment;
import app.music.fragments.SettingsFragment;

/** The app as the device starts it: the manifest's launcher activity through MusicApp. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest extends FreshStart {

    /** Starts the launcher activity; the README's start command runs this and looks at the PNG. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class is found by resolving the launcher intent, so a manifest change is
        // followed without editing the test. With no matching activity, get(0) throws
        // IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup drives create, start, resume and visible; the idle then runs work those steps
        // posted.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, main).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void startsToTheMainScreenWithItsTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MusicApp);
        Activity activity = launch().get();
        assertTrue(activity instanceof MainActivity);
        ViewPager pager = activity.findViewById(R.id.main_viewpager);
        // The access gate is closed: Genres, Top songs and Library.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigation2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.navigation).getVisibility());

        View root = activity.getWindow().getDecorView();
        // The decor view has its size only after setup has laid it out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "main-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void tapDrawerItem(MainActivity activity, int id) {
        NavigationView navigation = activity.findViewById(R.id.main_navigation_view);
        // performIdentifierAction calls the item's selection listener as a tap would; idling then
        // runs the fragment transactions and starts that the listener posted.
        navigation.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachDrawerItemOpensWhatItNames() throws Exception {
        MainActivity activity = (MainActivity) launch().get();
        tapDrawerItem(activity, R.id.action_eq);
        assertEquals(EqualizerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tapDrawerItem(activity, R.id.action_share);
        // Share wraps its intent in a chooser, so only the chooser action is checked.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // Every hidden key is "" here, so MusicApp's int under "" and Settings' boolean under ""
        // collide; drop the int to open the screen.
        PrefsHolder.getInstance(activity).prefs.edit().remove("").commit();
        tapDrawerItem(activity, R.id.action_settings);
        assertTrue(activity.getTopFragment() instanceof SettingsFragment);
        // Back pops the Settings page so that the next drawer item opens from the main screen.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        tapDrawerItem(activity, R.id.action_remove_ads);
        assertTrue(activity.getTopFragment() instanceof RemoveAdsFragment);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Two back presses after two pages leave MainFragment on top, so each page was pushed as a
        // separate back-stack entry.
        assertTrue(activity.getTopFragment() instanceof MainFragment);

        tapDrawerItem(activity, R.id.action_quit);
        // Quit finishes the activity directly, without going back through the stack.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheDrawerFirstThenLeaves() throws Exception {
        MainActivity activity = (MainActivity) launch().get();
        DrawerLayout drawer = activity.findViewById(R.id.main_drawer_layout);
        // false opens the drawer without animation, so it is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        // The drawer slides shut as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // The close animation only advances as frames are drawn, so up to 60 frames of 16 ms,
        // about one second of looper time, are drawn until the drawer reports closed.
        for (int frame = 0; frame < 60 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
        // The first back only closed the drawer; the activity is still running.
        assertFalse(activity.isFinishing());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterARotationBackStillClosesThePageOnTop() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        tapDrawerItem((MainActivity) controller.get(), R.id.action_remove_ads);
        // recreate destroys and rebuilds the activity as a configuration change does, so the
        // pushed page must be restored from saved state.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // The controller now holds the new activity instance, so it is read again.
        MainActivity activity = (MainActivity) controller.get();
        assertTrue(activity.getTopFragment() instanceof RemoveAdsFragment);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertTrue(activity.getTopFragment() instanceof MainFragment);
    }
}
