// Stand-in for MPAndroidChart v3's ILineDataSet (library not served here): the line styling the chart draws with.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;

public interface ILineDataSet extends IDataSet<Entry> {
    LineDataSet.Mode getMode();

    float getCubicIntensity();

    boolean isDrawFilledEnabled();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    float getLineWidth();

    float getCircleRadius();

    int getCircleColor();

    Drawable getFillDrawable();

    IFillFormatter getFillFormatter();
}
