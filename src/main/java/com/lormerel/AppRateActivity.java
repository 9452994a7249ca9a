/*
 * Shows a five-star rating prompt whose title and message come from intent extras or
 * string-resource defaults. A static listener, when set, causes the button handlers to log events
 * before closing. The five-star path also tries to open an external activity for this package.
 * Static helpers keep a launch count and limit in shared preferences under the app context and use
 * them to decide whether to start the screen or prompt. finish plays the theme's close animation
 * unless a rating button turned that off.
 */
package com.lormerel;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.storage.EventLogger;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.MusicApp.RatingTracker;
import com.lanlevan.musicplayer.R;

import common.rate.StarLayoutListener;
import app2.StringDecoder;

import java.util.Objects;

public class AppRateActivity extends Activity
{
    /**
     * Shared by all instances and cleared in onDestroy; the rating handlers log only while it is
     * set.
     */
    public static RateCallback listener;

    public AnimatorSet animatorSet;
    /**
     * Cleared by the rating buttons so that finish skips the close animation.
     */
    public boolean animateTransition = true;
    public String title;

    public int enterAnim;
    public int exitAnim;

    public static final String EXTRA_TITLE = StringDecoder.decode("");
    public static final String EXTRA_MESSAGE = StringDecoder.decode("");
    /**
     * 180000 ms plus up to 3 minutes more, so the delay is between 3 and 6 minutes. It is fixed
     * once, when the class loads.
     */
    public static final long reminderDelayMillis = (long) (180000 + (Math.random() * 3.0 * 1000.0 * 60.0));

    public static int launchLimit = 0;

    public String message;

    /**
     * Indexes 0 to 4 hold star1 to star5 and their matching point views.
     */
    public ImageView[] starImages = new ImageView[5];
    public StarPointView[] starPoints = new StarPointView[5];
    public int rating = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_app);
        // Two-step theme lookup: first the window animation style, then the close enter and exit
        // animations inside it. A missing attribute yields resource id 0.
        TypedArray attributes = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int animationStyle = attributes.getResourceId(0, 0);
        attributes.recycle();
        attributes = getTheme().obtainStyledAttributes(animationStyle, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        enterAnim = attributes.getResourceId(0, 0);
        exitAnim = attributes.getResourceId(1, 0);
        attributes.recycle();
        if (getIntent() != null) {
            title = getIntent().getStringExtra(EXTRA_TITLE);
            message = getIntent().getStringExtra(EXTRA_MESSAGE);
        }
        TextView textView = findViewById(R.id.title);
        // With no title extra, the note string is formatted with the app name.
        textView.setText(TextUtils.isEmpty(title) ? String.format(getString(R.string.note), getString(R.string.app_name)) : title);
        textView = findViewById(R.id.message);
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message);
        }
        ImageView firstStar = findViewById(R.id.star1);
        starImages[0] = firstStar;
        starPoints[0] = findViewById(R.id.star_point1);
        starImages[1] = findViewById(R.id.star2);
        starPoints[1] = findViewById(R.id.star_point2);
        starImages[2] = findViewById(R.id.star3);
        starPoints[2] = findViewById(R.id.star_point3);
        starImages[3] = findViewById(R.id.star4);
        starPoints[3] = findViewById(R.id.star_point4);
        ImageView lastStar = findViewById(R.id.star5);
        starImages[4] = lastStar;
        starPoints[4] = findViewById(R.id.star_point5);
        ImageView hand = findViewById(R.id.callback);
        // The layout listener gets the first and last stars and the hand view, so it can act only
        // after layout.
        firstStar.getViewTreeObserver().addOnGlobalLayoutListener(new StarLayoutListener(this, firstStar, hand, lastStar));
        findViewById(R.id.rate_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    finish();
                }
        });
    }

    @Override
    public void onDestroy() {
        StarPointView[] starPoints = this.starPoints;
        int length = starPoints.length;
        int i = 0;

        AnimatorSet animatorSet;
        while (i < length) {
            // Each running star animator is cancelled and dropped, and the animating flag is reset
            // whether or not an animation was running.
            StarPointView starPointView = starPoints[i];
            animatorSet = starPointView.animator;
            if (animatorSet != null && animatorSet.isRunning()) {
                starPointView.animator.cancel();
                starPointView.animator = null;
            }
            starPointView.animating = false;
            i++;
        }

        for (ImageView image : starImages) {
            image.setImageResource(R.drawable.rate_tap_off);
        }
        animatorSet = this.animatorSet;
        if (animatorSet != null && animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }
        super.onDestroy();
        // Cleared after teardown so a later instance does not log through a stale callback.
        AppRateActivity.listener = null;
    }

    public void onRatingButton1to4Clicked(View view) {
        RateCallback rateListener = AppRateActivity.listener;
        if (rateListener != null) {
            // The cast throws ClassCastException if the listener is some other RateCallback
            // implementation.
            Objects.requireNonNull((RatingTracker) rateListener);
            EventLogger.logEvent("reject");
        }
        animateTransition = false;
        finish();
    }

    public void onRatingButtonClicked(View v) {
        RateCallback rateListener = AppRateActivity.listener;
        if (rateListener != null) {
            Objects.requireNonNull((RatingTracker) rateListener);
            EventLogger.logEvent("five_start");
        }
        animateTransition = false;
        finish();
        // finish runs first, so the screen closes whatever happens here. The first intent is
        // limited to one package; if nothing resolves it, a second intent without a package is
        // tried. If neither resolves, nothing starts, and any throwable is only printed.
        try {
            String packageName = getPackageName();
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(Uri.parse(StringDecoder.decode("") + packageName));
            intent.setPackage(StringDecoder.decode(""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(getPackageManager()) == null) {
                intent = new Intent(StringDecoder.decode(""));
                intent.setData(Uri.parse(StringDecoder.decode("") + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } else {
                startActivity(intent);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Stores the limit plus one through saveLaunchCount.
        int count = getLaunchLimit();
        getApplication();
        saveLaunchCount(count);
    }

    public static boolean recordLaunchIfBelowLimit(Context context) {
        int count = getLaunchCount();
        // Refreshes the static launchLimit as a side effect. With nothing stored, the count reads
        // 0 and the limit 1, so the first call stores 1 and returns true.
        if (count < (launchLimit = getLaunchLimit())) {
            saveLaunchCount(count);
            return true;
        }
        return false;
    }

    /**
     * Returns true once the launch limit is reached; before that, only after the random
     * delay has passed since the first call.
     */
    public static boolean shouldPromptRating(Context context) {
        // Once the count is no longer below the limit, the prompt is allowed at once.
        if ((getLaunchCount() < getLaunchLimit() ? 1 : 0) == 0) {
            return true;
        }
        long firstCheckTime = PreferenceManager.getDefaultSharedPreferences(context).getLong(StringDecoder.decode(""), 0);
        // A stored 0 means no first-check time yet: record now and hold off.
        if (firstCheckTime == 0) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(StringDecoder.decode(""), System.currentTimeMillis()).apply();
            return false;
        }
        // abs also lets the delay elapse if the clock was moved back by more than it.
        return Math.abs(System.currentTimeMillis() - firstCheckTime) > reminderDelayMillis;
    }

    public static int getLaunchCount() {
        return MusicApp.appContext.getSharedPreferences(StringDecoder.decode(""), 0).getInt(StringDecoder.decode(""), 0);
    }

    public static int getLaunchLimit() {
        // The limit defaults to 1 when nothing is stored.
        return MusicApp.appContext.getSharedPreferences(StringDecoder.decode(""), 0).getInt(StringDecoder.decode(""), 1);
    }

    /**
     * Returns false only when the limit gate refuses; a failed startActivity still returns true.
     * NEW_TASK lets a non-activity context start the screen.
     */
    public static boolean startIfNeeded(Context context) {
        try {
            if (!recordLaunchIfBelowLimit(context)) {
                return false;
            }
            Intent intent = new Intent(context, AppRateActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return true;
    }

    /**
     * Same launch as startIfNeeded but skips the count gate and never touches preferences.
     */
    public static boolean startRatingActivity(Context context) {
        try {
            Intent intent = new Intent(context, AppRateActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return true;
    }

    public static void saveLaunchCount(int count) {
        // Writes count plus one asynchronously via apply, so an immediate read may still see the
        // old value.
        SharedPreferences.Editor edit = MusicApp.appContext.getSharedPreferences(StringDecoder.decode(""), 0).edit();
        edit.putInt(StringDecoder.decode(""), count + 1);
        edit.apply();
    }

    @Override
    public void finish() {
        super.finish();
        if (animateTransition) {
            overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public void onDismissButtonClicked(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes through the overridden finish, so the close animation still plays, and the
        // key event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface RateCallback {

    }
}
