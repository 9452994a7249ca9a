package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Stand-in for BottomNavigationViewEx (com.ittianyu), which no registry serves: Material's
 * BottomNavigationView with the two setters the app calls on top of it.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Without the animation the selected label keeps the size of the others, so nothing grows or
     * shifts when an item is picked.
     */
    public void enableAnimation(boolean enable) {
        // Passing true changes nothing here, where the library turns the shift animation back on.
        if (!enable) {
            int appearance = com.google.android.material.R.style.TextAppearance_MaterialComponents_Caption;
            setItemTextAppearanceActive(appearance);
            setItemTextAppearanceInactive(appearance);
        }
    }

    /**
     * Keeps the selected item and the pager's page in step, item i standing for page i.
     */
    public void setupWithViewPager(final ViewPager viewPager, final boolean smoothScroll) {
        setOnNavigationItemSelectedListener(item -> {
            for (int i = 0; i < getMenu().size(); i++) {
                if (getMenu().getItem(i) == item && viewPager.getCurrentItem() != i) {
                    viewPager.setCurrentItem(i, smoothScroll);
                }
            }
            return true;
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < getMenu().size() && getSelectedItemId() != getMenu().getItem(position).getItemId()) {
                    setSelectedItemId(getMenu().getItem(position).getItemId());
                }
            }
        });
    }
}
