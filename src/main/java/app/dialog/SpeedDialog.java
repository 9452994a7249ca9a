/*
 * Shows a playback-speed dialog built around a RangeSeekBar. It starts from the saved speed and
 * updates the static speed and the title while the user drags. Confirming saves the speed, hands
 * it to StarrySky's onDerailleur and posts a SpeedChangedEvent. Cancel only dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.jaygoo.widget.RangeSeekBar;

import app2.StringDecoder;
import app.helper.PrefsHolder;
import app.helper.AppPrefs;

import app.playback.SpeedChangedEvent;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class SpeedDialog {
    /**
     * One decimal place is shown, so 1.0f appears as "1.0" and 1.5f as "1.5".
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("0.0");
    /**
     * Shared by every dialog instance; it holds the value last loaded from preferences or set by
     * the seek bar.
     */
    public static float speed = 1.0f;

    public static void show(Activity activity) {
        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_speed, null);
        alertDialogBuilder.customView(view, false);
        MaterialDialog dialog = alertDialogBuilder.build();
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.show();

        speed = AppPrefs.getPlaybackSpeed();
        final TextView info = view.findViewById(R.id.title);
        info.setText(MusicApp.appContext.getString(R.string.playback_speed) + " "+ decimalFormat.format(speed));
        RangeSeekBar seekBar = view.findViewById(R.id.account_edit);

        // The saved speed positions the seek bar, so its left value matches the title shown above.
        seekBar.setProgress(speed);
        seekBar.setOnRangeChangedListener(new com.jaygoo.widget.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                try {
                    info.setText(MusicApp.appContext.getString(R.string.playback_speed) + " "+ decimalFormat.format(leftValue));
                    // Only the left value is read; rightValue is ignored. If updating fails, speed
                    // falls back to 1.0.
                    speed = leftValue;
                    info.setText(MusicApp.appContext.getString(R.string.playback_speed) + " "+ decimalFormat.format(leftValue));
                }catch (Throwable e){
                    e.printStackTrace();
                    speed = 1.0f;
                }
            }
        });

        // Cancel neither saves nor applies the speed, but the static speed keeps the dragged value
        // until the next show() reloads it from preferences.
        view.findViewById(R.id.now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsHolder.getInstance(MusicApp.appContext).put(StringDecoder.decode(""), speed);
                com.lzx.starrysky.StarrySky.with().onDerailleur(false, speed);
                dialog.dismiss();
                // Subscribers are notified only after the new speed has been saved and handed to
                // the player.
                EventBus.getDefault().post(new SpeedChangedEvent());
            }
        });

    }

}
