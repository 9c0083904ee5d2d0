/*
 * Shows one day's sleep or away-from-phone records as rows, each with a start–end time range and a
 * duration. bindHolder takes the begin and end strings and the seconds from a SleepTb or a
 * LeavePhoneTb. It turns each "yyyy-MM-dd HH:mm:ss" string into a long through DateTool, formats
 * that long back as "HH:mm" and fills the R.string.minute_ template. getTimeStr turns the seconds
 * into the short duration text.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.LeavePhoneTb;
import com.rallarex.tomatoclock.db.entity.SleepTb;
import com.rallarex.tomatoclock.tool.BaseAdapter;
import com.rallarex.tomatoclock.tool.DateTool;

import java.util.List;

public class NotFocusDialogAdapter extends BaseAdapter<Object, NotFocusDialogAdapter.Holder> {

    public NotFocusDialogAdapter(Context context, List<Object> datas) {
        super(context, datas);
    }

    @NonNull
    @Override
    public Holder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(generateView(R.layout.item_dialog_not_focus, parent));
    }

    @Override
    protected void bindHolder(@NonNull Holder holder, int position) {
        Object object = mDatas.get(position);

        String beginTime = "";
        String endTime = "";
        int timeSecond = 0;

        // An element of any other type keeps the empty begin and end strings and zero seconds.
        if(object instanceof SleepTb){
            SleepTb sleepTb = (SleepTb) object;
            beginTime = sleepTb.getBegin_time();
            endTime = sleepTb.getEnd_time();
            timeSecond = sleepTb.getSeconds();
        }else if(object instanceof LeavePhoneTb){
            LeavePhoneTb leavePhoneTb = (LeavePhoneTb) object;
            beginTime = leavePhoneTb.getBegin_time();
            endTime = leavePhoneTb.getEnd_time();
            timeSecond = leavePhoneTb.getSeconds();
        }

        long begin = DateTool.getInstance().formatDate(beginTime, "yyyy-MM-dd HH:mm:ss");
        long end = DateTool.getInstance().formatDate(endTime, "yyyy-MM-dd HH:mm:ss");

        holder.tvTime.setText(mContext.getString(R.string.minute_,DateTool.getInstance().formatDate(begin,"HH:mm"),
                DateTool.getInstance().formatDate(end,"HH:mm")));
        holder.tvMinute.setText(getTimeStr(timeSecond));

    }

    /**
     * Looks up the two text views once for each inflated row, so binding does not search the view
     * tree again.
     */
    public static class Holder extends RecyclerView.ViewHolder{

        private final TextView tvTime;
        private final TextView tvMinute;

        public Holder(@NonNull View itemView) {
            super(itemView);

            tvTime = itemView.findViewById(R.id.tv_dialog_time);
            tvMinute = itemView.findViewById(R.id.tv_dialog_minute);

        }
    }

    /**
     * Drops leftover seconds and pads minutes to two digits. 59 gives "0", 300 gives "05", 900
     * gives "15", and 3900 is 65 minutes, so 1 hour and 5 minutes gives "1小时05".
     */
    public String getTimeStr(int timeSecond){
        if(timeSecond < 60){
            return "0";
        } else {
            int minute = timeSecond / 60;
            if(minute < 60) {
                return minute < 10 ? "0"+minute : String.valueOf(minute);
            } else {
                int hour = minute / 60;
                minute = minute % 60;
                return hour + "小时" + (minute < 10 ? "0"+minute : minute);
            }
        }
    }
}
