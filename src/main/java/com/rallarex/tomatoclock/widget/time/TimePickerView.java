/*
 * Builds a six-wheel date and time picker from builder options and keeps the wheels inside a
 * start–end range. Each wheel change goes through onWheelChanged, which reads the wheels with
 * current() and rebuilds every adapter with showDate(), so the month and day ranges follow the
 * chosen year and month, then reports the time. The picker shows either in a Dialog or as an
 * overlay added to the options' decorView. Both close paths end in dismissed(), which reports the
 * final time before the dismiss listener. The minute wheel alone uses an adapter supplied from
 * outside, which setDate can swap.
 */
package com.rallarex.tomatoclock.widget.time;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.widget.time.adapter.MinuteWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date/time picker made by TimePickerBuilder: one wheel per field, kept within the builder's
 * range (months and days of the first and last year and month are limited to it; a day the month
 * lacks becomes its last). Each change is told to the change listener; closing the picker hands
 * the shown time to the select listener, then tells the dismiss listener.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * Positions in wheels and in the constructor's id array, which both follow the order year,
     * month, day, hour, minute, second.
     */
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;

    private final TimePickerBuilder o;
    private final View contentView;
    private final WheelView[] wheels = new WheelView[6];
    /**
     * Own copies of the range ends, so later changes to the builder's calendars cannot move the
     * range; showDate clamps every shown time into them.
     */
    private final Calendar start, end;
    private MinuteWheelAdapter minuteAdapter;
    private Dialog dialog;
    private FrameLayout overlay;
    private OnDismissListener onDismissListener;

    TimePickerView(TimePickerBuilder options, MinuteWheelAdapter minuteAdapter) {
        o = options;
        this.minuteAdapter = minuteAdapter;
        // With no builder range the picker spans 1900-01-01 00:00:00 to 2100-12-31 23:59:59; the
        // month arguments are zero-based Calendar months.
        start = copyOr(o.startDate, 1900, 0, 1, 0, 0, 0);
        end = copyOr(o.endDate, 2100, 11, 31, 23, 59, 59);
        contentView = LayoutInflater.from(o.context).inflate(o.layoutRes, null);
        if (o.bgColor != null) contentView.setBackgroundColor(o.bgColor);
        if (o.bgDrawable != 0) contentView.setBackgroundResource(o.bgDrawable);
        int[] ids = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
        for (int i = 0; i < 6; i++) {
            WheelView w = contentView.findViewById(ids[i]);
            wheels[i] = w;
            w.setVisibility(o.type[i] ? View.VISIBLE : View.GONE);
            w.setCyclic(o.cyclic[i]);
            w.setLabel(o.labels[i]);
            w.isCenterLabel(o.centerLabel);
            w.setAlphaGradient(o.alphaGradient);
            w.setItemsVisibleCount(o.itemVisibleCount);
            w.setLineSpacingMultiplier(o.lineSpacingMultiplier);
            w.setTextColorCenter(o.textColorCenter);
            w.setTextColorOut(o.textColorOut);
            w.setDividerColor(o.dividerColor);
            if (o.contentTextSize > 0) w.setTextSize(o.contentTextSize);
            // Only the app's own WheelView subclass has setTextSizeOut; a plain library wheel
            // keeps its default size for the outer rows.
            if (o.textSizeOut > 0 && w instanceof com.rallarex.tomatoclock.widget.time.WheelView) {
                ((com.rallarex.tomatoclock.widget.time.WheelView) w).setTextSizeOut(o.textSizeOut);
            }
            w.setOnItemSelectedListener(index -> onWheelChanged());
        }
        if (o.customListener != null) o.customListener.customLayout(contentView);
        // Must come last: value() casts each wheel's adapter to NumberAdapter, so no wheel can be
        // read until this first showDate has set them all.
        showDate(o.date != null ? o.date : Calendar.getInstance());
    }

    /** Turns the wheels to calendar (kept within range); the minute wheel takes minuteAdapter. */
    public void setDate(Calendar calendar, MinuteWheelAdapter minuteAdapter) {
        this.minuteAdapter = minuteAdapter;
        showDate(calendar);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public boolean isShowing() {
        return (dialog != null && dialog.isShowing()) || (overlay != null && overlay.getParent() != null);
    }

    public void show() {
        // Keeps the overlay from being added a second time while it still has a parent.
        if (isShowing()) return;
        if (o.dialog || o.decorView == null) {
            if (dialog == null) {
                dialog = new Dialog(o.context, R.style.LoadingDialog);
                dialog.setContentView(contentView);
                dialog.setCanceledOnTouchOutside(o.outSideCancelable);
                // Runs on every close of the dialog, touch-outside cancel included, so the select
                // listener gets the shown time however the dialog closes.
                dialog.setOnDismissListener(d -> dismissed());
            }
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                // Set after show(), at 90% of the screen width; a screen 1000 pixels wide gives
                // 900.
                window.setLayout((int) (o.context.getResources().getDisplayMetrics().widthPixels * 0.9f),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            if (overlay == null) {
                overlay = new FrameLayout(o.context);
                overlay.setBackgroundColor(0x66000000);
                overlay.setOnClickListener(v -> {
                    if (o.outSideCancelable) dismiss();
                });
                // A clickable picker consumes taps on itself, so only taps on the surrounding
                // overlay reach the dismiss listener above.
                contentView.setClickable(true);
                overlay.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            o.decorView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The dialog reaches dismissed() through its own dismiss listener; the overlay has none, so
     * this path calls it directly after detaching. Either way the callbacks run once per close.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            dismissed();
        }
    }

    private void dismissed() {
        if (o.selectListener != null) o.selectListener.onTimeSelect(current().getTime(), contentView);
        if (onDismissListener != null) onDismissListener.onDismiss(this);
    }

    private void onWheelChanged() {
        // showDate runs first so the listener gets the corrected time: a day the new month lacks,
        // or a time before start, is fixed on the wheels before current() is read again.
        showDate(current());
        if (o.changeListener != null) o.changeListener.onTimeSelectChanged(current().getTime());
    }

    /** The time the wheels show. */
    private Calendar current() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Month wheel values run 1 to 12 and Calendar months 0 to 11. The day is set to 1 first,
        // so getActualMaximum below measures the chosen month and not one a lenient overflow
        // rolled into.
        c.set(value(YEAR), value(MONTH) - 1, 1, value(HOUR), value(MINUTE), value(SECOND));
        // Day 31 with February 2023 chosen gives February 28.
        c.set(Calendar.DAY_OF_MONTH, Math.min(value(DAY), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private int value(int field) {
        WheelView w = wheels[field];
        if (field == MINUTE) {
            Integer minute = minuteAdapter.getItem(w.getCurrentItem());
            return minute == null ? 0 : minute;
        }
        // Each other wheel's item index is an offset from its adapter's first number; a month
        // wheel starting at 3 with index 2 shows month 5.
        return ((NumberAdapter) w.getAdapter()).from + w.getCurrentItem();
    }

    private void showDate(Calendar calendar) {
        Calendar d = (Calendar) calendar.clone();
        if (d.before(start)) d.setTimeInMillis(start.getTimeInMillis());
        if (d.after(end)) d.setTimeInMillis(end.getTimeInMillis());
        int y = d.get(Calendar.YEAR), m = d.get(Calendar.MONTH) + 1;
        boolean firstYear = y == start.get(Calendar.YEAR), lastYear = y == end.get(Calendar.YEAR);
        // With start 2024-03-15 and a date in March 2024, firstYear and firstMonth are both true,
        // so months run 3 to 12 and days 15 to 31.
        boolean firstMonth = firstYear && m == start.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && m == end.get(Calendar.MONTH) + 1;
        setRange(YEAR, start.get(Calendar.YEAR), end.get(Calendar.YEAR), y, null);
        setRange(MONTH, firstYear ? start.get(Calendar.MONTH) + 1 : 1, lastYear ? end.get(Calendar.MONTH) + 1 : 12, m, null);
        // Outside the range's last month the upper bound is the real month length, so leap years
        // and 30-day months need no table.
        setRange(DAY, firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? end.get(Calendar.DAY_OF_MONTH) : d.getActualMaximum(Calendar.DAY_OF_MONTH),
                d.get(Calendar.DAY_OF_MONTH), o.showWeek ? d : null);
        // Hours and seconds always span the whole day. If the user dials a time before start on
        // its first day, the clamp above pulls it back up to start on the next showDate.
        setRange(HOUR, 0, 23, d.get(Calendar.HOUR_OF_DAY), null);
        setRange(SECOND, 0, 59, d.get(Calendar.SECOND), null);
        // The nearest minute item at or before the time's minute.
        int minute = d.get(Calendar.MINUTE), index = 0;
        // Keeps the last item not above the minute; with MinuteWheelAdapter's ascending 5-minute
        // items, 17 selects 15. If no item qualifies, index stays 0.
        for (int i = 0; i < minuteAdapter.getItemsCount(); i++) {
            if (minuteAdapter.getItem(i) <= minute) index = i;
        }
        wheels[MINUTE].setAdapter(minuteAdapter);
        wheels[MINUTE].setCurrentItem(index);
    }

    private void setRange(int field, int from, int to, int value, Calendar weekMonth) {
        wheels[field].setAdapter(new NumberAdapter(from, to, weekMonth));
        wheels[field].setCurrentItem(value - from);
    }

    private static Calendar copyOr(Calendar c, int year, int month, int day, int hour, int minute, int second) {
        Calendar copy = Calendar.getInstance();
        if (c != null) {
            copy.setTimeInMillis(c.getTimeInMillis());
        } else {
            copy.clear();
            copy.set(year, month, day, hour, minute, second);
        }
        return copy;
    }

    /** The numbers from..to; with a month given, each day also shows its weekday. */
    private static class NumberAdapter implements WheelAdapter<Object> {
        final int from, to;
        private final Calendar weekMonth;

        NumberAdapter(int from, int to, Calendar weekMonth) {
            this.from = from;
            this.to = to;
            this.weekMonth = weekMonth == null ? null : (Calendar) weekMonth.clone();
        }

        @Override
        public int getItemsCount() {
            return Math.max(0, to - from + 1);
        }

        @Override
        public Object getItem(int index) {
            if (index < 0 || index >= getItemsCount()) return null;
            if (weekMonth == null) return from + index;
            weekMonth.set(Calendar.DAY_OF_MONTH, from + index);
            // Weekday rows are strings, so value() takes the day from `from` plus the index, never
            // from the item itself.
            return (from + index) + " " + new SimpleDateFormat("EEE", Locale.getDefault()).format(weekMonth.getTime());
        }

        @Override
        public int indexOf(Object o) {
            return o instanceof Integer && (Integer) o >= from && (Integer) o <= to ? (Integer) o - from : -1;
        }
    }
}
