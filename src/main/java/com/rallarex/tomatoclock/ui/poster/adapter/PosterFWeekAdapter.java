/*
 * Binds one day of a focus week strip. Three circular progress bars show the day's leave, sleep
 * and event fractions, and a day number and weekday name label the day. The last item in the
 * adapter's data is labelled as today, so the list is expected to run oldest to newest.
 */
package com.rallarex.tomatoclock.ui.poster.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.poster.PosterFWeekModel;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.widget.CircularProgressView;

import org.joda.time.DateTime;

public class PosterFWeekAdapter extends BaseQuickAdapter<PosterFWeekModel,BaseViewHolder> {

    public PosterFWeekAdapter() {
        super(R.layout.item_posterweek_focus);
    }

    @Override
    protected void convert(BaseViewHolder holder, PosterFWeekModel posterNumModel) {
        DateTime dateTime = new DateTime(DateTool.getInstance().getNoHourMillis(posterNumModel.getDay()));
        CircularProgressView cpvNoPhone,cpvSleep,cpvFocus;
        cpvNoPhone = holder.getView(R.id.item_progress_no_phone);
        cpvSleep = holder.getView(R.id.item_progress_sleep);
        cpvFocus = holder.getView(R.id.item_progress_focus);
        // Fractions are scaled to 0-100 against a max of 100; e.g. a sleep_per of 0.42 draws 42
        // out of 100.
        cpvNoPhone.setMax(100);
        cpvSleep.setMax(100);
        cpvFocus.setMax(100);
        cpvNoPhone.setProgress((float) (posterNumModel.getLeave_per() * 100.0));
        cpvSleep.setProgress((float) (posterNumModel.getSleep_per() * 100.0));
        cpvFocus.setProgress((float) (posterNumModel.getEvent_per() * 100.0));
        // Time of day was already dropped from the date, so only the date feeds the day number and
        // weekday name.
        holder.setText(R.id.tv_item_day, dateTime.toString("dd"));
        // Colours are set in both branches because recycled holders keep whatever colour they had
        // before.
        if (holder.getLayoutPosition() == getData().size() - 1) {
            holder.setTextColorRes(R.id.tv_item_week, R.color.sposter_color_week_today_focus);
            holder.setTextColorRes(R.id.tv_item_day, R.color.sposter_color_week_today_focus);
            holder.setText(R.id.tv_item_week, "今日");
        } else {
            holder.setTextColorRes(R.id.tv_item_week, R.color.sposter_color_week_other_focus);
            holder.setTextColorRes(R.id.tv_item_day, R.color.sposter_color_week_other_focus);
            holder.setText(R.id.tv_item_week, dateTime.toString("EE"));
        }
    }
}
