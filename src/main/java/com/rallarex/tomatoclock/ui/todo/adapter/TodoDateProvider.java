package com.rallarex.tomatoclock.ui.todo.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.todo.TodoDateModel;
import com.rallarex.tomatoclock.tool.DateTool;

import java.util.Calendar;

public class TodoDateProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_todo_date;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        TodoDateModel entity = (TodoDateModel) item;
        helper.setText(R.id.item_todo_date, getShowDate(entity.getDate()));
        helper.setText(R.id.item_todo_date_total_time, getTotalTimeStr(entity.getTotalSecond()) + entity.getTodoCount());
    }

    /**
     * Whole hours and leftover minutes, with seconds dropped: 5400 s gives "1h 30m " and 1500 s
     * gives "25m ". The trailing space separates the time from the count appended in convert, as
     * in "1h 30m 2".
     */
    private String getTotalTimeStr(int totalSecond) {
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        if (hour > 0)
            return hour + "h " + minute + "m ";
        else
            return minute + "m ";
    }

    /**
     * date is yyyy-MM-dd. It is compared as a string with today's and yesterday's dates in the
     * same pattern, and parsed to millis only to format its weekday name.
     */
    private String getShowDate(String date) {
        Calendar calendar = Calendar.getInstance();
        String currentday = DateTool.getInstance().formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd");
        // Steps back one day for yesterday, after today's string has been taken.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = DateTool.getInstance().formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd");
        long dataTime = DateTool.getInstance().formatDate(date, "yyyy-MM-dd");
        if (TextUtils.equals(currentday, date))
            return "今天 " + DateTool.getInstance().formatDate(dataTime, "EEEE");
        if (TextUtils.equals(yesterday, date))
            return "昨天 " + DateTool.getInstance().formatDate(dataTime, "EEEE");
        else
            return DateTool.getInstance().formatDate(dataTime, "yyyy年M月d日 EEEE");
    }
}
