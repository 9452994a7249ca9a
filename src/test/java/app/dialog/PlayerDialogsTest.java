/*
 * Drives the player screen's queue sheet and the drawer's speed and sleep-timer dialogs, with
 * playback started by PlaybackStart's playFrom and observed through StarrySky. A dialog is reached
 * by tapping a drawer item and taking Robolectric's latest dialog. The tests then click its
 * controls and advance the main looper's clock, so that timers and posted work run. The
 * sleep-timer tests rely on this order: a timer is set, time is advanced, and the dialog is
 * reopened to show the countdown or to cancel it.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.lanlevan.musicplayer.PlaybackStart;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MainActivity;
import com.lanlevan.musicplayer.ui.activitys.MusicPlayerActivity;

import com.lanlevan.musicplayer.MainScreenTest;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.player.lyric.PlayerFragment;
import com.lzx.starrysky.StarrySky;

/** The queue sheet of the player screen, and the speed and sleep timer dialogs of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDialogsTest extends PlaybackStart {

    static Dialog fromDrawer(MainActivity activity, int id) {
        MainScreenTest.tapDrawerItem(activity, id);
        // Returns whichever dialog was shown last, so it must be called right after the tap that
        // opens one.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void queueSheetPlaysATappedRowAndRemovesARow() throws Exception {
        playFrom(0);
        // Page 0 of the player activity's pager is the fragment that owns the queue button.
        PlayerFragment player = (PlayerFragment) start(MusicPlayerActivity.class).get().pagerAdapter.getItem(0);
        player.moreButton.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // There is one row per queued song started by playFrom(0), and the row at index 2 holds
        // Song 2.
        assertEquals(3, rows.getChildCount());
        assertEquals("Song 2", ((TextView) rows.getChildAt(2).findViewById(R.id.title)).getText().toString());

        rows.getChildAt(2).performClick();
        playing(2);

        // A row's menu button removes that row: removing index 1 leaves songs 0 and 2 in the queue
        // and two rows on screen.
        rows.getChildAt(1).findViewById(R.id.menu).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(songs.get(0), songs.get(2)), StarrySky.with().getPlayList());
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void speedDialogSetsThePlayersSpeedAndKeepsIt() throws Exception {
        MainActivity activity = start(MainActivity.class).get();
        playFrom(0);
        Dialog dialog = fromDrawer(activity, R.id.action_speed);
        ((RangeSeekBar) dialog.findViewById(R.id.account_edit)).setProgress(1.5f);
        dialog.findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // The stand-in keeps the speed it hands the MediaPlayer, which Robolectric does not record.
        Field speed = StarrySky.with().getClass().getDeclaredField("speed");
        speed.setAccessible(true);
        assertEquals(1.5f, speed.getFloat(StarrySky.with()), 0.01f);

        dialog = fromDrawer(activity, R.id.action_speed);
        // Reopening the dialog shows the kept speed at the end of its title, so the value outlives
        // the dialog that set it.
        assertTrue(((TextView) dialog.findViewById(R.id.title)).getText().toString().endsWith(" 1.5"));
    }

    @Test
    public void sleepTimerStopsPlaybackWhenItRunsOut() throws Exception {
        MainActivity activity = start(MainActivity.class).get();
        playFrom(0);
        Dialog dialog = fromDrawer(activity, R.id.action_sleep);
        // The seek bar starts at 1, which works out to one minute: at 59 seconds the music still
        // plays, and by 61 seconds it has stopped.
        assertEquals(1, ((SeekBar) dialog.findViewById(R.id.account_edit)).getProgress());
        dialog.findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(StarrySky.with().isPlaying());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(StarrySky.with().isPlaying());
        // The mini player's button switches back to the play icon once the timer pauses playback.
        assertEquals(R.drawable.ic_play, icon(activity.findViewById(R.id.play_pause_button)));
    }

    @Test
    public void aRunningTimerShowsItsCountdownAndCanBeCancelled() throws Exception {
        MainActivity activity = start(MainActivity.class).get();
        playFrom(0);
        fromDrawer(activity, R.id.action_sleep).findViewById(R.id.yes).performClick();
        // Ten seconds in, the one-minute timer is still running when the dialog is reopened.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        Dialog dialog = fromDrawer(activity, R.id.action_sleep);
        TextView countdown = dialog.findViewById(R.id.sub);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // While a timer runs, the dialog shows the countdown view and hides the view at R.id.now.
        assertEquals(View.GONE, dialog.findViewById(R.id.now).getVisibility());
        countdown.performClick();
        // Tapping the countdown cancels the timer: two minutes later, well past the original
        // minute, the music still plays.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertTrue(StarrySky.with().isPlaying());
    }

    @Test
    public void aNewTimerOutlivesTheCountdownsOfTheDialogsBefore() throws Exception {
        MainActivity activity = start(MainActivity.class).get();
        playFrom(0);
        fromDrawer(activity, R.id.action_sleep).findViewById(R.id.yes).performClick();
        // The countdown looked at twice, each dialog closed without a choice.
        fromDrawer(activity, R.id.action_sleep).dismiss();
        fromDrawer(activity, R.id.action_sleep).dismiss();
        Dialog dialog = fromDrawer(activity, R.id.action_sleep);
        ((SeekBar) dialog.findViewById(R.id.account_edit)).setProgress(5);
        dialog.findViewById(R.id.yes).performClick();
        // The first timer's minute has passed; the new one has four more to go.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // Playback going on past the first timer's minute shows that neither that timer nor the
        // dismissed dialogs' countdowns stopped it.
        assertTrue(StarrySky.with().isPlaying());
        dialog = fromDrawer(activity, R.id.action_sleep);
        // The countdown view still shows, so the five-minute timer is still active.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sub).getVisibility());
    }
}
