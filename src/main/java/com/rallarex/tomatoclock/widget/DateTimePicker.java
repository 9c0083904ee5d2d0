/*
 * Builds a wheel-style date picker dialog by calling its own builder setters, then builds a
 * TimePickerView with a minute adapter covering 0 to 59. The constructor creates that adapter
 * before initView, because build and setDate both take it. show, setPickerDate and
 * setRangeStartDate act on the built view, and setRangeStartDate rebuilds it. Date changes on the
 * wheels go to an optional OnTimeSelectChangeCallback, and dismissal goes to an optional
 * OnDismissCallback.
 */
package com.rallarex.tomatoclock.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.widget.time.TimePickerBuilder;
import com.rallarex.tomatoclock.widget.time.TimePickerView;
import com.rallarex.tomatoclock.widget.time.adapter.MinuteWheelAdapter;

import java.util.Calendar;
import java.util.Date;

public class DateTimePicker extends TimePickerBuilder implements CustomListener, View.OnClickListener, OnTimeSelectChangeListener {

    private TextView tvTitle;
    private Activity mContext;
    OnDismissCallback callback;

    private OnTimeSelectChangeCallback timeSelectChangeListener;

    public void setOnDismissCallback(OnDismissCallback callback) {
        this.callback = callback;
    }

    public interface OnDismissCallback {
        public void onDismiss();
    }


    private TimePickerView pickerView;

    public DateTimePicker(Activity context, OnTimeSelectListener listener) {
        super(context, listener);
        mContext = context;
        // Has to be set before initView, which passes it to build.
        minuteWheelAdapter = new MinuteWheelAdapter(0, 59);
        initView();
    }

    private MinuteWheelAdapter minuteWheelAdapter;

    private void initView() {
        Calendar centerDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December; set leaves the
        // time-of-day fields as they were.
        startDate.set(1990, 0, 1);
        Calendar rangeEndDate = Calendar.getInstance();
        rangeEndDate.set(2140, 11, 31);
        setDate(centerDate);
        setRangDate(startDate, rangeEndDate);
        isCyclic(new boolean[]{false, true, true, false, false, false});
        isDialog(true);
        isShowWeek(false);
        isCenterLabel(false);
        isAlphaGradient(true);
        setItemVisibleCount(5);
        setBgColor(0);
        setBgDrawable(R.drawable.ic_dialog_mainbottombg);
        setContentTextSize(19);
        setTextSizeOut(20);
        setOutSideCancelable(true);
        setLineSpacingMultiplier(1.6f);
        setType(new boolean[]{true, true, true, false, false, false});
        // Registers this object as the custom layout listener; setTitle depends on customLayout
        // having stored tvTitle.
        setLayoutRes(R.layout.pickerview_custom_time, this);
        setTextColorCenter(ContextCompat.getColor(mContext, R.color.colorTheme));
        setTextColorOut(ContextCompat.getColor(mContext, R.color.color_text_gray));
        // The dialog is placed in the activity's content view.
        setDecorView((ViewGroup) mContext.getWindow().getDecorView().findViewById(android.R.id.content));
        setDividerColor(Color.parseColor("#DEDEDE"));
        setLabel("年", "月", "日", "时", "分", "秒");
        setTimeSelectChangeListener(this);
        pickerView = build(minuteWheelAdapter);
        // Passes dismissal on only when a callback is set; setRangeStartDate attaches the same
        // handler to each rebuilt view.
        pickerView.setOnDismissListener(dialog -> {
            if (callback != null) {
                callback.onDismiss();
            }
        });
    }

    private Listener listener;

    public void show() {
        pickerView.show();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void setPickerDate(Calendar calendar) {
        pickerView.setDate(calendar, minuteWheelAdapter);
    }

    /**
     * Rounds the time up to a five-minute mark; if the result is zero or negative, the current
     * time is used instead.
     */
    public void setPickerDate(long curTime) {
        long dateMills = generateInFiveMillis(curTime);
        Calendar calendar = Calendar.getInstance();
        if (dateMills > 0) {
            calendar.setTimeInMillis(dateMills);
        }
        pickerView.setDate(calendar, minuteWheelAdapter);
    }


    /**
     * Changes only the range start, keeps the end at the last day of 2140, and builds a new view,
     * which then needs its dismissal handler attached again.
     */
    public void setRangeStartDate(long curMills) {
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(curMills);
        Calendar rangeEndDate = Calendar.getInstance();
        rangeEndDate.set(2140, 11, 31);
        setRangDate(startDate, rangeEndDate);
        pickerView = build(minuteWheelAdapter);
        pickerView.setOnDismissListener(dialog -> {
            if (callback != null) {
                callback.onDismiss();
            }
        });
    }

    @Override
    public void customLayout(View v) {
        tvTitle = v.findViewById(R.id.pickerview_txt_title);
    }

    public void setLeftText(String text) {
    }


    /**
     * Needs customLayout to have run first, since tvTitle is only assigned there.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public interface Listener {
        public void onClear();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimeSelectChanged(Date date) {
        if (timeSelectChangeListener != null) {
            timeSelectChangeListener.onTimeSelectChanged(date);
        }

    }

    // Rounds the time up to the next five-minute boundary.
    private long generateInFiveMillis(long curTime) {
        // 5 × 60 × 1000 = 300000 ms. For 610000 the floor is 600000 with remainder 10000, so the
        // result is 900000; an exact 600000 stays unchanged.
        long inSecondMillis = 5 * 60 * 1000;
        long curMills = curTime / inSecondMillis * inSecondMillis;
        if (curTime % inSecondMillis > 0) {
            curMills += inSecondMillis;
        }
        return curMills;
    }

    public interface OnTimeSelectChangeCallback {
        void onTimeSelectChanged(Date date);
    }

    public void setOnTimeSelectChangeCallback(OnTimeSelectChangeCallback listener) {
        timeSelectChangeListener = listener;
    }
}
