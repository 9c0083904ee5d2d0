/*
 * Binds SetNewPwdActivity's annotated fields to views under the given root and routes clicks on
 * the get-code link, eye icon and submit button to its onViewClicked. The constructor must run
 * before the activity touches those fields; unbind reverses it, nulling each field and listener so
 * the views no longer reference the activity, and it may be called only once.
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

public class SetNewPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetNewPwdActivity target;

  private View getCodeView;
  private View showPwdView;
  private View accLoginView;

  public SetNewPwdActivity_ViewBinding(SetNewPwdActivity target) {
    // Defaults the root to the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SetNewPwdActivity_ViewBinding(final SetNewPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent, naming the field in the message.
    target.mTxtTophint = Utils.findRequiredViewAsType(source, R.id.toplayout_txt_pagehint, "field 'mTxtTophint'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.snpwd_txt_getcode, "field 'mTxtGetCode' and method 'onViewClicked'");
    target.mTxtGetCode = Utils.castView(view, R.id.snpwd_txt_getcode, "field 'mTxtGetCode'", TextView.class);
    // The clickable view is kept so unbind can remove its listener.
    getCodeView = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled, so a fast
    // double tap does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEdtVerifyCode = Utils.findRequiredViewAsType(source, R.id.snpwd_edt_code, "field 'mEdtVerifyCode'", EditText.class);
    target.enterPwdEt = Utils.findRequiredViewAsType(source, R.id.enter_pwd_et, "field 'enterPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_pwd_iv, "field 'showPwdIv' and method 'onViewClicked'");
    target.showPwdIv = Utils.castView(view, R.id.show_pwd_iv, "field 'showPwdIv'", ImageView.class);
    showPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.acc_login_tv, "field 'accLoginTv' and method 'onViewClicked'");
    target.accLoginTv = Utils.castView(view, R.id.acc_login_tv, "field 'accLoginTv'", TextView.class);
    accLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SetNewPwdActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTophint = null;
    target.mTxtGetCode = null;
    target.mEdtVerifyCode = null;
    target.enterPwdEt = null;
    target.showPwdIv = null;
    target.accLoginTv = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    showPwdView.setOnClickListener(null);
    showPwdView = null;
    accLoginView.setOnClickListener(null);
    accLoginView = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
