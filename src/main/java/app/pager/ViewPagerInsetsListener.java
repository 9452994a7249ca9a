/*
 * Makes a ViewPager hand the same window insets to each of its children instead of letting the
 * first child consume them. The pager's own default handling runs first, and if it consumes the
 * insets they are returned unchanged. Otherwise the per-side minimum of what the children leave
 * unconsumed becomes the pager's result.
 */
package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ViewPagerInsetsListener implements OnApplyWindowInsetsListener
{
	public final ViewPager pager;
	/**
	 * Scratch rectangle reused on every call, so results are valid only until the next dispatch.
	 */
	public final Rect insets;

    public ViewPagerInsetsListener(ViewPager pm) {
        pager = pm;
        insets = new Rect();
    }

	/**
	 * Dispatches the insets to every child and keeps the smallest value of each side.
	 */
	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Runs the pager view's own default inset handling before anything reaches the children.
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, windowInsets);
        if (applied.isConsumed()) {
            return applied;
        }
        // Seeded with the full insets so that each min below can only shrink a side.
        Rect insetsRect = insets;
        insetsRect.left = applied.getSystemWindowInsetLeft();
        insetsRect.top = applied.getSystemWindowInsetTop();
        insetsRect.right = applied.getSystemWindowInsetRight();
        insetsRect.bottom = applied.getSystemWindowInsetBottom();
        int childCount = pager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Each child gets the original insets, not what an earlier child left. For example,
            // with top 48, if one child consumes the top and another does not, the kept top is 0.
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applied);
            insetsRect.left = Math.min(childInsets.getSystemWindowInsetLeft(), insetsRect.left);
            insetsRect.top = Math.min(childInsets.getSystemWindowInsetTop(), insetsRect.top);
            insetsRect.right = Math.min(childInsets.getSystemWindowInsetRight(), insetsRect.right);
            insetsRect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), insetsRect.bottom);
        }
        // The pager reports only what every child left unconsumed on each side.
        return applied.replaceSystemWindowInsets(insetsRect.left, insetsRect.top, insetsRect.right, insetsRect.bottom);
	}
}
