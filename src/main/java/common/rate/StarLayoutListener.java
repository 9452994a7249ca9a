/*
 * Runs once, after the rate screen's stars are laid out, because the star and hand positions are
 * only known then. It slides the hand from the first star's center to the last star's center,
 * relighting the stars on every frame, then fades the hand out. When the sequence ends it starts
 * each StarPointView's pulse unless the activity is finishing. The set is stored on the activity,
 * so the activity owns cancelling it.
 */
package common.rate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.lanlevan.musicplayer.R;
import com.lormerel.AppRateActivity;
import com.lormerel.StarPointView;

/**
 * Starts the rate dialog's animation once its stars have been laid out: the hand slides from the
 * first star to the fifth, lighting each star it passes, and then the sparkles beside the stars
 * pulse. The running animation is the activity's animatorSet.
 */
public final class StarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AppRateActivity activity;
    public final ImageView firstStar;
    public final ImageView hand;
    public final ImageView lastStar;

    public StarLayoutListener(AppRateActivity activity, ImageView firstStar, ImageView hand, ImageView lastStar) {
        this.activity = activity;
        this.firstStar = firstStar;
        this.hand = hand;
        this.lastStar = lastStar;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, because global layout fires on every layout pass and the animation must
        // start only once.
        firstStar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // A translationX that puts the hand's center over a star's center; e.g. star at x 100,
        // width 40 (center 120) and hand at x 200, width 60 (center 230) give start -110.
        float start = firstStar.getX() + firstStar.getWidth() / 2f - hand.getX() - hand.getWidth() / 2f;
        float end = lastStar.getX() + lastStar.getWidth() / 2f - hand.getX() - hand.getWidth() / 2f;
        final ImageView[] stars = activity.starImages;

        ObjectAnimator slide = ObjectAnimator.ofFloat(hand, "translationX", start, end);
        slide.setDuration(1200L);
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Maps the slide fraction to the last lit star index; with 5 stars, a fraction of
                // 0.3 gives round(1.2) = 1, so stars 0 and 1 are lit.
                int lit = Math.round(animation.getAnimatedFraction() * (stars.length - 1));
                for (int i = 0; i < stars.length; i++) {
                    if (stars[i] != null) {
                        // Every star is set on every frame, so each star is either on or off, and
                        // null entries are skipped.
                        stars[i].setImageResource(i <= lit ? R.drawable.rate_tap_on : R.drawable.rate_tap_off);
                    }
                }
            }
        });
        ObjectAnimator fade = ObjectAnimator.ofFloat(hand, "alpha", 1f, 0f);
        fade.setDuration(300L);

        AnimatorSet set = new AnimatorSet();
        // The fade starts only after the slide has finished.
        set.playSequentially(slide, fade);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs when the set is cancelled; this only skips the sparkles
                // if the activity is finishing.
                if (activity.isFinishing()) {
                    return;
                }
                for (StarPointView point : activity.starPoints) {
                    if (point != null) {
                        point.startAnimation();
                    }
                }
            }
        });
        activity.animatorSet = set;
        set.start();
    }
}
