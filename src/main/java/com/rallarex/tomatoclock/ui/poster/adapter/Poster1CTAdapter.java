/*
 * Fills each row of a poster list from one PosterCTModel, which is a calendar entry or a to-do
 * entry depending on its product string. convert picks the row's marker, app label and time text
 * by product. It uses isSameToday to shorten the time text for entries that start or end today.
 * The canEdit flag decides whether each row's delete icon shows, and taps on that icon are
 * reported as child clicks to the adapter's listener.
 */
package com.rallarex.tomatoclock.ui.poster.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.poster.PosterCTModel;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.widget.CircleView;

import org.joda.time.DateTime;

public class Poster1CTAdapter extends BaseQuickAdapter<PosterCTModel, BaseViewHolder> {

    /**
     * Read during convert, so a change made through setCanEdit shows only on rows as they are next
     * bound.
     */
    private boolean canEdit;
    public Poster1CTAdapter(){
        this(true);
    }
    public Poster1CTAdapter(boolean canEdit){
        super(R.layout.item_poster1ct);
        this.canEdit = canEdit;
        // Registers the delete icon so taps on it reach the adapter's child click listener instead
        // of the row click.
        addChildClickViewIds(R.id.item_1ct_img_delete);
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    @Override
    protected void convert(BaseViewHolder holder, PosterCTModel posterCTModel) {
        CircleView circlebg = holder.getView(R.id.item_1ct_circle);
        holder.setVisible(R.id.item_1ct_img_delete,canEdit);
        holder.setText(R.id.item_1ct_txt_title,posterCTModel.getTitle());
        String strDateTime = "";
        // Calendar rows show a circle tinted with the model's colour string, which
        // Color.parseColor must be able to read, e.g. "#FF5722".
        if(TextUtils.equals("calpro", posterCTModel.getProduct())){
            circlebg.setCircleBg(Color.parseColor(posterCTModel.getColor()));
            circlebg.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.item_1ct_todo_icon,false);
            holder.setText(R.id.item_1ct_txt_appname,"1CalendarS");
            // All-day entries drop the time of day at both ends, so an entry from March 3 to March
            // 5 reads 03月03日-03月05日.
            if (posterCTModel.getAllDay() == 1){
                //如果选中了全天，形式为 xx月xx日-xx月xx日
                DateTime stardDateTime = new DateTime(DateTool.getInstance().getNoHourMillis(posterCTModel.getStartDate()));
                DateTime endDateTime = new DateTime(DateTool.getInstance().getNoHourMillis(posterCTModel.getEndDate()));
                strDateTime = stardDateTime.toString("MM月dd日") + "-" + endDateTime.toString("MM月dd日");
            }else {
                //如果是未全天，形式为 HH:mm-HH:mm、HH:mm-xx月xx日、xx月xx日- HH:mm、xx月xx日HH:mm-xx月xx日HH:mm
                DateTime startDateTime = DateTool.getInstance().getDateTimeByTime(posterCTModel.getStartDate());
                DateTime endDateTime = DateTool.getInstance().getDateTimeByTime(posterCTModel.getEndDate());
                // Each end keeps its clock time only when it falls on today. For example, a start
                // today at 09:00 that ends on a later day gives 09:00 followed by that later day's
                // date.
                if(isSameToday(startDateTime) && isSameToday(endDateTime)){
                    //全是今天
                    strDateTime = startDateTime.toString("HH:mm") + "-" + endDateTime.toString("HH:mm");
                }else if(isSameToday(startDateTime)){
                    //开始时间是今天
                    strDateTime = startDateTime.toString("HH:mm") + "-" + endDateTime.toString("MM月dd日");
                }else if(isSameToday(endDateTime)){
                    //结束时间今天
                    strDateTime = startDateTime.toString("MM月dd日") + "-" + endDateTime.toString("HH:mm");
                }else{
                    strDateTime = startDateTime.toString("MM月dd日HH:mm") + "-" + endDateTime.toString("MM月dd日HH:mm");
                }

            }
        }else if(TextUtils.equals("todo", posterCTModel.getProduct())){
            circlebg.setVisibility(View.INVISIBLE);
            holder.setVisible(R.id.item_1ct_todo_icon,true);
            holder.setText(R.id.item_1ct_txt_appname,"1TodoS");
            DateTime dateTime = new DateTime(DateTool.getInstance().formatDate(posterCTModel.getStartDate(),"yyyy-MM-dd HH:mm"));
            strDateTime = dateTime.toString("HH:mm");
        }
        // A product that is neither value leaves strDateTime empty, so the time text is blank.
        holder.setText(R.id.item_1ct_txt_time,strDateTime);
    }

    /**
     * Compares the calendar date of dateTime with now as formatted yyyy-MM-dd strings, so the
     * result depends on the current day and on the zones of both values.
     */
    private boolean isSameToday(DateTime dateTime){
        DateTime dateTimeNow = DateTime.now();
        if(TextUtils.equals(dateTime.toString("yyyy-MM-dd"),dateTimeNow.toString("yyyy-MM-dd"))){
            return true;
        }else{
            return false;
        }
    }
}
