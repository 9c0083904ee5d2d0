package com.rallarex.tomatoclock.widget.time.adapter;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Minutes from minValue to maxValue in five-minute steps (0, 5, ..., 55 for 0 to 59); the date
 * picker rounds times up to such a step before showing them.
 */
public class MinuteWheelAdapter implements WheelAdapter<Integer> {
    public static final int STEP = 5;
    private final int minValue;
    private final int maxValue;

    public MinuteWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue < minValue ? 0 : (maxValue - minValue) / STEP + 1;
    }

    @Override
    public Integer getItem(int index) {
        return index >= 0 && index < getItemsCount() ? minValue + index * STEP : null;
    }

    @Override
    public int indexOf(Object o) {
        if (!(o instanceof Integer)) return -1;
        int offset = (Integer) o - minValue;
        return offset >= 0 && offset % STEP == 0 && offset / STEP < getItemsCount() ? offset / STEP : -1;
    }
}
