/*
 * Binds per-day ranking rows, each showing the day, whether the target was reached, and the time
 * spans of that day's events. The span text comes from getTimes, which turns each event's begin
 * and end strings into a short range on its own line.
 */
package com.rallarex.tomatoclock.widget.dialog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.EventTb;
import com.rallarex.tomatoclock.model.ranking.OtherRaningDataModel;

import java.util.List;

public class UserRankAdapter extends BaseQuickAdapter<OtherRaningDataModel, BaseViewHolder> {
    public UserRankAdapter() {
        super(R.layout.item_userrank);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherRaningDataModel item) {

        ImageView dImgFinish = helper.getView(R.id.item_userrank_img_finish);
        TextView dTxtUnFinish = helper.getView(R.id.item_userrank_txt_unfinish);

        // Only 1 counts as reached, and any other value shows the unfinished text; both views are
        // set each time so recycled rows stay correct.
        if (item.getIs_reach() == 1) {
            dImgFinish.setVisibility(View.VISIBLE);
            dTxtUnFinish.setVisibility(View.INVISIBLE);
        } else {
            dImgFinish.setVisibility(View.INVISIBLE);
            dTxtUnFinish.setVisibility(View.VISIBLE);
        }

        // A null or empty event list shows a dash instead.
        if (item.getList() != null && item.getList().size() > 0) {
            helper.setText(R.id.item_userrank_txt_times, getTimes(item.getList()));
        } else {
            helper.setText(R.id.item_userrank_txt_times, "-");
        }
        helper.setText(R.id.item_userrank_txt_date, item.getDay());
    }

    private String getTimes(List<EventTb> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            String start = list.get(i).getBegin_time();
            String end = list.get(i).getEnd_time();
            // Takes the five characters that end three before the string's end, e.g. a value
            // ending in "09:15:30" yields "09:15"; each time string needs at least 8 characters or
            // substring throws.
            sb.append(start.substring(start.length() - 8, start.length() - 3));
            sb.append("-");
            sb.append(end.substring(end.length() - 8, end.length() - 3));
            // A newline goes between ranges but not after the last, so two events give two lines.
            if (i != list.size() - 1)
                sb.append("\n");
        }
        return sb.toString();
    }
}
