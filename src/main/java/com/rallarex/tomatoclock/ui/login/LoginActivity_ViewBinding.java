/*
 * Connects LoginActivity's view fields to the views of its layout and sends the clicks of nine of
 * those views to its onViewClicked. The constructor looks up each view by id under the given root
 * and casts it to the field's type. For clickable views it also keeps the view so the listener can
 * be removed later. unbind undoes all of this once: it nulls every field and listener and then
 * calls the base class, and a second call throws.
 */
package com.rallarex.tomatoclock.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private LoginActivity target;

  /**
   * The nine views that had listeners attached, kept only so unbind can detach those listeners.
   */
  private View loginPhonePrefixClick;
  private View sendVerifyTvClick;
  private View wxLoginIvClick;
  private View mImgCleanClick;
  private View mImgCloseClick;
  private View showPwdIvClick;
  private View mTxtForgetPwdClick;
  private View mTxtTabYzmClick;
  private View mTxtTabPwdClick;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the activity content are
   * found. The content view must already be set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The base class binds its own views first. Each lookup below throws, naming the field, if the
    // id is missing or the view has the wrong type, so a layout mismatch fails at bind time rather
    // than as a later null.
    super(target, source);
    this.target = target;

    target.enterPhone = Utils.findRequiredViewAsType(source, R.id.enter_phone, "field 'enterPhone'", EditText.class);
    // Reused as a scratch variable for each clickable view's lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.login_phonePrefix, "field 'loginPhonePrefix' and method 'onViewClicked'");
    target.loginPhonePrefix = Utils.castView(view, R.id.login_phonePrefix, "field 'loginPhonePrefix'", TextView.class);
    loginPhonePrefixClick = view;
    // The debouncing listener ignores clicks that arrive again before clicking is re-enabled on
    // the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener passes the clicked view, and onViewClicked switches on its id, so all
        // nine share one handler.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_verify_tv, "field 'sendVerifyTv' and method 'onViewClicked'");
    target.sendVerifyTv = Utils.castView(view, R.id.send_verify_tv, "field 'sendVerifyTv'", TextView.class);
    sendVerifyTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are only looked up and cast, and no reference is kept for them.
    target.agreeClauseTv = Utils.findRequiredViewAsType(source, R.id.agree_clause_tv, "field 'agreeClauseTv'", CheckBox.class);
    target.thirdLoginTv = Utils.findRequiredViewAsType(source, R.id.third_login_tv, "field 'thirdLoginTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_login_iv, "field 'wxLoginIv' and method 'onViewClicked'");
    target.wxLoginIv = Utils.castView(view, R.id.wx_login_iv, "field 'wxLoginIv'", ImageView.class);
    wxLoginIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'mImgClean' and method 'onViewClicked'");
    target.mImgClean = Utils.castView(view, R.id.delete_iv, "field 'mImgClean'", ImageView.class);
    mImgCleanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toplayout_img_close, "field 'mImgClose' and method 'onViewClicked'");
    target.mImgClose = Utils.castView(view, R.id.toplayout_img_close, "field 'mImgClose'", ImageView.class);
    mImgCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mImgEdtGroup = Utils.findRequiredViewAsType(source, R.id.login_img_edtgroup, "field 'mImgEdtGroup'", ImageView.class);
    target.enterPwdEt = Utils.findRequiredViewAsType(source, R.id.enter_pwd_et, "field 'enterPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_pwd_iv, "field 'showPwdIv' and method 'onViewClicked'");
    target.showPwdIv = Utils.castView(view, R.id.show_pwd_iv, "field 'showPwdIv'", ImageView.class);
    showPwdIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTxtPwdPrefix = Utils.findRequiredViewAsType(source, R.id.login_pwd_prefix, "field 'mTxtPwdPrefix'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "field 'mTxtForgetPwd' and method 'onViewClicked'");
    target.mTxtForgetPwd = Utils.castView(view, R.id.forget_pwd_tv, "field 'mTxtForgetPwd'", TextView.class);
    mTxtForgetPwdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_txt_tab_yzm, "field 'mTxtTabYzm' and method 'onViewClicked'");
    target.mTxtTabYzm = Utils.castView(view, R.id.login_txt_tab_yzm, "field 'mTxtTabYzm'", TextView.class);
    mTxtTabYzmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_txt_tab_pwd, "field 'mTxtTabPwd' and method 'onViewClicked'");
    target.mTxtTabPwd = Utils.castView(view, R.id.login_txt_tab_pwd, "field 'mTxtTabPwd'", TextView.class);
    mTxtTabPwdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object is still alive.
    target.enterPhone = null;
    target.loginPhonePrefix = null;
    target.sendVerifyTv = null;
    target.agreeClauseTv = null;
    target.thirdLoginTv = null;
    target.wxLoginIv = null;
    target.mImgClean = null;
    target.mImgClose = null;
    target.mImgEdtGroup = null;
    target.enterPwdEt = null;
    target.showPwdIv = null;
    target.mTxtPwdPrefix = null;
    target.mTxtForgetPwd = null;
    target.mTxtTabYzm = null;
    target.mTxtTabPwd = null;

    // Each listener is removed from the view kept at bind time, and then that reference is
    // dropped.
    loginPhonePrefixClick.setOnClickListener(null);
    loginPhonePrefixClick = null;
    sendVerifyTvClick.setOnClickListener(null);
    sendVerifyTvClick = null;
    wxLoginIvClick.setOnClickListener(null);
    wxLoginIvClick = null;
    mImgCleanClick.setOnClickListener(null);
    mImgCleanClick = null;
    mImgCloseClick.setOnClickListener(null);
    mImgCloseClick = null;
    showPwdIvClick.setOnClickListener(null);
    showPwdIvClick = null;
    mTxtForgetPwdClick.setOnClickListener(null);
    mTxtForgetPwdClick = null;
    mTxtTabYzmClick.setOnClickListener(null);
    mTxtTabYzmClick = null;
    mTxtTabPwdClick.setOnClickListener(null);
    mTxtTabPwdClick = null;

    // The base class bindings are cleared last, after this class's own.
    super.unbind();
  }
}
