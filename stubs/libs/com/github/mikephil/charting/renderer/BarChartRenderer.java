// Stand-in for MPAndroidChart v3's BarChartRenderer (library not served here): draws every bar of a bar
// chart as a rectangle in its data set's colour. Subclasses change the bar shape by overriding
// drawDataSet (using getBarRects and mRenderPaint) or just drawBar.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class BarChartRenderer {
    protected BarDataProvider mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set, i);
            }
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        mRenderPaint.setColor(dataSet.getColor());
        for (RectF bar : getBarRects(dataSet)) {
            drawBar(c, bar, mRenderPaint);
        }
    }

    protected void drawBar(Canvas c, RectF bar, Paint paint) {
        c.drawRect(bar, paint);
    }

    /** The pixel rectangle of each entry's bar: bar width wide around its x, from 0 to its y. */
    protected List<RectF> getBarRects(IBarDataSet dataSet) {
        float half = mChart.getBarData().getBarWidth() / 2f;
        List<RectF> rects = new ArrayList<>();
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            BarEntry e = dataSet.getEntryForIndex(i);
            float y = e.getY() * mAnimator.getPhaseY();
            rects.add(new RectF(mViewPortHandler.pixelX(e.getX() - half), mViewPortHandler.pixelY(Math.max(y, 0f)),
                    mViewPortHandler.pixelX(e.getX() + half), mViewPortHandler.pixelY(Math.min(y, 0f))));
        }
        return rects;
    }
}
