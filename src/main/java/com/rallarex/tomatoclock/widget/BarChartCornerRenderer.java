package com.rallarex.tomatoclock.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer that rounds the two top corners of every bar by the given radius (px).
 */
public class BarChartCornerRenderer extends BarChartRenderer {
    private final float mRadius;
    private final Path mPath = new Path();

    public BarChartCornerRenderer(float radius, BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mRadius = radius;
    }

    @Override
    protected void drawBar(Canvas c, RectF bar, Paint paint) {
        // The radius never exceeds half the bar's width or its height.
        float r = Math.min(mRadius, Math.min(bar.width() / 2f, bar.height()));
        mPath.reset();
        mPath.addRoundRect(bar, new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);
        c.drawPath(mPath, paint);
    }
}
