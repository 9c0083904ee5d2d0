// Stand-in for CalendarView's MonthView (com.haibin, not served here): draws the shown month's days
// (those in range) in a 7-column grid starting at the week start. Each day goes through the draw hooks:
// the selected day through onDrawSelected (and onDrawScheme too if that returns true and it has a
// scheme), other marked days through onDrawScheme, every day through onDrawText. A tap on a day selects
// it (isClick becomes true) and tells the CalendarView's select listener.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class MonthView extends View {
    protected int mItemWidth, mItemHeight;
    /** Baseline that centres a day's text vertically in its cell (add the cell's y). */
    protected float mTextBaseLine;
    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Whether the selected day was picked by a tap (rather than being today by default). */
    protected boolean isClick;
    CalendarViewDelegate mDelegate;
    private float downX, downY;

    public MonthView(Context context) {
        super(context);
    }

    void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        mCurMonthTextPaint.setColor(delegate.curMonthTextColor);
        mCurDayTextPaint.setColor(delegate.curDayTextColor);
        mSelectTextPaint.setColor(delegate.selectedTextColor);
        mSchemeTextPaint.setColor(delegate.schemeTextColor);
        for (Paint p : new Paint[]{mCurMonthTextPaint, mCurDayTextPaint, mSelectTextPaint, mSchemeTextPaint}) {
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(delegate.dayTextSize);
        }
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(delegate.selectedThemeColor);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(delegate.schemeThemeColor);
        mItemHeight = (int) delegate.itemHeight;
    }

    /** Called when the cell sizes are (re)computed, before drawing. */
    protected void onPreviewHook() {
    }

    /** Returns whether the day's scheme should be drawn as well (by onDrawScheme). */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    private java.util.Calendar firstDay() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mDelegate.year, mDelegate.month - 1, 1);
        return c;
    }

    /** Empty cells before the 1st. */
    private int leading() {
        return (firstDay().get(java.util.Calendar.DAY_OF_WEEK) - mDelegate.weekStart + 7) % 7;
    }

    private int days() {
        return firstDay().getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * Height covers only the rows the month needs, from 4 to 6 rows of itemHeight. For example, a
     * 28-day month that starts on the week start gives (0 + 28 + 6) / 7 = 4 rows. In its default
     * show mode, the library's month view keeps 6 rows for every month.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = (leading() + days() + 6) / 7;
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (7 * mDelegate.itemHeight + 2 * mDelegate.padding) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(rows * (int) mDelegate.itemHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = (int) ((w - 2 * mDelegate.padding) / 7);
        mItemHeight = (int) mDelegate.itemHeight;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        onPreviewHook();
    }

    private Calendar day(int d) {
        Calendar c = new Calendar();
        c.setYear(mDelegate.year);
        c.setMonth(mDelegate.month);
        c.setDay(d);
        Calendar today = mDelegate.today;
        c.setCurrentDay(c.toString().equals(today.toString()));
        Calendar marked = mDelegate.schemes.get(c.toString());
        if (marked != null) {
            c.copySchemeFrom(marked);
        }
        return c;
    }

    private int cellX(int index) {
        return (int) mDelegate.padding + index % 7 * mItemWidth;
    }

    /**
     * Only the shown month's own days are drawn, so the cells before the 1st and after the last
     * day stay empty. In its default show mode, the library's month view fills those cells with
     * days of the adjacent months.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int leading = leading();
        String selected = mDelegate.selected != null ? mDelegate.selected.toString() : "";
        for (int d = 1; d <= days(); d++) {
            if (!mDelegate.inRange(mDelegate.year, mDelegate.month, d)) continue;
            Calendar c = day(d);
            int x = cellX(leading + d - 1);
            int y = (leading + d - 1) / 7 * mItemHeight;
            boolean hasScheme = c.hasScheme();
            boolean isSelected = c.toString().equals(selected);
            if (isSelected) {
                if (onDrawSelected(canvas, c, x, y, hasScheme) && hasScheme) {
                    onDrawScheme(canvas, c, x, y);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, c, x, y);
            }
            onDrawText(canvas, c, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP || mItemWidth <= 0 || mItemHeight <= 0) {
            return true;
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
            return true;
        }
        int col = (int) ((event.getX() - mDelegate.padding) / mItemWidth);
        int row = (int) (event.getY() / mItemHeight);
        int d = row * 7 + col - leading() + 1;
        if (event.getX() < mDelegate.padding || col > 6 || d < 1 || d > days()) {
            return true;
        }
        performClick();
        Calendar c = day(d);
        if (!mDelegate.inRange(c.getYear(), c.getMonth(), d)) {
            if (mDelegate.selectListener != null) mDelegate.selectListener.onCalendarOutOfRange(c);
            return true;
        }
        mDelegate.selected = c;
        isClick = true;
        invalidate();
        if (mDelegate.selectListener != null) mDelegate.selectListener.onCalendarSelect(c, true);
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
