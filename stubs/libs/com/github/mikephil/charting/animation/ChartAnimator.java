// Stand-in for MPAndroidChart v3's ChartAnimator (library not served here). The charts here are not
// animated, so both phases stay at 1 (everything fully drawn); renderers scale by them all the same.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
