package com.jaygoo.widget;

/**
 * Stand-in for RangeSeekBar's listener (com.jaygoo.widget): told of every value change.
 */
public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
}
