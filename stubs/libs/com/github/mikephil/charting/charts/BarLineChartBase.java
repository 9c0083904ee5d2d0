// Stand-in for MPAndroidChart v3's BarLineChartBase (library not served here): a chart View with a
// left y axis and an x axis that draws its grid, the axis labels from the axes' formatters and then
// its data (drawData). No touch, zoom, highlight, legend or description drawing: the app turns those off.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends View directly, whereas the library's chart classes extend a Chart base class that is a
 * ViewGroup.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    protected T mData;
    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Re-reads the data's extent and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.calcMinMax();
        }
        invalidate();
    }

    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    /** Only there to be switched off: this stand-in draws the left y axis alone. */
    public YAxis getAxisRight() { return axisRight; }
    public ChartAnimator getAnimator() { return mAnimator; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }

    /** This stand-in never scales or drags, so there is nothing to switch off. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** This stand-in draws no border around the data area. */
    public void setDrawBorders(boolean enabled) {
    }

    protected float dataXMin() { return mData.getXMin(); }
    protected float dataXMax() { return mData.getXMax(); }

    protected abstract void drawData(Canvas canvas);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data or no data sets, this stub draws nothing at all, whereas the library draws
        // its no-data text in the middle of the view.
        if (mData == null || mData.getDataSetCount() == 0) {
            return;
        }
        mData.calcMinMax();
        float xMin = xAxis.getFixedMinimum() != null ? xAxis.getFixedMinimum() : dataXMin();
        float xMax = xAxis.getFixedMaximum() != null ? xAxis.getFixedMaximum() : dataXMax();
        if (xMax <= xMin) xMax = xMin + 1f;
        float dataRange = mData.getYMax() - mData.getYMin();
        // For a flat data set, the range becomes the larger of 1 and |yMax|, so with all values at
        // 50 the axis spans 45 to 100 (50 − 5, then max(50, 45 + 50) + 5); the library instead
        // widens a zero range by 1 on each side before adding its spacing.
        if (dataRange == 0) dataRange = Math.max(1f, Math.abs(mData.getYMax()));
        float yMin = axisLeft.getFixedMinimum() != null ? axisLeft.getFixedMinimum() : mData.getYMin() - dataRange * 0.1f;
        float yMax = axisLeft.getFixedMaximum() != null ? axisLeft.getFixedMaximum() : Math.max(mData.getYMax(), yMin + dataRange) + dataRange * 0.1f;
        if (yMax <= yMin) yMax = yMin + 1f;
        xAxis.setDrawnRange(xMin, xMax);
        axisLeft.setDrawnRange(yMin, yMax);

        float[] yTicks = ticks(axisLeft, yMin, yMax);
        float[] xTicks = ticks(xAxis, xMin, xMax);
        float xStep = xTicks.length > 1 ? xTicks[1] - xTicks[0] : 0f;
        // Centred labels sit half a step after the value they are formatted from; those that would
        // land past the end of the axis are left out.
        List<Float> xPos = new ArrayList<>();
        List<String> xText = new ArrayList<>();
        for (float v : xTicks) {
            float pos = xAxis.isCenterAxisLabelsEnabled() ? v + xStep / 2f : v;
            if (pos <= xMax + xStep * 1e-3f) {
                xPos.add(pos);
                xText.add(xAxis.getValueFormatter().getFormattedValue(v));
            }
        }
        boolean yLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        // Only TOP puts the x axis above the data and any other position is drawn below it,
        // whereas the library also places it on both sides or inside the data area.
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;

        textPaint.setTextSize(dp(axisLeft.getTextSize()));
        Paint.FontMetrics yfm = textPaint.getFontMetrics();
        String[] yText = new String[yTicks.length];
        float yTextWidth = 0;
        for (int i = 0; i < yTicks.length; i++) {
            yText[i] = axisLeft.getValueFormatter().getFormattedValue(yTicks[i]);
            yTextWidth = Math.max(yTextWidth, textPaint.measureText(yText[i]));
        }
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        Paint.FontMetrics xfm = textPaint.getFontMetrics();
        float xTextWidth = 0;
        for (String s : xText) xTextWidth = Math.max(xTextWidth, textPaint.measureText(s));
        float xLabelHeight = xLabels ? xfm.descent - xfm.ascent + dp(5) : 0f;
        float halfY = (yfm.descent - yfm.ascent) / 2f;

        float left = getPaddingLeft() + Math.max(yLabels ? yTextWidth + dp(6) : 0f, xLabels ? xTextWidth / 2f : 0f);
        float right = getWidth() - getPaddingRight() - Math.max(dp(4), xLabels ? xTextWidth / 2f : 0f);
        float top = getPaddingTop() + Math.max(halfY, xTop ? xLabelHeight : 0f);
        float bottom = getHeight() - getPaddingBottom() - Math.max(halfY, xTop ? 0f : xLabelHeight);
        if (right <= left || bottom <= top) {
            return;
        }
        mViewPortHandler.setContent(left, top, right, bottom);
        mViewPortHandler.setValueRange(xMin, xMax, yMin, yMax);

        // y axis: grid lines and labels to the left of the data area
        textPaint.setTextSize(dp(axisLeft.getTextSize()));
        textPaint.setColor(axisLeft.getTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        linePaint.setColor(axisLeft.getGridColor());
        linePaint.setStrokeWidth(dp(axisLeft.getGridLineWidth()));
        for (int i = 0; i < yTicks.length; i++) {
            float py = mViewPortHandler.pixelY(yTicks[i]);
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, py, right, py, linePaint);
            }
            if (yLabels) {
                canvas.drawText(yText[i], left - dp(6), py + halfY - yfm.descent, textPaint);
            }
        }
        // Axis lines are fixed at gray and 1dp, which are the library's defaults, but here no axis
        // can change them.
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(dp(1f));
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, top, left, bottom, linePaint);
        }
        // x axis: line along its side, labels outside it
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float ly = xTop ? top : bottom;
            canvas.drawLine(left, ly, right, ly, linePaint);
        }
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(xAxis.getGridColor());
        linePaint.setStrokeWidth(dp(xAxis.getGridLineWidth()));
        for (int i = 0; i < xPos.size(); i++) {
            float px = mViewPortHandler.pixelX(xPos.get(i));
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(px, top, px, bottom, linePaint);
            }
            if (xLabels) {
                float baseline = xTop ? top - dp(5) - xfm.descent : bottom + dp(5) - xfm.ascent;
                canvas.drawText(xText.get(i), px, baseline, textPaint);
            }
        }

        int save = canvas.save();
        canvas.clipRect(left - dp(4), top - dp(4), right + dp(4), bottom);
        drawData(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Label values of an axis over [min, max]: forced, exactly labelCount evenly spaced values from
     * min to max; otherwise multiples of a round step (1, 2, 2.5 or 5 times a power of ten, at
     * least the granularity) giving about labelCount values.
     */
    private static float[] ticks(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            float[] out = new float[count];
            for (int i = 0; i < count; i++) out[i] = min + i * (max - min) / (count - 1);
            return out;
        }
        // The library divides the range by labelCount rather than labelCount − 1 and picks its
        // round step without a 2.5 option, so unforced labels can land elsewhere here.
        double raw = (max - min) / (count - 1);
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = mag;
        for (double m : new double[]{1, 2, 2.5, 5, 10}) {
            if (Math.abs(m * mag - raw) < Math.abs(step - raw)) step = m * mag;
        }
        step = Math.max(step, axis.getGranularity());
        double first = Math.ceil(min / step - 1e-6) * step + 0.0;
        List<Float> list = new ArrayList<>();
        for (double v = first; v <= max + step * 1e-6; v += step) list.add((float) v);
        float[] out = new float[list.size()];
        for (int i = 0; i < out.length; i++) out[i] = list.get(i);
        return out;
    }
}
