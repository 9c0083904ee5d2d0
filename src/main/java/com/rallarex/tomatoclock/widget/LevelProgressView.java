/*
 * Draws maxCount rounded segments in a row with a 2dp gap between them. The first currentCount
 * segments are filled green and the rest light grey, and each setter redraws.
 */
package com.rallarex.tomatoclock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.rallarex.tomatoclock.tool.DensityTool;

/**
 * Segmented bar: maxCount equal segments in a row, the first currentCount of them filled.
 */
public class LevelProgressView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int gap;
    private int maxCount = 1;
    private int currentCount;

    public LevelProgressView(Context context) {
        this(context, null);
    }

    public LevelProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = DensityTool.dip2px(context, 2);
        fillPaint.setColor(Color.parseColor("#4CAF50"));
        emptyPaint.setColor(Color.parseColor("#E0E0E0"));
    }

    public void setMaxCount(int maxCount) {
        // At least one segment, so onDraw never divides by zero.
        this.maxCount = Math.max(1, maxCount);
        invalidate();
    }

    public void setCurrentCount(int currentCount) {
        // Not clamped: zero or less fills no segment, and maxCount or more fills them all.
        this.currentCount = currentCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gaps are taken from the width and the rest is split evenly. Example: width 100, gap
        // 2 and maxCount 5 give (100 - 8) / 5 = 18.4 px.
        float w = (getWidth() - gap * (maxCount - 1f)) / maxCount;
        // A corner radius of half the height makes each segment's ends fully round.
        float r = getHeight() / 2f;
        for (int i = 0; i < maxCount; i++) {
            float left = i * (w + gap);
            rect.set(left, 0, left + w, getHeight());
            canvas.drawRoundRect(rect, r, r, i < currentCount ? fillPaint : emptyPaint);
        }
    }
}
