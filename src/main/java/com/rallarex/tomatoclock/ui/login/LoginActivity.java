/*
 * Phone login screen with two modes on one form: requesting a verification code for the phone
 * number, or signing in with phone number and password, plus a WeChat authorization login. The
 * flag isPwdLanding selects the mode. The tab clicks toggle it and restyle the form, and both text
 * watchers read it to decide when the single action button is enabled. Clicks go through
 * onViewClicked, which requires the agreement checkbox before any login path and hands the work to
 * mPresenter, which comes from RxBaseActivity. The presenter answers through the
 * LoginContract.IView callbacks, which open the next screen.
 */
package com.rallarex.tomatoclock.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.LoginContract;
import com.rallarex.tomatoclock.model.CountryCodeModel;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.presenter.LoginPresenter;
import com.rallarex.tomatoclock.tool.AppTool;
import com.rallarex.tomatoclock.tool.AssetsTool;
import com.rallarex.tomatoclock.tool.JumpActivityTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.ToastManager;
import com.rallarex.tomatoclock.widget.dialog.SelectPhonePrefixDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.List;

public class LoginActivity extends RxBaseActivity<LoginPresenter> implements LoginContract.IView {
    /**
     * WeChat API handle, created and registered in initParams. It is used for the installed check
     * and to send the auth request, so initParams must have run before those clicks.
     */
    private IWXAPI api;
    @BindView(R.id.enter_phone)
    EditText enterPhone;
    @BindView(R.id.login_phonePrefix)
    TextView loginPhonePrefix;
    @BindView(R.id.send_verify_tv)
    TextView sendVerifyTv;
    @BindView(R.id.agree_clause_tv)
    CheckBox agreeClauseTv;
    @BindView(R.id.third_login_tv)
    TextView thirdLoginTv;
    @BindView(R.id.wx_login_iv)
    ImageView wxLoginIv;
    @BindView(R.id.delete_iv)
    ImageView mImgClean;
    @BindView(R.id.toplayout_img_close)
    ImageView mImgClose;
    @BindView(R.id.login_img_edtgroup)
    ImageView mImgEdtGroup;
    @BindView(R.id.enter_pwd_et)
    EditText enterPwdEt;
    @BindView(R.id.show_pwd_iv)
    ImageView showPwdIv;
    @BindView(R.id.login_pwd_prefix)
    TextView mTxtPwdPrefix;
    @BindView(R.id.forget_pwd_tv)
    TextView mTxtForgetPwd;
    @BindView(R.id.login_txt_tab_pwd)
    TextView mTxtTabPwd;
    @BindView(R.id.login_txt_tab_yzm)
    TextView mTxtTabYzm;

    /**
     * Country calling code without the plus sign. It starts as 86 and is replaced by the prefix
     * dialog callback, e.g. "+852" becomes "852". It is sent with every verify, login and
     * forgot-password request.
     */
    String phoneArea = "86";
    /**
     * Copied from the phone field only when an action runs. The presenter success callbacks reuse
     * this last stored value instead of reading the field again, and it stays null until some
     * action has set it.
     */
    String phoneNum;
    /**
     * Kept after accountLogin so that accountLoginSuccess can pass it on to the bind screen.
     */
    String password;
    /**
     * false means verification-code mode and true means password mode. Only the two tab clicks
     * change it.
     */
    boolean isPwdLanding = false;
    private SelectPhonePrefixDialog prefixDialog;

    /**
     * onActivityResult compares against this request code, and a RESULT_OK for it closes this
     * screen.
     */
    private static final int REQUST_ENTER_VERIFY = 1;
    /**
     * Loaded once from assets in initParams and handed to the prefix dialog.
     */
    List<CountryCodeModel> countryCodeModelList;

    @Override
    protected void inject() {
        // Builds the activity-scoped component on top of the app-wide component and injects this
        // activity's dependencies.
        DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(GlobalAppComponent.getAppComponent())
                .build()
                .inject(this);
    }


    @Override
    protected void initParams() {
        countryCodeModelList = AssetsTool.getCountryCodeData(this);
        // The dialog is created once here and reused by every prefix click.
        prefixDialog = new SelectPhonePrefixDialog(this, countryCodeModelList);

        setTitle("您好！欢迎使用1Focus");
        setLeftBackImgGone();
        mImgClose.setVisibility(View.VISIBLE);
        // Turns the two bracketed titles in the checkbox text into tappable links.
        initAgreement();
        //初始化微信登录
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // The app is registered under the same id used to create the handle. This must happen
        // before sendReq in login().
        api.registerApp("YOUR_WX_APP_ID");

        enterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In code mode any non-empty phone enables the button. In password mode the
                // password must also be non-empty, and if it is empty the enabled state is left as
                // it was.
                if (s.length() > 0) {
                    mImgClean.setVisibility(View.VISIBLE);
                    if (isPwdLanding) {
                        if (enterPwdEt.getText().length() > 0) {
                            sendVerifyTv.setEnabled(true);
                        }
                    } else {
                        sendVerifyTv.setEnabled(true);
                    }
                } else {
                    // Emptying the phone hides the clear icon and disables the button in both
                    // modes.
                    mImgClean.setVisibility(View.GONE);
                    sendVerifyTv.setEnabled(false);
                }
            }
        });

        enterPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher for the password field. A non-empty password shows the
                // eye icon, and in password mode it enables the button only if the phone is
                // non-empty.
                if (s.length() > 0) {
                    showPwdIv.setVisibility(View.VISIBLE);
                    if (isPwdLanding) {
                        if (enterPhone.getText().length() > 0) {
                            sendVerifyTv.setEnabled(true);
                        }
                    } else {
                        sendVerifyTv.setEnabled(true);
                    }
                } else {
                    sendVerifyTv.setEnabled(false);
                    showPwdIv.setVisibility(View.GONE);
                    //回复初始状态
                    showPwdIv.setSelected(false);
                    // Masks the field again, so a new password starts hidden even if the previous
                    // one was shown.
                    enterPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_login;
    }

    /**
     * Every bound click arrives here through the view binding and is dispatched on the view id.
     */
    @OnClick({R.id.login_phonePrefix, R.id.send_verify_tv, R.id.wx_login_iv, R.id.delete_iv, R.id.toplayout_img_close, R.id.show_pwd_iv, R.id.forget_pwd_tv, R.id.login_txt_tab_yzm, R.id.login_txt_tab_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_phonePrefix:
                prefixDialog.show();
                // The callback is attached on each prefix click. It receives text such as "+1",
                // shows it, and stores it without the plus.
                prefixDialog.setOnPrefixCallback(s -> {
                    loginPhonePrefix.setText(s);
                    phoneArea = s.replace("+", "");
                });
                break;
            case R.id.send_verify_tv:
                // The keyboard is hidden before the agreement check, so it closes even when the
                // action is blocked.
                AppTool.hideInput(this);
                // Neither code sending nor password login runs until the agreement is checked.
                // Otherwise only a toast is shown.
                if (!agreeClauseTv.isChecked()) {
                    ToastManager.shortShow("请先阅读并同意《用户协议》和《隐私条款》");
                    return;
                }
                if (isPwdLanding) {
                    accountLogin();
                } else {
                    sendVerify();
                }
                break;
            case R.id.wx_login_iv:
                if (!agreeClauseTv.isChecked()) {
                    ToastManager.shortShow("请先阅读并同意《用户协议》和《隐私条款》");
                    return;
                }
                // The WeChat path first requires the agreement, then needs the WeChat app to be
                // installed before it sends the auth request.
                if (!api.isWXAppInstalled()) {
                    ToastManager.shortShow("你的设备没有安装微信，请先下载微信");
                } else {
                    login();
                }
                break;
            case R.id.delete_iv:
                deletePhoneNum();
                break;
            case R.id.toplayout_img_close:
                finish();
                break;
            case R.id.show_pwd_iv:
                isShowPwd();
                break;
            case R.id.forget_pwd_tv:
                forgetPwd();
                break;
            case R.id.login_txt_tab_yzm:
                // Code mode hides every password-only view and sets the button from the phone
                // field alone, e.g. phone "138" leaves it enabled and an empty phone disables it.
                isPwdLanding = false;
                mImgEdtGroup.setImageResource(R.drawable.ic_login_edtgroup_bg);
                mTxtTabYzm.setTextColor(getResources().getColor(R.color.colorWhite));
                mTxtTabYzm.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                mTxtTabYzm.setTextSize(16F);
                mTxtTabPwd.setTextColor(getResources().getColor(R.color.colorWhite_50));
                mTxtTabPwd.setTypeface(Typeface.DEFAULT);
                mTxtTabPwd.setTextSize(14F);

                enterPwdEt.setVisibility(View.GONE);
                mTxtPwdPrefix.setVisibility(View.GONE);
                mTxtForgetPwd.setVisibility(View.GONE);
                showPwdIv.setVisibility(View.GONE);
                sendVerifyTv.setText("发送验证码");
                sendVerifyTv.setEnabled(enterPhone.getText().length() > 0);
                break;
            case R.id.login_txt_tab_pwd:
                mImgEdtGroup.setImageResource(R.drawable.ic_login_edtgroup_bg_big);
                isPwdLanding = true;
                sendVerifyTv.setText("登录");
                // Password mode enables the button only when both fields are non-empty, e.g. a
                // filled phone with an empty password leaves it disabled.
                sendVerifyTv.setEnabled(enterPhone.getText().length() > 0 && enterPwdEt.getText().length() > 0);
                mTxtTabYzm.setTextColor(getResources().getColor(R.color.colorWhite_50));
                mTxtTabYzm.setTypeface(Typeface.DEFAULT);
                mTxtTabYzm.setTextSize(14F);
                mTxtTabPwd.setTextColor(getResources().getColor(R.color.colorWhite));
                mTxtTabPwd.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                mTxtTabPwd.setTextSize(16F);

                enterPwdEt.setVisibility(View.VISIBLE);
                mTxtPwdPrefix.setVisibility(View.VISIBLE);
                mTxtForgetPwd.setVisibility(View.VISIBLE);
                // The eye icon reappears only if a password was already typed before switching
                // tabs.
                if (enterPwdEt.getText().length() > 0) {
                    showPwdIv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Sets isClickWX so that the next onResume fetches the code. No response is handled here. The
     * scope asks for user info, and state is echoed back in the auth response.
     */
    private void login() {
        isClickWX = true;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "test_login";
        api.sendReq(req);
    }

    /**
     * Clearing the text fires the phone watcher, which hides this icon and disables the button.
     * Text made only of spaces is not cleared, because the check uses trim().
     */
    private void deletePhoneNum() {
        if (!TextUtils.isEmpty(enterPhone.getText().toString().trim())) {
            enterPhone.setText("");
        }
    }

    /**
     * The trimmed number is stored in phoneNum so sendVerifyCodeSuccess can pass it to the next
     * screen. An empty number only shows a toast.
     */
    private void sendVerify() {
        phoneNum = enterPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum)) {
            mPresenter.sendVerifyCode(phoneNum, phoneArea);
        } else {
            ToastManager.shortShow(getString(R.string.enter_phone));
        }
    }

    private void forgetPwd() {
        phoneNum = enterPhone.getText().toString().trim();
        // Opens the forgot-password screen with whatever number is typed, even an empty one. This
        // screen passes 2 as the mode value, while the WeChat success path passes 3.
        JumpActivityTool.startForgetPwdActivity(this, phoneNum, phoneArea, "", 2, "");
    }

    /**
     * Both fields must be non-empty, or a toast is shown. Unlike sendVerify, the phone is not
     * trimmed here, and the presenter takes phoneArea as its first argument.
     */
    private void accountLogin() {
        phoneNum = enterPhone.getText().toString();
        password = enterPwdEt.getText().toString();
        if (!(TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(password))) {
            mPresenter.accountLogin(phoneArea, phoneNum, password);
        } else {
            ToastManager.shortShow(getString(R.string.finish_account_info));
        }
    }

    /**
     * 是否显示明文
     */
    private void isShowPwd() {
        // The eye icon's selected state is the toggle: selected switches to a visible-password
        // input type, unselected switches back to masked text.
        showPwdIv.setSelected(!showPwdIv.isSelected());
        if (showPwdIv.isSelected()) {
            enterPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            enterPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor at the end of the text after the input type change.
        enterPwdEt.setSelection(enterPwdEt.getText().length());
    }

    /**
     * 初始化用户协议以及隐私条款
     */
    private void initAgreement() {
        // The user agreement span runs from the first 《 through the first 》, and the privacy span
        // covers the last pair. The +1 makes the closing mark part of the span. E.g. in
        // "同意《A》和《B》" the spans are [2,5) and [6,9). The text must contain both marks, because an
        // index of -1 makes setSpan throw.
        String clause = agreeClauseTv.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(clause);
        ClickSpan userAgreementSpan = new ClickSpan(this) {
            @Override
            public void onClick(View widget) {
                JumpActivityTool.startWebViewActivity(LoginActivity.this, "用户协议", "https://www.company.example/user-agreement.html");

            }
        };
        ClickSpan privacySpan = new ClickSpan(this) {
            @Override
            public void onClick(View widget) {
                JumpActivityTool.startWebViewActivity(LoginActivity.this, "隐私条款", "https://www.company.example/privacy.html");
            }
        };
        style.setSpan(userAgreementSpan, clause.indexOf("《"), clause.indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWhite)), clause.indexOf("《"), clause.indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        style.setSpan(privacySpan, clause.lastIndexOf("《"), clause.lastIndexOf("》") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWhite)), clause.lastIndexOf("《"), clause.lastIndexOf("》") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps a tapped link from flashing a background colour.
        agreeClauseTv.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        agreeClauseTv.setText(style);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan onClick methods.
        agreeClauseTv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Presenter callback after the code is sent. It opens the code entry screen with the number
     * stored by sendVerify.
     */
    @Override
    public void sendVerifyCodeSuccess() {
        JumpActivityTool.startEnterVerifyActivity(this, phoneNum, phoneArea, EnterVerifyActivity.TYPE_LOGIN, "");
    }

    /**
     * When has_mobile is 0, the user goes to the forgot-password screen in mode 3 with the WeChat
     * info. Any other value goes home, and a null model does nothing.
     */
    @Override
    public void loginByWeiXinSuccess(LoginModel loginModel) {
        if (null != loginModel) {
            if (loginModel.getHas_mobile() == 0) {
                JumpActivityTool.startForgetPwdActivity(this, phoneNum, phoneArea, "", 3, loginModel.getWxinfo());
            } else {
                JumpActivityTool.startHomeActivity(this, loginModel);
            }

        }
    }

    /**
     * When has_wx is 0, the bind screen opens with the credentials just used. Otherwise the user
     * goes home, and a null model does nothing.
     */
    @Override
    public void accountLoginSuccess(LoginModel loginModel) {
        if (null != loginModel) {
            if (loginModel.getHas_wx() == 0) {
                JumpActivityTool.startBindWxActivity(this, phoneNum, phoneArea, password, 2);
            } else {
                JumpActivityTool.startHomeActivity(this, loginModel);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for REQUST_ENTER_VERIFY finishes this screen. Other results are
        // ignored.
        if (requestCode == REQUST_ENTER_VERIFY && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Set by login() and consumed once by onResume.
     */
    boolean isClickWX = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (isClickWX) {
            // The flag is cleared before the code is read, so one auth attempt leads to at most
            // one presenter call. An empty stored code means no login.
            isClickWX = false;
            String code = MkvTool.getWXLoginCode();
            if (!"".equals(code)) {
                mPresenter.loginByWeiXin(code);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so its window is not left on a destroyed
        // activity.
        if (prefixDialog != null && prefixDialog.isShowing()) {
            prefixDialog.dismiss();
            prefixDialog = null;
        }
    }

    /**
     * Link span that holds the context weakly, so the span stored in the checkbox text does not
     * keep the activity reachable. Subclasses supply onClick. updateDrawState paints the link in
     * the black text colour with no underline and no shadow.
     */
    public abstract static class ClickSpan extends ClickableSpan {
        private WeakReference<Context> reference;

        public ClickSpan(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(reference.get(), R.color.color_text_black));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }

    }


}
