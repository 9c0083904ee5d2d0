/*
 * Connects SleepFragment's five view fields to views found by id in the given root, and sends taps
 * on the notice icon and the start text to the fragment's onClick. unbind clears the fields and
 * listeners and may run only once per binding.
 */
package com.rallarex.tomatoclock.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.tomatoclock.R;

public class SleepFragment_ViewBinding implements Unbinder {
    private SleepFragment target;

    /**
     * References are kept only so unbind can detach their click listeners.
     */
    private View noticeImgClickView;
    private View startTxtClickView;

    /**
     * Each lookup is required: if an id is missing from source, the bind fails with a message
     * naming the field instead of leaving it null.
     */
    public SleepFragment_ViewBinding(final SleepFragment target, View source) {
        this.target = target;

        target.noticeGroup = Utils.findRequiredViewAsType(source, R.id.sleepf_group_notice, "field 'noticeGroup'", LinearLayout.class);
        View mImgNoticeView = Utils.findRequiredView(source, R.id.sleepf_img_notice, "field 'mImgNotice' and method 'onClick'");
        target.mImgNotice = Utils.castView(mImgNoticeView, R.id.sleepf_img_notice, "field 'mImgNotice'", ImageView.class);
        noticeImgClickView = mImgNoticeView;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on start does not
        // launch two countdowns.
        mImgNoticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.sleepf_txt_time, "field 'mTxtTime'", TextView.class);
        target.mTxtFinishNotice = Utils.findRequiredViewAsType(source, R.id.sleepf_txt_finishnotice, "field 'mTxtFinishNotice'", TextView.class);
        View mTxtStartView = Utils.findRequiredView(source, R.id.sleepf_txt_start, "field 'mTxtStart' and method 'onClick'");
        target.mTxtStart = Utils.castView(mTxtStartView, R.id.sleepf_txt_start, "field 'mTxtStart'", TextView.class);
        startTxtClickView = mTxtStartView;
        mTxtStartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SleepFragment target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noticeGroup = null;
        target.mImgNotice = null;
        target.mTxtTime = null;
        target.mTxtFinishNotice = null;
        target.mTxtStart = null;

        // Detaching the listeners stops late clicks from reaching a fragment whose fields are
        // already null.
        noticeImgClickView.setOnClickListener(null);
        noticeImgClickView = null;
        startTxtClickView.setOnClickListener(null);
        startTxtClickView = null;
    }
}
