package com.lzf.easyfloat.data;

import android.view.View;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.FloatCallbacks;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

import java.util.HashSet;
import java.util.Set;

import kotlin.Pair;

/**
 * Stand-in for EasyFloat's FloatConfig (com.lzf.easyfloat): what a float shows (layout), where
 * (show pattern, gravity, offset) and whom it tells.
 */
public class FloatConfig {
    private Integer layoutId;
    private View layoutView;
    /**
     * Has no setter, so it stays null and every float goes under one tag; the library sets it
     * through the builder's setTag.
     */
    private String floatTag;
    private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
    private SidePattern sidePattern = SidePattern.DEFAULT;
    private int gravity;
    private Pair<Integer, Integer> offsetPair = new Pair<>(0, 0);
    private final Pair<Integer, Integer> locationPair = new Pair<>(0, 0);
    private View invokeView;
    private OnFloatCallbacks callbacks;
    private final Set<String> filterSet = new HashSet<>();

    public Integer getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(Integer layoutId) {
        this.layoutId = layoutId;
    }

    public void setLayoutView(View layoutView) {
        this.layoutView = layoutView;
    }

    public String getFloatTag() {
        return floatTag;
    }

    public ShowPattern getShowPattern() {
        return showPattern;
    }

    public void setShowPattern(ShowPattern showPattern) {
        this.showPattern = showPattern;
    }

    public void setSidePattern(SidePattern sidePattern) {
        this.sidePattern = sidePattern;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public Pair<Integer, Integer> getOffsetPair() {
        return offsetPair;
    }

    public void setOffsetPair(Pair<Integer, Integer> offsetPair) {
        this.offsetPair = offsetPair;
    }

    public Pair<Integer, Integer> getLocationPair() {
        return locationPair;
    }

    /**
     * Fixed false here and in getHeightMatch, unlike the library, which returns the builder's
     * setMatchParent choice.
     */
    public boolean getWidthMatch() {
        return false;
    }

    public boolean getHeightMatch() {
        return false;
    }

    public void setInvokeView(View invokeView) {
        this.invokeView = invokeView;
    }

    public OnFloatCallbacks getCallbacks() {
        return callbacks;
    }

    public void setCallbacks(OnFloatCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public FloatCallbacks getFloatCallbacks() {
        return null;
    }

    public Set<String> getFilterSet() {
        return filterSet;
    }
}
