/*
 * Binds the fragment's views with Butter Knife. The constructor finds each view by id in source
 * and stores it in the matching field, throwing if a required view is absent or has the wrong
 * type. Clicks on the notice icon and the start text go to onClick through debouncing listeners.
 * Those two views are kept so unbind can remove their listeners.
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

public class LeavePhoneFragment_ViewBinding implements Unbinder {
  private LeavePhoneFragment target;

  private View mImgNoticeView;

  private View mTxtStartView;

  public LeavePhoneFragment_ViewBinding(final LeavePhoneFragment target, View source) {
    this.target = target;

    View view;
    target.noticeGroup = Utils.findRequiredViewAsType(source, R.id.leavepf_group_notice, "field 'noticeGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.leavepf_img_notice, "field 'mImgNotice' and method 'onClick'");
    target.mImgNotice = Utils.castView(view, R.id.leavepf_img_notice, "field 'mImgNotice'", ImageView.class);
    mImgNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.leavepf_txt_time, "field 'mTxtTime'", TextView.class);
    target.mTxtFinishNotice = Utils.findRequiredViewAsType(source, R.id.leavepf_txt_finishnotice, "field 'mTxtFinishNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leavepf_txt_start, "field 'mTxtStart' and method 'onClick'");
    target.mTxtStart = Utils.castView(view, R.id.leavepf_txt_start, "field 'mTxtStart'", TextView.class);
    mTxtStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LeavePhoneFragment target = this.target;
    // unbind can run only once: the target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null; the countdown and tick code check mTxtTime
    // for null before writing to it.
    target.noticeGroup = null;
    target.mImgNotice = null;
    target.mTxtTime = null;
    target.mTxtFinishNotice = null;
    target.mTxtStart = null;

    mImgNoticeView.setOnClickListener(null);
    mImgNoticeView = null;
    mTxtStartView.setOnClickListener(null);
    mTxtStartView = null;
  }
}
