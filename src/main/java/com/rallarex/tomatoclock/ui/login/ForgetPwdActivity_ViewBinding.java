/*
 * Connects ForgetPwdActivity's annotated fields to views in its layout and routes clicks from the
 * four clickable views to its onViewClicked. The constructor looks each view up by id and throws
 * if a required view is missing or has the wrong type. It keeps the clickable views so unbind can
 * detach their listeners. unbind clears the activity's fields and throws if called a second time.
 */
package com.rallarex.tomatoclock.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class ForgetPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ForgetPwdActivity target;

  private View view7f0901c1;

  private View view7f0901bf;

  private View view7f0901c2;

  private View view7f0901c3;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with this field description if the id is absent or the view is not a TextView.
    target.mTxtTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.toplayout_txt_toptitle, "field 'mTxtTopCenterTitle'", TextView.class);
    target.mTxtPageHint = Utils.findRequiredViewAsType(source, R.id.toplayout_txt_pagehint, "field 'mTxtPageHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.find_login_phonePrefix, "field 'findLoginPhonePrefix' and method 'onViewClicked'");
    target.findLoginPhonePrefix = Utils.castView(view, R.id.find_login_phonePrefix, "field 'findLoginPhonePrefix'", TextView.class);
    view7f0901c1 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap on send issues one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.findEnterPhone = Utils.findRequiredViewAsType(source, R.id.find_enter_phone, "field 'findEnterPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.find_send_verify, "field 'findSendVerify' and method 'onViewClicked'");
    target.findSendVerify = Utils.castView(view, R.id.find_send_verify, "field 'findSendVerify'", TextView.class);
    view7f0901c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_delete_iv, "field 'findDelIv' and method 'onViewClicked'");
    target.findDelIv = Utils.castView(view, R.id.find_delete_iv, "field 'findDelIv'", ImageView.class);
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_show_pwd_iv, "field 'findShowPwdIv' and method 'onViewClicked'");
    target.findShowPwdIv = Utils.castView(view, R.id.find_show_pwd_iv, "field 'findShowPwdIv'", ImageView.class);
    view7f0901c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first and super.unbind runs last, after this class has released everything
    // it holds.
    target.mTxtTopCenterTitle = null;
    target.mTxtPageHint = null;
    target.findLoginPhonePrefix = null;
    target.findEnterPhone = null;
    target.findSendVerify = null;
    target.findDelIv = null;
    target.findShowPwdIv = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    view7f0901c1.setOnClickListener(null);
    view7f0901c1 = null;
    view7f0901c2.setOnClickListener(null);
    view7f0901c2 = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f0901c3.setOnClickListener(null);
    view7f0901c3 = null;

    super.unbind();
  }
}
