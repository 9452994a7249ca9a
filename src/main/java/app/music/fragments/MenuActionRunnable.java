/*
 * Carries out one options-menu choice for a MainFragment. The constructor stores the fragment and
 * the chosen item, and run() switches on the item's id to open the equalizer screen or the speed
 * or sleep-timer dialog, push the remove-ads or settings fragment, start the rating screen, send a
 * share chooser, or finish the activity. Every case except rating goes through the fragment's
 * _mActivity, so run() needs the fragment attached when it is called. An id that matches no case
 * does nothing.
 */
package app.music.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.lormerel.AppRateActivity;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.EqualizerActivity;

import app.adfree.RemoveAdsFragment;
import app.dialog.SleepTimerDialog;
import app.dialog.SpeedDialog;
import me.yokeyword.fragmentation.ExtraTransaction;

public class MenuActionRunnable implements Runnable {
    public final MainFragment fragment;
    public final MenuItem item;

    public MenuActionRunnable(MainFragment frag, MenuItem item) {
        fragment = frag;
        this.item = item;
    }

    @Override
    public void run() {
        ExtraTransaction transaction;
        switch (item.getItemId()) {

            case R.id.action_eq:
                try {
                    // The equalizer, speed and sleep cases catch any Throwable and print it, so a
                    // failure to open leaves the choice with no effect instead of ending the app.
                    Activity activity = fragment._mActivity;
                    activity.startActivity(new Intent(activity, EqualizerActivity.class));

                    activity.overridePendingTransition( R.anim.anim_slide_in_from_left, 0);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.action_speed:
                try {
                    SpeedDialog.show(fragment._mActivity);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.action_sleep:
                try {
                    SleepTimerDialog.show(fragment._mActivity);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.action_remove_ads:
                // The new fragment is started from whatever fragment is on top of the activity's
                // stack, not from this MainFragment.
                transaction = fragment._mActivity.getTopFragment().extraTransaction();
                transaction.start(new RemoveAdsFragment(), 0);
                break;
            case R.id.action_settings:
                transaction = fragment._mActivity.getTopFragment().extraTransaction();
                transaction.start(new SettingsFragment(), 0);
                break;
            case R.id.action_rate:
                // Uses the application context rather than the host activity.
                AppRateActivity.startRatingActivity(MusicApp.appContext);
                break;
            case R.id.action_share:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, fragment._mActivity.getString(R.string.share_via));

                    // The share_content_message string is filled with the app name first and the
                    // package name second, in the order of its placeholders.
                    String extra = String.format(fragment._mActivity.getString(R.string.share_content_message), fragment._mActivity.getString(R.string.app_name), fragment._mActivity.getPackageName());
                    shareIntent.putExtra(Intent.EXTRA_TEXT, extra);

                    shareIntent.setType("text/plain");
                    Activity activity = fragment._mActivity;
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_via)));
                } catch (Throwable ex) {
                    ex.getMessage();
                }
                break;
            case R.id.action_quit:
                // Quit finishes only the host activity.
                fragment._mActivity.finish();
                break;
        }

    }
}
