// Stand-in for MPAndroidChart v3's Description (library not served here). The app turns it off, so the
// charts here draw no description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
