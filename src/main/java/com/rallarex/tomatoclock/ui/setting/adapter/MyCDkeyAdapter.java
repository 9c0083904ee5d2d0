/*
 * Lists activation codes in one of two modes fixed at construction. With showType 1, each row
 * shows a code type with its count and unit, and the copy button is hidden. Any other value shows
 * the individual code, and whether it is used sets the text tint, whether the copy or the copied
 * label shows, and whether a used-at time appears.
 */
package com.rallarex.tomatoclock.ui.setting.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.MyCDkeyModel;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MyCDkeyAdapter extends BaseQuickAdapter<MyCDkeyModel, BaseViewHolder> {

    /**
     * Only 1 is tested, so every other value, 0 included, selects the per-code mode.
     */
    private int showType;

    public MyCDkeyAdapter(int showType) {
        super(R.layout.item_mycdkey);
        this.showType = showType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCDkeyModel item) {
        if (showType == 1) {
            helper.setText(R.id.item_mycdkey_txt_cdkeytype, item.getType_name());
            helper.setText(R.id.item_mycdkey_txt_num, item.getTotal());
            // setGone(id, true) hides the view and setGone(id, false) shows it.
            helper.setGone(R.id.item_mycdkey_txt_copycode, true);
            helper.setVisible(R.id.item_mycdkey_txt_num_unit, true);
            helper.setVisible(R.id.item_mycdkey_txt_num, true);
        } else {
            helper.setText(R.id.item_mycdkey_txt_cdkeytype, item.getType_name());
            TextView code = helper.getView(R.id.item_mycdkey_txt_cdkeycode);
            TextView copy = helper.getView(R.id.item_mycdkey_txt_copycode);
            TextView copyed = helper.getView(R.id.item_mycdkey_txt_copyed);
            code.setVisibility(View.VISIBLE);
            code.setText(item.getCode());
            // Any nonzero is_used value goes to the used branch, not only 1.
            if (item.getIs_used() == 0) {//未使用
                helper.setTextColorRes(R.id.item_mycdkey_txt_cdkeytype, R.color.colorWhite);
                code.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                copy.setVisibility(View.VISIBLE);
                copyed.setVisibility(View.GONE);
                // The time is hidden for unused codes so that a recycled row from a used code does
                // not keep showing its time.
                helper.setGone(R.id.item_mycdkey_txt_copyed_time, true);
            } else {
                helper.setTextColorRes(R.id.item_mycdkey_txt_cdkeytype, R.color.colorWhite_50);
                code.setTextColor(getContext().getResources().getColor(R.color.colorWhite_50));
                copy.setVisibility(View.GONE);
                copyed.setVisibility(View.VISIBLE);
                // The text is set before the view is shown, so a stale time is never visible.
                helper.setText(R.id.item_mycdkey_txt_copyed_time, getUsedTime(item.getUpdate_time()));
                helper.setGone(R.id.item_mycdkey_txt_copyed_time, false);
            }
        }

    }

    /**
     * Seconds are dropped, not rounded. DateTime.parse throws IllegalArgumentException when the
     * text does not match the pattern exactly, so the update_time of every used code must follow
     * it. Parsing and printing use the same default zone, so the fields carry over without a time
     * shift.
     */
    private String getUsedTime(String time) {  // "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd HH:mm"
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime date = DateTime.parse(time, dtf);
        return date.toString("yyyy.MM.dd HH:mm");
    }
}
