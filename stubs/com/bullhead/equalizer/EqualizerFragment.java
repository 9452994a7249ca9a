/*
 * Builds only a list of band sliders, without the preset choice, bass boost and virtualizer
 * controls of the AndroidEqualizer library's fragment.
 */
package com.bullhead.equalizer;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

/**
 * Stand-in for AndroidEqualizer's fragment (a library that no registry serves): one slider per band of
 * an android.media.audiofx.Equalizer on the audio session given under "audio_session_id" in its
 * arguments, each with its centre frequency and level. The equalizer outlives the screen, so the
 * sound stays as set; a new session replaces it.
 */
public class EqualizerFragment extends Fragment {
    public static int themeColor = Color.parseColor("#4CAF50");
    private static Equalizer equalizer;
    private static int equalizerSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        int session = getArguments() == null ? 0 : getArguments().getInt("audio_session_id");
        try {
            if (equalizer == null || equalizerSession != session) {
                if (equalizer != null) {
                    equalizer.release();
                }
                equalizer = new Equalizer(0, session);
                equalizerSession = session;
            }
            equalizer.setEnabled(true);
        } catch (RuntimeException e) {
            e.printStackTrace();
            equalizer = null;
            return root;
        }
        final Equalizer bands = equalizer;
        final short minLevel;
        short maxLevel;
        short bandCount;
        short[] levels;
        int[] centres;
        try {
            minLevel = bands.getBandLevelRange()[0];
            maxLevel = bands.getBandLevelRange()[1];
            bandCount = bands.getNumberOfBands();
            levels = new short[bandCount];
            centres = new int[bandCount];
            for (short band = 0; band < bandCount; band++) {
                levels[band] = bands.getBandLevel(band);
                centres[band] = bands.getCenterFreq(band);
            }
        } catch (RuntimeException e) {
            // the device's effect doesn't answer its bands: nothing to show
            e.printStackTrace();
            return root;
        }
        for (short band = 0; band < bandCount; band++) {
            final short index = band;
            int hertz = centres[band] / 1000;
            final TextView label = new TextView(inflater.getContext());
            SeekBar slider = new SeekBar(inflater.getContext());
            slider.setMax(maxLevel - minLevel);
            slider.setProgress(levels[band] - minLevel);
            slider.setProgressTintList(ColorStateList.valueOf(themeColor));
            slider.setThumbTintList(ColorStateList.valueOf(themeColor));
            final String frequency = hertz >= 1000 ? hertz / 1000 + " kHz" : hertz + " Hz";
            label.setText(String.format(Locale.US, "%s  %+.1f dB", frequency, levels[band] / 100f));
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    short level = (short) (progress + minLevel);
                    bands.setBandLevel(index, level);
                    label.setText(String.format(Locale.US, "%s  %+.1f dB", frequency, level / 100f));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            root.addView(label);
            root.addView(slider);
        }
        return root;
    }
}
