package com.rallarex.tomatoclock.widget;

/**
 * Tap, long press and double tap on the clock dial (ClockDialImageView, ClockNumWithShadowView).
 */
public interface OnDoubleClickListener {
    void onClick();

    void onLongClick();

    void onDoubleClick();
}
