/*
 * Shows the sleep timer dialog. A seek bar picks a number of minutes. Confirming schedules a
 * TimerScheduler.Task on its executor after that delay and passes the same delay to StarrySky's
 * stopByTimedOff. Both cancel paths stop the scheduler and pass 0 instead. While a timer is
 * running, a SleepCountDownTimer shows the time left each second, starting from the delay still
 * pending on TimerScheduler.timerFuture. The single static timer field is shared by every dialog
 * instance and is cancelled and cleared whenever the schedule is stopped or replaced.
 */
package app.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

import app2.StringDecoder;
import app.helper.PrefsHolder;
import app.helper.AppPrefs;
import app.helper.TimerScheduler;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SleepTimerDialog {

    /**
     * At most one countdown is referenced here; every stop or reschedule path cancels it and sets
     * it to null.
     */
    public static SleepCountDownTimer timer;

    public static void show(Activity activity) {
        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_sleep_timer, null);
        alertDialogBuilder.customView(view, false);
        MaterialDialog dialog = alertDialogBuilder.build();
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.show();

        SeekBar seekBar = view.findViewById(R.id.account_edit);
        // The seek bar starts at the minutes saved in preferences.
        seekBar.setProgress(AppPrefs.getSleepMinutes());

        View  cancelBtn = view.findViewById(R.id.now);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Same stop sequence as the sub view's handler below: cancel the scheduled task,
                // pass 0 to the player, drop the countdown.
                TimerScheduler.stopTimer();
                com.lzx.starrysky.StarrySky.with().stopByTimedOff(0,false);

                if(timer != null){
                    timer.cancel();
                    timer = null;
                }
            }
        });
        final TextView sub = view.findViewById(R.id.sub);
        // The running flag decides the layout: while a timer runs, the remaining-time view is
        // shown and the cancel button is hidden until the countdown reaches zero.
        if(TimerScheduler.running) {
            sub.setVisibility(View.VISIBLE);
            sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    TimerScheduler.stopTimer();
                    com.lzx.starrysky.StarrySky.with().stopByTimedOff(0,false);

                    if(timer != null){
                        timer.cancel();
                        timer = null;
                    }
                }
            });

            // The countdown of a dialog opened before would go on and end the new timer.
            if(timer != null){
                timer.cancel();
            }
            // getDelay gives the milliseconds left on the pending task, so 300000 ms left starts
            // the display at 5:00. Weak references let the views be collected after the dialog is
            // gone; onTick then skips the text update.
            timer = new SleepCountDownTimer(new WeakReference<>(sub),new WeakReference<View>(cancelBtn),
                    TimerScheduler.timerFuture.getDelay(TimeUnit.MILLISECONDS),1000);
            timer.start();
            cancelBtn.setVisibility(View.GONE);
        }else {
            sub.setVisibility(View.GONE);
        }


        View yesBtn = view.findViewById(R.id.yes);
        final TextView info = view.findViewById(R.id.info);
        // Shows the restored value before any drag, for example "30 min".
        info.setText(seekBar.getProgress() + " min");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                info.setText(progress + " min");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int minutes = seekBar.getProgress();
                // The chosen minutes are saved before the task is scheduled.
                PrefsHolder.getInstance(MusicApp.appContext).put(StringDecoder.decode(""), minutes);

                dialog.dismiss();

                // Any earlier schedule is stopped first so that only one task is pending.
                TimerScheduler.stopTimer();

                // For 30 minutes: 30 * 60 * 1000 = 1,800,000 ms. A value of 0 schedules the task
                // to run at once.
                long delay = minutes * 60 * 1000;
                TimerScheduler.timerFuture = TimerScheduler.executor.schedule(new TimerScheduler.Task(MusicApp.appContext),
                        delay,
                        TimeUnit.MILLISECONDS);
                // The next show() checks this flag to decide whether to display the countdown.
                TimerScheduler.running = true;
                com.lzx.starrysky.StarrySky.with().stopByTimedOff(delay,false);

                if(timer != null){
                    timer.cancel();
                    timer = null;
                }
            }
        });

    }


    public static class SleepCountDownTimer extends CountDownTimer {

        public WeakReference<TextView> textView;
        public WeakReference<View> hintView;

        public SleepCountDownTimer(WeakReference<TextView> textView,WeakReference<View> cancel,  long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            this.hintView = cancel;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try{
                TextView view = textView.get();
                if(view != null){
                    view.setText(MusicApp.appContext.getString(R.string.next) + " " + formatTime(millisUntilFinished/1000));
                }

                // onFinish does nothing, so less than one second left counts as expiry. The
                // scheduler is stopped, the static timer is cleared, the countdown text is hidden
                // and the cancel button shows again.
                if(millisUntilFinished < 1000){//停止计时器
                    TimerScheduler.stopTimer();

                    if(timer != null){
                        timer.cancel();
                        timer = null;
                    }

                    view.setVisibility(View.GONE);
                    View cancelHint = hintView.get();
                    if(cancelHint != null){
                        cancelHint.setVisibility(View.VISIBLE);
                    }
                }


            }catch (Throwable e){
                e.printStackTrace();
            }
        }

        /**
         * Seconds become m:ss under an hour and h:mm:ss otherwise. For 125: 2 min 5 s, giving
         * "2:05". For 3725: 1 h, then 125 % 3600 / 60 = 2 min and 5 s, giving "1:02:05". Locale.US
         * keeps ASCII digits.
         */
        public static String formatTime(Long time){
            int seconds = time.intValue();
            int hours = seconds / 3600;
            if (hours == 0) {
                return String.format(Locale.US, "%d:%02d", seconds % 3600 / 60, seconds % 60);
            }
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }


        /**
         * Left empty; expiry is handled in onTick.
         */
        @Override
        public void onFinish() {


        }
    }
}
