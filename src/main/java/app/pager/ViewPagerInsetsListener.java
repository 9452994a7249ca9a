package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import c.i.i.k_2;
import c.i.i.n;
import c.i.i.w;

public class ViewPagerInsetsListener implements k_2
{
	public final ViewPager pager;
	public final Rect insets;

    public ViewPagerInsetsListener(ViewPager pm) {
        pager = pm;
        insets = new Rect();
    }

	/**
	 * Dispatches the insets to every child and keeps the smallest value of each side.
	 */
	@Override
	public w a(View view, w windowInsets) {
        w insets1 = n.l(view, windowInsets);
        if (insets1.h()) {
            return insets1;
        }
        Rect insetsRect = insets;
        insetsRect.left = insets1.c();
        insetsRect.top = insets1.e();
        insetsRect.right = insets1.d();
        insetsRect.bottom = insets1.b();
        int childCount = pager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            w childInsets = n.d(pager.getChildAt(i), insets1);
            insetsRect.left = Math.min(childInsets.c(), insetsRect.left);
            insetsRect.top = Math.min(childInsets.e(), insetsRect.top);
            insetsRect.right = Math.min(childInsets.d(), insetsRect.right);
            insetsRect.bottom = Math.min(childInsets.b(), insetsRect.bottom);
        }
        return insets1.i(insetsRect.left, insetsRect.top, insetsRect.right, insetsRect.bottom);
	}
}
