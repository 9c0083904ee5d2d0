// Stand-in for MPAndroidChart v3's AxisBase (library not served here): range, labels and lines of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private Float axisMinimum, axisMaximum;
    private float drawnMin, drawnMax = 1f;
    private int labelCount = 6;
    private boolean forceLabels;
    private float gridLineWidth = 1f;
    private int gridColor = Color.GRAY;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private float granularity;
    private boolean centerAxisLabels;
    private ValueFormatter valueFormatter = new ValueFormatter() {
    };

    public void setAxisMinimum(float min) {
        axisMinimum = min;
        drawnMin = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The set minimum, or else the one the chart last drew with. */
    public float getAxisMinimum() {
        return drawnMin;
    }

    public float getAxisMaximum() {
        return drawnMax;
    }

    /** Called by the chart with the range it draws. */
    public void setDrawnRange(float min, float max) {
        drawnMin = min;
        drawnMax = max;
    }

    public Float getFixedMinimum() {
        return axisMinimum;
    }

    public Float getFixedMaximum() {
        return axisMaximum;
    }

    /** With force, exactly count labels evenly over the range; without, about count at round steps. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    public int getLabelCount() { return labelCount; }
    public boolean isForceLabelsEnabled() { return forceLabels; }

    /** In dp. */
    public void setGridLineWidth(float width) { gridLineWidth = width; }
    public float getGridLineWidth() { return gridLineWidth; }
    public void setGridColor(int color) { gridColor = color; }
    public int getGridColor() { return gridColor; }
    public void setDrawAxisLine(boolean draw) { drawAxisLine = draw; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawGridLines(boolean draw) { drawGridLines = draw; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawLabels(boolean draw) { drawLabels = draw; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    /** Smallest step between labels when they are not forced. */
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public float getGranularity() { return granularity; }
    /** Labels drawn in the middle between two steps instead of on them. */
    public void setCenterAxisLabels(boolean center) { centerAxisLabels = center; }
    public boolean isCenterAxisLabelsEnabled() { return centerAxisLabels; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
}
