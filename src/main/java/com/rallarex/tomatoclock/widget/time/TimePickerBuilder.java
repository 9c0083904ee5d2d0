package com.rallarex.tomatoclock.widget.time;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.widget.time.adapter.MinuteWheelAdapter;

import java.util.Calendar;

/**
 * Collects the settings of a date/time picker; build makes a TimePickerView from them. Arrays of
 * six go year, month, day, hour, minute, second.
 */
public class TimePickerBuilder {
    final Context context;
    final OnTimeSelectListener selectListener;
    OnTimeSelectChangeListener changeListener;
    Calendar date, startDate, endDate;
    boolean[] type = {true, true, true, false, false, false};
    boolean[] cyclic = new boolean[6];
    String[] labels = new String[6];
    boolean dialog, showWeek, centerLabel = true, alphaGradient, outSideCancelable = true;
    int itemVisibleCount = 5;
    Integer bgColor;
    int bgDrawable;
    int contentTextSize, textSizeOut;
    int textColorCenter = 0xFF2A2A2A, textColorOut = 0xFFA8A8A8, dividerColor = 0xFFD5D5D5;
    float lineSpacingMultiplier = 1.6f;
    int layoutRes = R.layout.pickerview_custom_time;
    CustomListener customListener;
    ViewGroup decorView;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    /** The date shown first. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** The earliest and latest dates that can be picked. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** Which wheels wrap around. */
    public TimePickerBuilder isCyclic(boolean[] cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /** Shown as a dialog in the middle of the screen; otherwise at the bottom of the decor view. */
    public TimePickerBuilder isDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    /** Days show their weekday. */
    public TimePickerBuilder isShowWeek(boolean showWeek) {
        this.showWeek = showWeek;
        return this;
    }

    /** Labels once beside the centre row rather than after every item. */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        this.itemVisibleCount = count;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        this.bgColor = color;
        return this;
    }

    /** Drawable resource behind the wheels; wins over setBgColor. */
    public TimePickerBuilder setBgDrawable(int drawableRes) {
        this.bgDrawable = drawableRes;
        return this;
    }

    /** Text size of the centre row, in dp. */
    public TimePickerBuilder setContentTextSize(int size) {
        this.contentTextSize = size;
        return this;
    }

    /** Text size of the other rows, in dp (for the app's own WheelView). */
    public TimePickerBuilder setTextSizeOut(int size) {
        this.textSizeOut = size;
        return this;
    }

    /** A tap beside the picker closes it. */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        return this;
    }

    /** Which wheels are shown. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /**
     * Layout holding six wheels with the ids year, month, day, hour, min and second; listener gets
     * it once inflated.
     */
    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        this.layoutRes = layoutRes;
        this.customListener = listener;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        this.textColorCenter = color;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int color) {
        this.textColorOut = color;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** Told the shown time whenever a wheel comes to rest on a new item. */
    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    /** The minute wheel uses minuteAdapter. */
    public TimePickerView build(MinuteWheelAdapter minuteAdapter) {
        return new TimePickerView(this, minuteAdapter);
    }
}
