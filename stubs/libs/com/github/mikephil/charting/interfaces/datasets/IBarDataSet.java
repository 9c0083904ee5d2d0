// Stand-in for MPAndroidChart v3's IBarDataSet (library not served here): a set of bars in one colour.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
