/*
 * Binds one day of a week strip showing that day's to-do and calendar counts. Unlike the focus
 * week strip, the first position is labelled today, so the data is expected newest first. showType
 * chooses which count, if any, is hidden.
 */
package com.rallarex.tomatoclock.ui.poster.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.poster.PosterNumModel;
import com.rallarex.tomatoclock.tool.DateTool;

import org.joda.time.DateTime;

public class PosterWeekAdapter extends BaseQuickAdapter<PosterNumModel,BaseViewHolder> {

    /**
     * 0 shows both counts, 1 hides the to-do count and 2 hides the calendar count; any other value
     * shows both.
     */
    private int showType;
    public PosterWeekAdapter(){
        this(0);
    }
    public PosterWeekAdapter(int showType){
        super(R.layout.item_posterweek);
        this.showType = showType;
    }

    @Override
    protected void convert(BaseViewHolder holder, PosterNumModel posterNumModel) {
        // Time of day is dropped first, so only the date feeds the day number and weekday name.
        DateTime dateTime = new DateTime(DateTool.getInstance().getNoHourMillis(posterNumModel.getDay()));
        // Both text colours are set in each branch so a recycled holder does not keep the today
        // colour.
        if(holder.getLayoutPosition() == 0){
            holder.setTextColorRes(R.id.item_week_txt_weekname,R.color.sposter_color_week_today);
            holder.setTextColorRes(R.id.item_week_txt_weekday,R.color.sposter_color_week_today);
            holder.setText(R.id.item_week_txt_weekname,"今日");
        }else{
            holder.setTextColorRes(R.id.item_week_txt_weekname,R.color.sposter_color_week_other);
            holder.setTextColorRes(R.id.item_week_txt_weekday,R.color.sposter_color_week_other);
            holder.setText(R.id.item_week_txt_weekname,dateTime.toString("EE"));
        }
        // Counts are joined to an empty string so they are passed as text, not taken as a string
        // resource id.
        holder.setText(R.id.item_week_txt_weekday,dateTime.toString("dd"))
              .setText(R.id.item_week_txt_todo_num,"" + posterNumModel.getTnum())
              .setText(R.id.item_week_txt_calendar_num,"" + posterNumModel.getCnum());
        // showType is set only in the constructor, so every row of one adapter hides the same
        // count.
        if(showType == 1){
            holder.setGone(R.id.item_week_txt_todo_num,true);
        }else if(showType == 2){
            holder.setGone(R.id.item_week_txt_calendar_num,true);
        }

    }
}
