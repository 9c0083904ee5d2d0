// Stand-in for CalendarView (com.haibin, not served here): one month at a time, an optional week bar
// over a MonthView grid. The month view class and the style come from the layout's attributes, read
// by name (see ATTRIBUTES below); the app's res declares them. Days can be marked with schemes, the
// shown month moves with scrollToNext/scrollToPre within the range, and taps select a day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalendarView extends LinearLayout {
    /**
     * The layout attributes read (any namespace): month_view (class name, or .name under the app
     * package, of a MonthView subclass with a (Context) constructor), calendar_height (row height), calendar_padding (left and right),
     * day_text_size, current_month_text_color, current_day_text_color, selected_text_color,
     * selected_theme_color, scheme_text_color, scheme_theme_color, week_bar_height (0 or absent: no
     * week bar), week_text_color, week_start_with (1 sun, 2 mon, 7 sat), min_year, max_year.
     * Colours as #hex or @color, sizes as dp/sp/px or @dimen.
     */
    private static final Pattern DIMEN = Pattern.compile("(-?[0-9.]+)\\s*(dp|dip|sp|px)?");
    private static final String WEEK_DAYS = "日一二三四五六";

    private final CalendarViewDelegate mDelegate = new CalendarViewDelegate();
    private final MonthView monthView;
    private final View weekBar;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDelegate.itemHeight = dimen(attrs, "calendar_height", 56);
        mDelegate.padding = dimen(attrs, "calendar_padding", 0);
        mDelegate.dayTextSize = dimen(attrs, "day_text_size", 16);
        mDelegate.curMonthTextColor = color(attrs, "current_month_text_color", 0xFF333333);
        mDelegate.curDayTextColor = color(attrs, "current_day_text_color", 0xFFE1574C);
        mDelegate.selectedTextColor = color(attrs, "selected_text_color", Color.WHITE);
        mDelegate.selectedThemeColor = color(attrs, "selected_theme_color", 0xFF3F7EF5);
        mDelegate.schemeTextColor = color(attrs, "scheme_text_color", 0xFF333333);
        mDelegate.schemeThemeColor = color(attrs, "scheme_theme_color", 0xFFFF7043);

        mDelegate.weekStart = integer(attrs, "week_start_with", mDelegate.weekStart);
        mDelegate.minYear = integer(attrs, "min_year", mDelegate.minYear);
        mDelegate.maxYear = integer(attrs, "max_year", mDelegate.maxYear);
        mDelegate.clampMonth();

        String monthViewClass = value(attrs, "month_view");
        if (monthViewClass != null && monthViewClass.startsWith(".")) {
            monthViewClass = context.getPackageName() + monthViewClass;
        }
        if (monthViewClass == null || monthViewClass.isEmpty()) {
            monthView = new DefaultMonthView(context);
        } else {
            try {
                monthView = (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("month_view " + monthViewClass + " can't be made", e);
            }
        }
        monthView.setup(mDelegate);

        int weekBarHeight = (int) dimen(attrs, "week_bar_height", 0);
        final int weekTextColor = color(attrs, "week_text_color", 0xFF666666);
        weekBar = new View(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                paint.setColor(weekTextColor);
                paint.setTextSize(mDelegate.dayTextSize * 0.85f);
                paint.setTextAlign(Paint.Align.CENTER);
                float cell = (getWidth() - 2 * mDelegate.padding) / 7f;
                Paint.FontMetrics fm = paint.getFontMetrics();
                for (int i = 0; i < 7; i++) {
                    char day = WEEK_DAYS.charAt((mDelegate.weekStart - 1 + i) % 7);
                    canvas.drawText(String.valueOf(day), mDelegate.padding + cell * (i + 0.5f),
                            getHeight() / 2f - (fm.ascent + fm.descent) / 2f, paint);
                }
            }
        };
        if (weekBarHeight > 0) {
            addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, weekBarHeight));
        }
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static int index(AttributeSet attrs, String name) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return i;
        }
        return -1;
    }

    private static String value(AttributeSet attrs, String name) {
        int i = index(attrs, name);
        return i < 0 ? null : attrs.getAttributeValue(i);
    }

    private static int integer(AttributeSet attrs, String name, int def) {
        String v = value(attrs, name);
        if (v == null) return def;
        switch (v) {
            case "sun": return java.util.Calendar.SUNDAY;
            case "mon": return java.util.Calendar.MONDAY;
            case "sat": return java.util.Calendar.SATURDAY;
            default:
                try {
                    return Integer.decode(v);
                } catch (NumberFormatException e) {
                    return def;
                }
        }
    }

    private int color(AttributeSet attrs, String name, int def) {
        int i = index(attrs, name);
        if (i < 0) return def;
        int res = attrs.getAttributeResourceValue(i, 0);
        try {
            return res != 0 ? getResources().getColor(res, getContext().getTheme()) : Color.parseColor(attrs.getAttributeValue(i));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** In px; defDp when absent. */
    private float dimen(AttributeSet attrs, String name, float defDp) {
        int i = index(attrs, name);
        int res = i < 0 ? 0 : attrs.getAttributeResourceValue(i, 0);
        if (res != 0) return getResources().getDimension(res);
        Matcher m = DIMEN.matcher(i < 0 ? "" : attrs.getAttributeValue(i));
        float value = defDp;
        int unit = TypedValue.COMPLEX_UNIT_DIP;
        if (m.lookingAt()) {
            value = Float.parseFloat(m.group(1));
            unit = "px".equals(m.group(2)) ? TypedValue.COMPLEX_UNIT_PX
                    : "sp".equals(m.group(2)) ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
        }
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    public CalendarViewDelegate getmDelegate() {
        return mDelegate;
    }

    /** java.util.Calendar.SUNDAY, MONDAY or SATURDAY. */
    public void setWeekStart(int weekStart) {
        if (weekStart >= java.util.Calendar.SUNDAY && weekStart <= java.util.Calendar.SATURDAY) {
            mDelegate.weekStart = weekStart;
            refresh();
        }
    }

    /** Days outside [min, max] (months 1 to 12) are not shown and can't be selected. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mDelegate.minYear = minYear;
        mDelegate.minMonth = minMonth;
        mDelegate.minDay = minDay;
        mDelegate.maxYear = maxYear;
        mDelegate.maxMonth = maxMonth;
        mDelegate.maxDay = maxDay;
        mDelegate.clampMonth();
        refresh();
    }

    /** Replaces the marked days, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mDelegate.schemes.clear();
        addSchemeDate(schemes);
    }

    public void addSchemeDate(Map<String, Calendar> schemes) {
        if (schemes != null) {
            mDelegate.schemes.putAll(schemes);
        }
        refresh();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mDelegate.selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mDelegate.monthChangeListener = listener;
    }

    /**
     * Here the next month replaces the shown one in the same view at once. At either end of the
     * range, this method and scrollToPre return without any effect. The library's CalendarView
     * instead pages between month views in a ViewPager.
     */
    public void scrollToNext() {
        moveMonth(1);
    }

    public void scrollToPre() {
        moveMonth(-1);
    }

    private void moveMonth(int by) {
        int index = mDelegate.year * 12 + mDelegate.month - 1 + by;
        if (index < mDelegate.minYear * 12 + mDelegate.minMonth - 1 || index > mDelegate.maxYear * 12 + mDelegate.maxMonth - 1) {
            return;
        }
        mDelegate.year = index / 12;
        mDelegate.month = index % 12 + 1;
        refresh();
        if (mDelegate.monthChangeListener != null) {
            mDelegate.monthChangeListener.onMonthChange(mDelegate.year, mDelegate.month);
        }
    }

    private void refresh() {
        monthView.requestLayout();
        monthView.invalidate();
        weekBar.invalidate();
    }
}
