package com.rallarex.tomatoclock.tool;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact division, rounded half up to the given number of decimals (10 by default).
 */
public class BigDecimalTool {
    private static final int DEFAULT_SCALE = 10;

    public static double divide(double v1, double v2) {
        return divide(v1, v2, DEFAULT_SCALE);
    }

    public static double divide(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
