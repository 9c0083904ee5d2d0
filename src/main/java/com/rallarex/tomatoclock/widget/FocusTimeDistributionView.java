/*
 * Draws a chart of events across a range of days. The y axis has seven labeled rows, from 1440 at
 * the top down to 0, and the x axis has one column per day with MM/dd labels. setRange stores the
 * events, the column count and the start and end dates, then invalidates. onMeasure derives the
 * row height and chart width, and onDraw draws the labels, the grid, and one colored rectangle per
 * event. getRect places each rectangle in its start day's column and sets its vertical span from
 * the event's minutes since midnight.
 */
package com.rallarex.tomatoclock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.rallarex.tomatoclock.model.EventModel;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.DensityTool;
import com.rallarex.tomatoclock.tool.EventTool;
import com.rallarex.tomatoclock.tool.LogTool;

import java.util.ArrayList;
import java.util.List;

public class FocusTimeDistributionView extends View {
    private int mWidthSize;
    private int mHeightSize;
    private float mChartWidthInterval;
    private Paint xTxtPaint, yTxtPaint, gridLinePaint, gridRectPaint;
    /**
     * Number of day columns; it is 7 until setRange is called, and a value of 0 or less skips
     * everything after the row labels.
     */
    private int mDiffer = 7;
    private int mHeightInterval;
    /**
     * Row values from top to bottom, in steps of 240; getRect compares them with minute-of-day
     * offsets, so the top row means 1440 and the bottom row 0.
     */
    private int[] mTimeSeconds;

    private int xBaseLine;
    private int yBaseLine;
    private int yTxtCenterLine;
    private int dp0_5;
    private int chartPaddingLeft, chartPaddingBottom;
    private List<String> mXTxts;
    private int chartWidth;
    private long endMillis;
    private long startMillis;
    private List<EventModel> mDatas;

    public FocusTimeDistributionView(Context context) {
        this(context, null);
    }

    public FocusTimeDistributionView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FocusTimeDistributionView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public FocusTimeDistributionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mXTxts = new ArrayList<>();
        chartPaddingLeft = DensityTool.dip2px(context, 36);
        chartPaddingBottom = DensityTool.dip2px(context, 19);
        dp0_5 = DensityTool.dip2px(context, 0.5f);
        xTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xTxtPaint.setFakeBoldText(true);
        xTxtPaint.setTextAlign(Paint.Align.CENTER);
        xTxtPaint.setColor(Color.parseColor("#80FFFFFF"));
        xTxtPaint.setTextSize(DensityTool.dip2px(context, 10));
        Paint.FontMetricsInt fontMetricsInt = xTxtPaint.getFontMetricsInt();
        // Distance from the text's vertical center down to its baseline, taken from the font
        // metrics, where top is negative.
        xBaseLine = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom;

        yTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yTxtPaint.setFakeBoldText(true);
        yTxtPaint.setColor(Color.parseColor("#FFFFFF"));
        yTxtPaint.setTextSize(DensityTool.dip2px(context, 11));
        Paint.FontMetricsInt fontMetricsInt1 = yTxtPaint.getFontMetricsInt();
        // yTxtCenterLine is half the text height. The text's top lands at y = 0 when drawn at
        // yBaseLine, and its center lands at yTxtCenterLine, which is where each row's grid line
        // is placed.
        yTxtCenterLine = (fontMetricsInt1.bottom - fontMetricsInt1.top) / 2;
        yBaseLine = yTxtCenterLine + (yTxtCenterLine - fontMetricsInt1.bottom);
        gridLinePaint = new Paint();
        gridLinePaint.setColor(Color.parseColor("#1AFFFFFF"));
        gridLinePaint.setStyle(Paint.Style.STROKE);
        gridLinePaint.setStrokeWidth(dp0_5);
        gridRectPaint = new Paint();
        gridRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gridRectPaint.setStrokeWidth(dp0_5);
        mTimeSeconds = new int[]{1440, 1200, 960, 720, 480, 240, 0};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The chart area leaves out the 36dp label column on the left.
        chartWidth = mWidthSize - chartPaddingLeft;
        mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        LogTool.e("widthSize", mWidthSize + " heightSize:" + mHeightSize);
        // Integer division over seven rows, so a 700 px view gives 100 px per row.
        mHeightInterval = mHeightSize / mTimeSeconds.length;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mTimeSeconds.length; i++) {
            String hourRait = DateTool.getInstance().getTimeStr(getContext(), mTimeSeconds[i]);
            canvas.drawText(hourRait, 0, yBaseLine + mHeightInterval * i, yTxtPaint);
            // Grid lines are drawn only for the inner rows, not the first or the last.
            if (i != 0 && i != mTimeSeconds.length - 1) {
                canvas.drawLine(chartPaddingLeft, yTxtCenterLine + mHeightInterval * i, mWidthSize, yTxtCenterLine + mHeightInterval * i, gridLinePaint);
            }
        }
        if (mDiffer <= 0) {
            return;
        }
        mChartWidthInterval = (chartWidth * 1.0f / mDiffer);
        // Integer division gives one label per column for 7 to 13 days and every second column for
        // 14 to 20; under 7 days it is 0, and drawing stops before any columns.
        float textInterval = mDiffer / 7;
        if (textInterval == 0) {
            return;
        }
        LogTool.e("textInterval", "" + textInterval);

        if (mXTxts.size() > 0) {
            mXTxts.clear();
        }
        for (int i = 0; i < mDiffer; i++) {
            if (i % textInterval == 0) {
                // The offset counts back from the end date, so the last column shows the end date
                // and column 0 shows the end date minus (mDiffer − 1) days.
                String text = DateTool.getInstance().getOffsetDay(endMillis, i - (mDiffer - 1), "MM/dd");
                mXTxts.add(text);
                // Each label is centered horizontally in its column, and its baseline is placed
                // xBaseLine above the view's bottom edge.
                canvas.drawText(text, chartPaddingLeft + i * mChartWidthInterval + (mChartWidthInterval / 2) - dp0_5, mHeightSize - xBaseLine, xTxtPaint);
            }
            canvas.drawLine(chartPaddingLeft + i * mChartWidthInterval, 0, chartPaddingLeft + i * mChartWidthInterval, mHeightSize - chartPaddingBottom, gridLinePaint);
            LogTool.e("index", "" + (i / 7));
        }
        // Closing right border, pulled in by half the stroke width in whole pixels.
        canvas.drawLine(chartPaddingLeft + (chartWidth - (dp0_5 >> 1)), 0, chartPaddingLeft + (chartWidth - (dp0_5 >> 1)), mHeightSize - chartPaddingBottom, gridLinePaint);

        if (mDatas != null && mDatas.size() > 0) {
            for (EventModel data : mDatas) {
                String beginTime = data.getBegin_time();
                String endTime = data.getEnd_time();
                if (TextUtils.isEmpty(endTime))
                    endTime = EventTool.getInstance().getEventEndTime(data);
                String[] beginSplit = beginTime.split(" ");
                String[] endSplit = endTime.split(" ");
                // Times have the form "yyyy-MM-dd HH:mm:ss". Comparing the zero-padded date parts
                // as strings finds events that end on a later day, and their end is moved to
                // 24:00:00 on the begin day.
                if (beginSplit.length == 2 && endSplit.length == 2) {
                    LogTool.e("---==---beginTime--===" + beginTime + ";endTime-===" + endTime);
                    if (beginSplit[0].compareTo(endSplit[0]) < 0) {
                        LogTool.e("beginTime--===" + beginTime + ";endTime-===" + endTime);
                        endTime = beginSplit[0] + " 24:00:00";
                    }
                }
                String color = data.getColor();
                canvas.save();
                Rect rect = getRect(beginTime, endTime);
                // Color.parseColor throws on a string it cannot parse, such as one without a
                // leading #.
                gridRectPaint.setColor(Color.parseColor(color));
                canvas.drawRect(rect, gridRectPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Column: left = padding + startDay × column width, and right is one column further. Vertical:
     * y = yTxtCenterLine + pxPerMinute × (1440 − minute). With yTxtCenterLine 10 and rows of 100
     * px, pxPerMinute is 600 / 1440, so 08:00 (480) maps to y = 410 and 12:00 (720) to y = 310.
     * mChartWidthInterval is only set in onDraw, which calls this method afterwards.
     */
    private Rect getRect(String beginTime, String endTime) {
        Rect rect = new Rect();
        long beginMillis = DateTool.getInstance().formatDate(beginTime, "yyyy-MM-dd HH:mm:ss");
        long endMillis = DateTool.getInstance().formatDate(endTime, "yyyy-MM-dd HH:mm:ss");
        long finalBeginMillis = DateTool.getInstance().getNoHourMillis(beginTime);
        long finalEndMillis = DateTool.getInstance().getNoHourMillis(endTime);
        // Minutes since the start of the day, so 09:30:00 gives 570.
        float offsetBeginMinute = ((beginMillis - finalBeginMillis) / 1000f) / 60;
        float offsetEndMinute = ((endMillis - finalEndMillis) / 1000f) / 60;
        int startDay = DateTool.getInstance().differ(startMillis, finalBeginMillis);
        int left = 0;
        int right = 0;
        // When differ returns -1, left and right both stay 0 and the rectangle has no width.
        if (startDay != -1) {
            left = (int) (chartPaddingLeft + startDay * mChartWidthInterval + (dp0_5 >> 1));
            right = (int) (left + mChartWidthInterval);
        }
        // Vertical position of the last (0 minutes) grid row.
        int middleHeight = yTxtCenterLine + mHeightInterval * 6;
        float maxVerticalMinute = mTimeSeconds[0];
        float pixelIntervalMeasureTime = (middleHeight - yTxtCenterLine) / maxVerticalMinute;
        int top = (int) (yTxtCenterLine + pixelIntervalMeasureTime * (maxVerticalMinute - offsetBeginMinute)) + (dp0_5 >> 1);
        int bottom = (int) (yTxtCenterLine + pixelIntervalMeasureTime * (maxVerticalMinute - offsetEndMinute)) + (dp0_5 >> 1);
        // Later times map to smaller y values, so the end-time position is passed as the top edge
        // and the begin-time position as the bottom.
        rect.set(left, bottom, right, top);
        return rect;
    }


    public void setRange(String startDate, String dateRange, List<EventModel> datas) {
        mDatas = datas;
        // One is added so that both the start day and the end day get a column.
        mDiffer = DateTool.getInstance().differ(startDate, dateRange) + 1;
        startMillis = DateTool.getInstance().formatDate(startDate, "yyyy-MM-dd");
        endMillis = DateTool.getInstance().formatDate(dateRange, "yyyy-MM-dd");
        invalidate();
    }
}
