/*
 * Equalizer screen: it gets a playback audio session id, passes it to an EqualizerFragment as an
 * argument and closes with a custom exit animation. The id is cached in a static field, so after
 * the first successful lookup later launches reuse it without asking the player again. Any failure
 * while building the screen finishes the activity instead of letting the exception escape.
 */
package com.lanlevan.musicplayer.ui.activitys;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.umeng.analytics.MobclickAgent;

import com.bullhead.equalizer.EqualizerFragment;
import app2.StringDecoder;
import app.helper.MusicUtils;
import app.music.search.loader.BaseActivity;
import com.lzx.starrysky.StarrySky;

import java.util.Objects;

public class EqualizerActivity extends BaseActivity {
    public static int audioSessionId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.activity_equalizer);
            MusicUtils.setTransparentStatusBar(this);
            // Only a positive id is usable. If the player also reports 0 or a negative id, the
            // screen closes with a toast.
            if (audioSessionId <= 0) {
                int sessionId = StarrySky.with().getAudioSessionId();
                if (sessionId <= 0) {
                    finish();
                    MusicUtils.showLongToastRes(R.string.equalizer_unavailable);
                    return;
                }
                audioSessionId = sessionId;
            }
            EqualizerFragment.themeColor = ContextCompat.getColor(MusicApp.appContext, R.color.colorAccent);
            Bundle arguments = new Bundle();
            arguments.putInt("audio_session_id", audioSessionId);
            Fragment fragment = new EqualizerFragment();
            fragment.setArguments(arguments);
            FragmentManager fragmentManager = getSupportFragmentManager();
            Objects.requireNonNull(fragmentManager);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.eqContent, fragment, null);
            transaction.commit();
        } catch (Throwable th) {
            th.printStackTrace();
            finish();
        }
        // Runs after a normal setup and after the catch, but the early return for a missing
        // session skips it.
        MobclickAgent.onEvent(MusicApp.appContext, StringDecoder.decode(""));
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the error paths, uses no enter animation and the custom exit
        // animation.
        overridePendingTransition(0, R.anim.player_eq_exit);
    }
}
