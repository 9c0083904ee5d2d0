/*
 * Assigns StatisticFragment's five view fields from views looked up by id in the given root, with
 * no click handling; unbind sets them back to null and can be called only once.
 */
package com.rallarex.tomatoclock.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallarex.tomatoclock.R;

public class StatisticFragment_ViewBinding implements Unbinder {
    private StatisticFragment target;

    /**
     * Every lookup is required and type-checked, so a missing id or a view of the wrong type fails
     * here with the field's name.
     */
    public StatisticFragment_ViewBinding(StatisticFragment target, View source) {
        this.target = target;

        target.mGroupTop = Utils.findRequiredViewAsType(source, R.id.statisticf_group_top, "field 'mGroupTop'", ConstraintLayout.class);
        target.mImgVipNoticeBg = Utils.findRequiredViewAsType(source, R.id.statisticf_img_vipnotice_bg, "field 'mImgVipNoticeBg'", ImageView.class);
        target.mTxtVipGobuy = Utils.findRequiredViewAsType(source, R.id.statisticf_vipnotice_txt_gobuy, "field 'mTxtVipGobuy'", TextView.class);
        target.mGroupVipNotice = Utils.findRequiredViewAsType(source, R.id.statisticf_group_vipnotice, "field 'mGroupVipNotice'", Group.class);
        target.tvTotalFocusHourForDay = Utils.findRequiredViewAsType(source, R.id.tv_day_total_focus_hour, "field 'tvTotalFocusHourForDay'", TextView.class);
    }

    @Override
    public void unbind() {
        StatisticFragment target = this.target;
        // target doubles as the bound flag: it is null after the first unbind, so a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroupTop = null;
        target.mImgVipNoticeBg = null;
        target.mTxtVipGobuy = null;
        target.mGroupVipNotice = null;
        target.tvTotalFocusHourForDay = null;
    }
}
