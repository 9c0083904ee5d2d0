/*
 * Assigns the four view fields of EnterVerifyActivity from the view tree and sends taps on the
 * resend link to onViewClicked. unbind nulls those fields and removes the listener.
 */
package com.rallarex.tomatoclock.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.widget.VerifyCodeLayout;

public class EnterVerifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EnterVerifyActivity target;

  private View resendVerifyView;

  public EnterVerifyActivity_ViewBinding(EnterVerifyActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public EnterVerifyActivity_ViewBinding(final EnterVerifyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTxtTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.toplayout_txt_toptitle, "field 'mTxtTopCenterTitle'", TextView.class);
    target.sendPhoneTv = Utils.findRequiredViewAsType(source, R.id.send_phone_tv, "field 'sendPhoneTv'", TextView.class);
    View view;
    // The resend view serves as both a field and a click target, so it is found once, kept for
    // unbind, and cast separately for the field.
    view = Utils.findRequiredView(source, R.id.resend_verify_tv, "field 'resendVerify' and method 'onViewClicked'");
    target.resendVerify = Utils.castView(view, R.id.resend_verify_tv, "field 'resendVerify'", TextView.class);
    resendVerifyView = view;
    // The debouncing listener forwards the tap to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType fails if the id is missing or not a VerifyCodeLayout, so a layout
    // mismatch shows up at bind time.
    target.verifyCodeLayout = Utils.findRequiredViewAsType(source, R.id.verify_code_layout, "field 'verifyCodeLayout'", VerifyCodeLayout.class);
  }

  @Override
  public void unbind() {
    EnterVerifyActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTopCenterTitle = null;
    target.sendPhoneTv = null;
    target.resendVerify = null;
    target.verifyCodeLayout = null;

    // The listener is removed so the resend view no longer holds the activity through the
    // anonymous class.
    resendVerifyView.setOnClickListener(null);
    resendVerifyView = null;

    super.unbind();
  }
}
