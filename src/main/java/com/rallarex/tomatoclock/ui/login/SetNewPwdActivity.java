/*
 * Screen for setting a new password with an SMS code: it reads the phone number and area code from
 * the launching intent, shows them in a colored hint, and starts a 60-second resend countdown
 * right away. Clicking the get-code link asks the presenter to send a code, and the presenter
 * calls back sendVerifyCodeSuccess to restart the countdown. The submit click hides the keyboard,
 * checks both fields and hands number, area, code and password to the presenter, whose success
 * callback opens LoginActivity. The password watcher and the eye icon share the icon's selected
 * state to switch the field between masked and plain text.
 */
package com.rallarex.tomatoclock.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.SetNewPwdContract;
import com.rallarex.tomatoclock.model.CountryCodeModel;
import com.rallarex.tomatoclock.presenter.SetNewPwdPresenter;
import com.rallarex.tomatoclock.tool.AppTool;
import com.rallarex.tomatoclock.tool.AssetsTool;
import com.rallarex.tomatoclock.tool.ToastManager;
import com.rallarex.tomatoclock.widget.dialog.SelectPhonePrefixDialog;

import java.util.List;

/**
 * 重置密码页面
 */
public class SetNewPwdActivity extends RxBaseActivity<SetNewPwdPresenter> implements SetNewPwdContract.IView {

    @BindView(R.id.toplayout_txt_pagehint)
    TextView mTxtTophint;
    @BindView(R.id.snpwd_txt_getcode)
    TextView mTxtGetCode;
    @BindView(R.id.snpwd_edt_code)
    EditText mEdtVerifyCode;
    @BindView(R.id.enter_pwd_et)
    EditText enterPwdEt;
    @BindView(R.id.show_pwd_iv)
    ImageView showPwdIv;
    @BindView(R.id.acc_login_tv)
    TextView accLoginTv;

    private static final int REQUEST_SET_PWD = 1;
    //获取验证码
    CountDownTimer countDownTimer;
    private SelectPhonePrefixDialog prefixDialog;
    //电话号码
    String phoneNum;
    //国际电话区号
    String phoneArea = "86";
    /**
     * Countdown length in milliseconds; with countTime the resend link counts down in one-second
     * steps.
     */
    private final int totalTime = 60000;
    //每次减去时间
    private final int countTime = 1000;

    /**
     * Builds the Dagger activity graph from the app-wide component and injects this activity's
     * dependencies.
     */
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
        // Country code data is loaded once here and handed to the prefix dialog.
        List<CountryCodeModel> data = AssetsTool.getCountryCodeData(this);
        prefixDialog = new SelectPhonePrefixDialog(this, data);

        phoneNum = getIntent().getStringExtra("phonenum");
        // Replaces the "86" default with the intent value, so the hint and both presenter calls
        // use whatever area code the caller passed.
        phoneArea = getIntent().getStringExtra("phonearea");
        setTitle("重置密码");
        // The countdown starts here, before any send request, so the resend link is disabled for
        // the first 60 seconds.
        initCountDown();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("已向手机");
        spannableStringBuilder.append("+" + phoneArea + " " + phoneNum);
        // Index 4 is the length of the leading four-character prefix, so only the "+area number"
        // part is colored, e.g. "+86 13800000000"; SPAN_INCLUSIVE_EXCLUSIVE keeps the suffix
        // appended next out of the span.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTheme)), 4, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("发送短信验证码");
        mTxtTophint.setText(spannableStringBuilder);

        // Enabled only once the password field first gets text; it is not disabled again when the
        // field is cleared, so updateUserPassWord still checks for empty input.
        accLoginTv.setEnabled(false);
        enterPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    accLoginTv.setEnabled(true);
                    showPwdIv.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the field hides the eye icon, unselects it and resets the field to
                    // masked, so the next password typed starts hidden.
                    showPwdIv.setVisibility(View.GONE);
                    showPwdIv.setSelected(false);
                    enterPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

            }
        });

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_setnewpwd;
    }


    @OnClick({R.id.snpwd_txt_getcode, R.id.show_pwd_iv, R.id.acc_login_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.snpwd_txt_getcode:
                // The countdown restarts only when the presenter calls sendVerifyCodeSuccess.
                mPresenter.sendVerifyCode(phoneNum, phoneArea, "3");
                break;
            case R.id.show_pwd_iv:
                isShowPwd();
                break;
            case R.id.acc_login_tv:
                // The keyboard is hidden before validation so a toast or the next screen is not
                // covered.
                AppTool.hideInput(this);
                updateUserPassWord();
                break;
        }
    }


    private void updateUserPassWord() {
        String verifyCode = mEdtVerifyCode.getText().toString();
        String passWord = enterPwdEt.getText().toString();
        // Both the code and the password must be non-empty; otherwise a toast is shown and nothing
        // is sent.
        if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(passWord)) {
            ToastManager.shortShow("请完善您的信息");
        } else {
            mPresenter.updateUserPassWord(phoneNum, phoneArea, verifyCode, passWord);
        }
    }

    private void isShowPwd() {
        // Toggling works only with text present; the icon's selected state is the only record of
        // whether the password is shown.
        if (enterPwdEt.getText().length() > 0) {
            showPwdIv.setSelected(!showPwdIv.isSelected());
            if (showPwdIv.isSelected()) {
                enterPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                enterPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Changing the input type can move the caret, so it is put back at the end of the
            // text.
            enterPwdEt.setSelection(enterPwdEt.getText().length());
        } else {
            ToastManager.shortShow(getString(R.string.enter_pwd));
        }
    }


    private void initCountDown() {
        countDownTimer = new CountDownTimer(totalTime, countTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTxtGetCode.setAlpha(0.5f);
                // Clicks are blocked while counting down; onFinish restores alpha, clickability
                // and the resend text.
                mTxtGetCode.setClickable(false);
                // Seconds shown are the remaining milliseconds divided by 1000 and truncated, e.g.
                // 42310 ms shows 42.
                mTxtGetCode.setText(getString(R.string.resend_verify_suffix, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                mTxtGetCode.setAlpha(1f);
                mTxtGetCode.setClickable(true);
                mTxtGetCode.setText(getString(R.string.resend_verify));
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only if showing; cancelling the timer stops onTick and onFinish
        // from touching the views after the activity is gone.
        if (prefixDialog != null && prefixDialog.isShowing()) {
            prefixDialog.dismiss();
            prefixDialog = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void sendVerifyCodeSuccess() {
        // Restarts the resend countdown from its full length once the presenter reports the code
        // was sent.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void updateUserPassWordSuccess() {
        // Opens the login screen; this activity is not finished here.
        startActivity(new Intent(this, LoginActivity.class));
    }
}
