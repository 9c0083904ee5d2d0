/*
 * Binds the four onboarding pages. Each item is a duration in minutes shown as hours and minutes,
 * and the page position picks the title, the time caption, the background and which views are
 * visible. Clicks on the time button and the start text are registered as child clicks, so the
 * hosting screen handles them through the adapter's child click listener.
 */
package com.rallarex.tomatoclock.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;

/**
 * @Description: 引导页翻页Adapter
 */
public class GuideApaper extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public GuideApaper(){
        super(R.layout.item_guide);
        this.addChildClickViewIds(R.id.item_guide_btntime,R.id.item_guide_txt_start);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer integer) {
        TextView txtHours = (TextView) baseViewHolder.getView(R.id.item_guide_txt_hours);
        TextView txtMinutes = (TextView) baseViewHolder.getView(R.id.item_guide_txt_minutes);
        // Minutes are split into hours and remainder: 45 shows 0 and 45, 90 shows 1 and 30, and
        // exactly 60 shows 1 and 0.
        if (integer < 60) {
            txtHours.setText("0");
            txtMinutes.setText(integer+"");
        } else if (integer > 60) {
            txtHours.setText(integer / 60 + "");
            txtMinutes.setText(integer % 60 + "");
        } else {
            txtHours.setText("1");
            txtMinutes.setText("0");
        }
        // Page content is keyed to layout position, so only positions 0 to 3 get text and
        // visibility set, and the data list must follow this page order.
        int pisition = baseViewHolder.getLayoutPosition();
        switch (pisition){
            // The first page shows the intro image and hides both the time group and the start
            // text.
            case 0:
                baseViewHolder.setText(R.id.item_guide_txt_title,"1Focus不仅仅是番茄钟");
                baseViewHolder.getView(R.id.item_guide_img_first).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.item_group_nofirst).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.item_guide_txt_start).setVisibility(View.GONE);
                break;
            case 1:
                baseViewHolder.setText(R.id.item_guide_txt_title,"没有专注力的人生，\n就仿佛睁着眼却什么都看不到！");
                baseViewHolder.setText(R.id.item_guide_txt_timetitle,"每天专注时长");
                baseViewHolder.setBackgroundResource(R.id.item_guide_group_timebg,R.drawable.ic_guide_item_clock);
                baseViewHolder.getView(R.id.item_guide_img_first).setVisibility(View.INVISIBLE);
                baseViewHolder.getView(R.id.item_group_nofirst).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.item_guide_txt_start).setVisibility(View.GONE);
                break;
            case 2:
                baseViewHolder.setText(R.id.item_guide_txt_title,"做时间的主人，\n将时间花在有意义的事情上！");
                baseViewHolder.setText(R.id.item_guide_txt_timetitle,"每天不碰手机");
                baseViewHolder.setBackgroundResource(R.id.item_guide_group_timebg,R.drawable.ic_guide_item_leavephone);
                baseViewHolder.getView(R.id.item_guide_img_first).setVisibility(View.INVISIBLE);
                baseViewHolder.getView(R.id.item_group_nofirst).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.item_guide_txt_start).setVisibility(View.GONE);
                break;
            // Only the last page shows the start text.
            case 3:
                baseViewHolder.setText(R.id.item_guide_txt_title,"健康是人生的第一财富，\n是一种动态平衡！");
                baseViewHolder.setText(R.id.item_guide_txt_timetitle,"每天睡眠");
                baseViewHolder.setBackgroundResource(R.id.item_guide_group_timebg,R.drawable.ic_guide_item_sleepbg);
                baseViewHolder.getView(R.id.item_guide_img_first).setVisibility(View.INVISIBLE);
                baseViewHolder.getView(R.id.item_group_nofirst).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.item_guide_txt_start).setVisibility(View.VISIBLE);
                break;
        }
    }
}
