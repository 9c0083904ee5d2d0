package com.rallarex.tomatoclock.widget.time;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's wheel: the library wheel, plus a text size for the rows off the centre and its own
 * name for the divider types (Kotlin callers reach nested types only through the class they name).
 */
public class WheelView extends com.contrarywind.view.WheelView {
    public enum DividerType { FILL, WRAP }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDividerType(DividerType type) {
        setDividerType(com.contrarywind.view.WheelView.DividerType.valueOf(type.name()));
    }

    /** In dp, for the rows other than the centre one. */
    public void setTextSizeOut(float size) {
        textSizeOut = size * getResources().getDisplayMetrics().density;
        requestLayout();
        invalidate();
    }
}
