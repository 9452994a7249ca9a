/*
 * Screen where the user earns and spends ad-free time. When the view is built it shows the banked
 * minutes, which can be tapped to start a period through WatchAdClickListener. It wires the watch
 * button to ShowAdClickListener and resumes a one-second countdown if a period is running.
 * adCallback receives ad events through AdRewardTracker and posts each UI change to the UI thread:
 * an overlay while loading, toasts, and a refreshed banked-minutes label. onDestroyView stops the
 * timer and drops adCallback.
 */
package app.adfree;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.umeng.analytics.MobclickAgent;

import app2.StringDecoder;
import app.helper.MusicUtils;
import app.base.BaseFragment;
import com.silencedut.taskscheduler.TaskScheduler;

public class RemoveAdsFragment extends BaseFragment {
    /**
     * Takes AdFreeManager's simple name, not this class's.
     */
    public static final String TAG = AdFreeManager.class.getSimpleName();
    public CountDownTimer countdownTimer;
    public TextView countdownText;
    public View watchAdButton;
    public View adOverlay;
    public Toolbar toolbar;
    public TextView rewardTimeText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Umeng analytics event, sent each time the view is built.
        MobclickAgent.onEvent(MusicApp.appContext, StringDecoder.decode(""));

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        adOverlay = view.findViewById(R.id.ad_overlay);
        adOverlay.setVisibility(View.GONE);
        rewardTimeText = view.findViewById(R.id.tv_reward_time);
        rewardTimeText.setOnClickListener(new WatchAdClickListener(this));

        // 显示累计无广告时间
        long accumulated = AdFreeManager.getInstance().getAccumulatedWatchTime();
        // Shows whole minutes rounded down; for example, 420 000 ms shows 7, and a bank under 60
        // 000 ms shows 0 while the label stays visible.
        if (accumulated != 0) {
            rewardTimeText.setVisibility(View.VISIBLE);
            rewardTimeText.setText(getString(R.string.reward_time_tips,
                    AdFreeManager.getInstance().getAccumulatedWatchTime() / 1000 / 60));
        } else {
            rewardTimeText.setVisibility(View.GONE);
        }
        //立即观看按钮
        watchAdButton = view.findViewById(R.id.btn_watch_ad);
        watchAdButton.setOnClickListener(new ShowAdClickListener(this));
        // 倒计时文本
        countdownText = view.findViewById(R.id.tv_aft_countdown);
        // Picks up a period started on an earlier visit or in an earlier session.
        long remaining = AdFreeManager.getInstance().getRemainingTime();
        if (remaining != 0) {
            countdownText.setVisibility(View.VISIBLE);
            // Cancels first, because startCountdown does nothing while a timer exists.
            cancelCountdown();
            startCountdown(remaining);
        } else {
            countdownText.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_remove_ads, null);
    }

    /**
     * Counts down from the value passed in, ticking each second with the close-ad tip plus the
     * formatted time left, and hides the label at the end. It does not check AdFreeManager again.
     */
    public final void startCountdown(long remaining) {
        if (countdownTimer == null) {
            countdownTimer = new CountDownTimer(remaining, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countdownText.setText(getString(R.string.close_ad_tips) + MusicUtils.formatDuration(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    countdownText.setVisibility(View.GONE);
                }
            }.start();
        }
    }

    /**
     * Does nothing when no timer exists; nulling the field lets the next startCountdown build a
     * new timer.
     */
    public final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelCountdown();
        // An AdRewardTracker that was already built keeps its own reference to the old callback.
        adCallback = null;
    }

    /**
     * Each handler posts its view changes through TaskScheduler with the fragment's activity
     * rather than touching views directly.
     */
    public AdProvider.AdCallback adCallback = new AdProvider.AdCallback() {

        @Override
        public void onLoadStart() {
            TaskScheduler.runOnUi(activity, () -> {
                if (adOverlay != null) {
                    // Hidden again by onAdReady, onRewarded or onAdFailed.
                    adOverlay.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void onAdReady() {
            TaskScheduler.runOnUi(activity, () -> {
                MobclickAgent.onEvent(MusicApp.appContext, StringDecoder.decode(""));
                if (adOverlay != null) {
                    adOverlay.setVisibility(View.GONE);
                }
            });

        }

        @Override
        public void onAdStart() {
            // Shows the tip toast 1.5 seconds after playback starts.
            TaskScheduler.postDelayed(activity, () -> {
                MusicUtils.showLongToastRes(R.string.ad_start_tip);
            }, 1500);
        }

        @Override
        public void onRewarded() {

            TaskScheduler.runOnUi(activity, () -> {
                MobclickAgent.onEvent(MusicApp.appContext, StringDecoder.decode(""));
                if (adOverlay != null) {
                    adOverlay.setVisibility(View.GONE);
                }
                // The 2 here and the 5 in onAdClick are minutes, matching the 120 000 and 300 000
                // ms that AdRewardTracker banks.
                MusicUtils.showShortToast(getString(R.string.add_times_tip, 2));
                if (rewardTimeText != null) {
                    // Re-reads the bank from prefs so the label shows the new total, in the same
                    // format as in onViewCreated.
                    if (AdFreeManager.getInstance().getAccumulatedWatchTime() != 0) {
                        rewardTimeText.setVisibility(View.VISIBLE);
                        rewardTimeText.setText(getString(R.string.reward_time_tips,
                                AdFreeManager.getInstance().getAccumulatedWatchTime() / 1000 / 60));
                    } else {
                        rewardTimeText.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public void onAdClick() {
            TaskScheduler.runOnUi(activity, () -> {
                MobclickAgent.onEvent(MusicApp.appContext, StringDecoder.decode(""));
                MusicUtils.showShortToast(getString(R.string.add_times_tip, 5));
                if (rewardTimeText != null) {
                    long accumulated = AdFreeManager.getInstance().getAccumulatedWatchTime();
                    if (accumulated != 0) {
                        rewardTimeText.setVisibility(View.VISIBLE);
                        rewardTimeText.setText(getString(R.string.reward_time_tips,
                                AdFreeManager.getInstance().getAccumulatedWatchTime() / 1000 / 60));
                    } else {
                        rewardTimeText.setVisibility(View.GONE);
                    }
                }
            });

        }

        @Override
        public void onAdFailed() {

            TaskScheduler.runOnUi(activity, () -> {
                // A failure only hides the overlay and shows a toast; nothing is banked.
                MusicUtils.showLongToastRes(R.string.ad_failed_tip);
                if (adOverlay != null) {
                    adOverlay.setVisibility(View.GONE);
                }
            });
        }
    };

}
