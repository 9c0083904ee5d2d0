// Stand-in for MPAndroidChart v3's YAxis (library not served here); labels are drawn outside the data area.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    public void setPosition(YAxisLabelPosition position) {
    }
}
