// Stand-in for MPAndroidChart v3's BarChart (library not served here): draws its bar data sets (grouped
// with groupBars) through a BarChartRenderer, which the app may replace.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {
    private BarChartRenderer renderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRenderer(BarChartRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    /** See BarData.groupBars. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    /** This stand-in draws no bar shadows. */
    public void setDrawBarShadow(boolean enabled) {
    }

    /** This stand-in draws no value texts on bars. */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    /** This stand-in never zooms. */
    public void setPinchZoom(boolean enabled) {
    }

    /** This stand-in draws no grid background. */
    public void setDrawGridBackground(boolean enabled) {
    }

    @Override
    protected float dataXMin() {
        return mData.getXMin() - mData.getBarWidth() / 2f;
    }

    @Override
    protected float dataXMax() {
        return mData.getXMax() + mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        renderer.drawData(canvas);
    }
}
