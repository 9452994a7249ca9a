/*
 * A clickable span on the splash screen that opens PrivacyPolicyActivity and draws itself as an
 * underlined, accent-colored link.
 */
package app.ui.listeners;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.PrivacyPolicyActivity;
import com.lanlevan.musicplayer.ui.activitys.SplashActivity;

public class PrivacyLinkSpan extends ClickableSpan {

    public final SplashActivity activity;

    public PrivacyLinkSpan(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
        int defaltPri = PrivacyPolicyActivity.DEFAULT_STATE;
        activity.startActivity(intent);
        // The policy screen slides up from the bottom, and the splash screen gets no exit
        // animation.
        activity.overridePendingTransition(R.anim.slide_in_up, 0);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The default drawing state is applied first, so the color and underline set here override
        // it.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.colorAccent));
        ds.setUnderlineText(true);
    }

}
