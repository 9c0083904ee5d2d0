// Stand-in for MPAndroidChart v3's BarEntry (library not served here): one bar's x and height.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
