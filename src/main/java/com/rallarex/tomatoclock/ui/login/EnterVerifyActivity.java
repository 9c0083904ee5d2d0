/*
 * Screen where the user types an SMS code for one of four flows, chosen by the verify_type extra.
 * When VerifyCodeLayout reports full input, the code is stored in mVerifyCode and routed: the
 * forget-password flow opens password reset for a result, and the other flows call the presenter.
 * A 60-second CountDown disables the resend link; it starts when the screen opens and again after
 * each successful resend. Presenter callbacks go to BindWxActivity when has_wx is 0, and otherwise
 * to the home screen or UserInfoActivity.
 */
package com.rallarex.tomatoclock.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.VerifyContract;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.presenter.VerifyPresenter;
import com.rallarex.tomatoclock.tool.JumpActivityTool;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.setting.UserInfoActivity;
import com.rallarex.tomatoclock.widget.VerifyCodeLayout;

/**
 * 写验证码界面
 * 四种类型：验证码登录：type = 1；忘记密码后的校验码：type = 2；微信登录后绑定手机号：type = 3；更换手机号：type = 4
 */
public class EnterVerifyActivity extends RxBaseActivity<VerifyPresenter> implements VerifyContract.IView {

  /**
   * These values are compared with the verify_type extra; they are public and static but not
   * final.
   */
  public static int TYPE_LOGIN = 1;//验证码登录
  public static int TYPE_FORGET_PWD = 2;//忘记密码
  public static int TYPE_ADDMOBILE = 3;//微信登录后绑定手机号
  public static int TYPE_CHANGEMOBILE = 4;//更改手机号
  /**
   * Request code for password reset; a RESULT_OK from it makes this screen finish with RESULT_OK
   * too.
   */
  private static final int REQUEST_SET_NEW_PWD = 0x01;//进入到设置新密码

  @BindView(R.id.toplayout_txt_toptitle)
  TextView mTxtTopCenterTitle;
  @BindView(R.id.send_phone_tv)
  TextView sendPhoneTv;
  @BindView(R.id.resend_verify_tv)
  TextView resendVerify;
  @BindView(R.id.verify_code_layout)
  VerifyCodeLayout verifyCodeLayout;

  private String phoneNum;
  private String phoneArea;
  private String wxInfo;//微信信息

  private int type;
  private Lifecycle lifecycle;

  /**
   * 60000 ms in total, with a tick every 1000 ms.
   */
  private final int totalTime = 60 * 1000;
  private final int countTime = 1000;
  private CountDown countDown;

  @Override
  protected int setContentViewId() {
    return R.layout.activity_enter_verify;
  }

  @Override
  protected void inject() {
    DaggerActivityComponent.builder()
            .activityModule(new ActivityModule(this))
            .appComponent(GlobalAppComponent.getAppComponent())
            .build()
            .inject(this);
  }

  @Override
  protected void initParams() {
    setTitle("输入验证码");
    Intent intent = getIntent();
    // A missing extra falls back to the code-login flow.
    type = intent.getIntExtra("verify_type", TYPE_LOGIN);
    phoneNum = intent.getStringExtra("phonenum");
    phoneArea = intent.getStringExtra("phonearea");
    wxInfo = intent.getStringExtra("wxinfo");
    // The hint showing the target number is set only when a number was passed.
    if (!TextUtils.isEmpty(phoneNum)) {
      sendPhoneTv.setText(getResources().getString(R.string.send_phone_num, phoneNum));
    }
    if (type == TYPE_CHANGEMOBILE) {
      mTxtTopCenterTitle.setText("更换手机号");
      setLeftBackImg(R.drawable.ic_back);
    }
    lifecycle = getLifecycle();
    // VerifyCodeLayout observes the activity lifecycle; it is removed again in onDestroy.
    lifecycle.addObserver(verifyCodeLayout);
    // The timer is built before the click handler and started at once, so the resend link is
    // disabled as soon as the screen opens.
    initCountDown();
    initClick();
  }

  private String PARAM_PHONE = "phone";
  /**
   * Last complete code entered; it is passed on to BindWxActivity when the account has no WeChat
   * link.
   */
  private String mVerifyCode = "";

  private void initClick() {
    // The lambda parameter shadows the field, so this.mVerifyCode is needed to store it.
    verifyCodeLayout.setOnInputOverListener(mVerifyCode -> {
      LogTool.e(getLocalClassName(), mVerifyCode);
      this.mVerifyCode = mVerifyCode;
      if (type == TYPE_FORGET_PWD) {//重置密码界面
        JumpActivityTool.startForgetPwdActivity(this, phoneNum, phoneArea, mVerifyCode, REQUEST_SET_NEW_PWD, "");
      } else if (type == TYPE_LOGIN) {
        //判断是否走微信
        mPresenter.userVerifyLogin(phoneNum, phoneArea, mVerifyCode);
      } else if (type == TYPE_ADDMOBILE) {//微信登录
        mPresenter.loginByWeChatAddMobile(phoneNum, phoneArea, mVerifyCode, wxInfo);
      } else if (type == TYPE_CHANGEMOBILE) {//更改手机号
        mPresenter.updateUserPhone(phoneNum, phoneArea, mVerifyCode);
      }
    });
  }

  @Override
  public void userVerifyLoginSuccess(LoginModel loginModel) {
    if (loginModel != null) {
      // A has_wx of 0 opens BindWxActivity with the same code and isFromType 1, which makes it use
      // code login there.
      if (loginModel.getHas_wx() == 0) {//跳转绑定微信
        JumpActivityTool.startBindWxActivity(this, phoneNum, phoneArea, mVerifyCode, 1);
      } else {
        JumpActivityTool.startHomeActivity(this, loginModel);
      }
    }
  }

  @Override
  public void loginByWeChatAddMobileSuccess(LoginModel loginModel) {
    if (loginModel != null) {
      JumpActivityTool.startHomeActivity(this, loginModel);
    }
  }

  @Override
  public void sendVerifyCodeSuccess() {
    startCountDown();
  }

  @Override
  public void updateUserPhoneSuccess() {
    // The new number is saved locally before UserInfoActivity opens; this screen is not finished.
    MkvTool.saveUserMobile(phoneNum);
    Intent i = new Intent(this, UserInfoActivity.class);
    startActivity(i);
  }




  @OnClick({R.id.resend_verify_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.resend_verify_tv:
        // Maps the flow to the code type sent to the server: forget password "3", login "5", add
        // mobile "1", change mobile "2"; any other type sends the empty string.
        String verifyType = "";
        if (type == TYPE_FORGET_PWD) {
          verifyType = "3";//修改密码
        } else if (type == TYPE_LOGIN) {
          verifyType = "5";//登录
        } else if (type == TYPE_ADDMOBILE) {
          verifyType = "1";
        } else if (type == TYPE_CHANGEMOBILE) {
          verifyType = "2";//更换手机号
        }
        mPresenter.sendVerifyCode(phoneNum, phoneArea, verifyType);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful reset closes this screen; a cancelled one leaves the user here to try
    // again.
    if (requestCode == REQUEST_SET_NEW_PWD && resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      finish();
    }
  }

  private void initCountDown() {
    countDown = new CountDown(totalTime, countTime, new CountDown.OnCountDownListener() {
      @Override
      public void onTick(long millisUntilFinished) {
        // Each tick greys out and disables the link and shows whole seconds left, e.g. 59000 ms
        // shows "59".
        resendVerify.setTextColor(getResources().getColor(R.color.colorWhite_50));
        resendVerify.setClickable(false);
        resendVerify.setText(getString(R.string.resend_verify_suffix, String.valueOf(millisUntilFinished / 1000)));
      }

      @Override
      public void onFinish() {
        // At the end the link turns white, becomes clickable and gets its plain text back.
        resendVerify.setTextColor(getResources().getColor(R.color.colorWhite));
        resendVerify.setClickable(true);
        resendVerify.setText(getString(R.string.resend_verify));
      }
    });
    startCountDown();
  }

  private void startCountDown() {
    if (countDown != null) {
      // start restarts the full 60 seconds. The manual onTick(1000) disables the link right away,
      // showing 1 second until the timer's own first tick replaces the text.
      countDown.start().onTick(countTime);
    }
  }

  @Override
  protected void onDestroy() {
    // Removed before super.onDestroy, which unbinds verifyCodeLayout.
    lifecycle.removeObserver(verifyCodeLayout);
    super.onDestroy();
    // Clearing the listener means any later tick or finish no longer touches this activity's
    // views.
    if (countDown != null) {
      countDown.clearListener();
      countDown = null;
    }
  }

  /**
   * Wraps CountDownTimer and forwards ticks and finish to a listener, checking for null so
   * clearListener silences it.
   */
  static class CountDown extends CountDownTimer {
    private OnCountDownListener listener;

    public CountDown(long millisInFuture, long countDownInterval, OnCountDownListener listener) {
      super(millisInFuture, countDownInterval);
      this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
      if (listener != null) {
        listener.onTick(millisUntilFinished);
      }
    }

    @Override
    public void onFinish() {
      if (listener != null) {
        listener.onFinish();
      }
    }

    interface OnCountDownListener {
      void onTick(long millisUntilFinished);

      void onFinish();
    }

    /**
     * After this call, onTick and onFinish do nothing.
     */
    public void clearListener() {
      if (listener != null) {
        listener = null;
      }
    }
  }
}
