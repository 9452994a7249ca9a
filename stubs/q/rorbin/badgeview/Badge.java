/*
 * Declares chainable setters for a number badge bound to a view.
 */
package q.rorbin.badgeview;

import android.view.View;

/**
 * Stand-in for BadgeView (q.rorbin.badgeview), which no registry serves: a number badge bound to
 * a view.
 */
public interface Badge {

    Badge bindTarget(View targetView);

    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    void hide(boolean animate);
}
