// Stand-in for MPAndroidChart v3's ValueFormatter (library not served here): turns an axis value into its label.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class ValueFormatter {
    private static final DecimalFormat FORMAT = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

    /** The value with at most two decimals. */
    public String getFormattedValue(float value) {
        synchronized (FORMAT) {
            return FORMAT.format(value);
        }
    }
}
