// Stand-in for CalendarView's delegate (com.haibin, not served here): the state a CalendarView shares
// with its MonthView: shown month, range, week start, selected day, today, schemes, listeners, style.
package com.haibin.calendarview;

import java.util.HashMap;
import java.util.Map;

public final class CalendarViewDelegate {
    int weekStart = java.util.Calendar.SUNDAY;
    int minYear = 1971, minMonth = 1, minDay = 1, maxYear = 2100, maxMonth = 12, maxDay = 31;
    int year, month;
    Calendar selected;
    volatile Calendar today;
    final Map<String, Calendar> schemes = new HashMap<>();
    CalendarView.OnCalendarSelectListener selectListener;
    CalendarView.OnMonthChangeListener monthChangeListener;

    int curMonthTextColor, curDayTextColor, selectedTextColor, selectedThemeColor, schemeTextColor, schemeThemeColor;
    float dayTextSize, itemHeight, padding;

    CalendarViewDelegate() {
        updateCurrentDay();
        year = today.getYear();
        month = today.getMonth();
        selected = today;
    }

    /** Takes today's date again, e.g. after midnight. */
    public void updateCurrentDay() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar day = new Calendar();
        day.setYear(now.get(java.util.Calendar.YEAR));
        day.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        day.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        today = day;
    }

    boolean inRange(int y, int m, int d) {
        int v = y * 10000 + m * 100 + d;
        return v >= minYear * 10000 + minMonth * 100 + minDay && v <= maxYear * 10000 + maxMonth * 100 + maxDay;
    }

    /** Moves the shown month into the range. */
    void clampMonth() {
        if (year * 12 + month < minYear * 12 + minMonth) {
            year = minYear;
            month = minMonth;
        } else if (year * 12 + month > maxYear * 12 + maxMonth) {
            year = maxYear;
            month = maxMonth;
        }
    }
}
