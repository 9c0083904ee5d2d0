/*
 * Screen for entering a phone number and requesting a verification code. An intent extra picks the
 * flow: reset password, set new password, bind a phone to a WeChat login, or change the phone
 * number. initParams reads the extras and adjusts the title and the pre-filled number for that
 * flow. Tapping send checks the number and asks the presenter for a code, with a code type that
 * depends on the flow. The presenter then calls sendVerifyCodeSuccess, which opens the next screen
 * with the same phoneNum and phoneArea. The prefix dialog writes the chosen country code into
 * phoneArea.
 */
package com.rallarex.tomatoclock.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.rallarex.tomatoclock.contract.ForgetPwdContract;
import com.rallarex.tomatoclock.model.CountryCodeModel;
import com.rallarex.tomatoclock.presenter.ForgetPwdPresenter;
import com.rallarex.tomatoclock.tool.AssetsTool;
import com.rallarex.tomatoclock.tool.JumpActivityTool;
import com.rallarex.tomatoclock.tool.ToastManager;
import com.rallarex.tomatoclock.widget.dialog.SelectPhonePrefixDialog;

import java.util.List;

public class ForgetPwdActivity extends RxBaseActivity<ForgetPwdPresenter> implements ForgetPwdContract.IView {

    @BindView(R.id.toplayout_txt_toptitle)
    TextView mTxtTopCenterTitle;
    @BindView(R.id.toplayout_txt_pagehint)
    TextView mTxtPageHint;
    @BindView(R.id.find_login_phonePrefix)
    TextView findLoginPhonePrefix;
    @BindView(R.id.find_enter_phone)
    EditText findEnterPhone;
    @BindView(R.id.find_send_verify)
    TextView findSendVerify;
    @BindView(R.id.find_delete_iv)
    ImageView findDelIv;
    @BindView(R.id.find_show_pwd_iv)
    ImageView findShowPwdIv;

    /**
     * Trimmed number last read from the input; it is refreshed on each send, so
     * sendVerifyCodeSuccess forwards the number the code was requested for.
     */
    private String phoneNum;
    //电话区号
    private String phoneArea;

    /**
     * Request code matched in onActivityResult; a RESULT_OK from that request is passed on to this
     * screen's caller and closes this screen too.
     */
    private static final int REQUEST_GET_VERIFY = 1;

    private SelectPhonePrefixDialog prefixDialog;

    private String verifyCode;

    //WX信息
    private String wxInfo;

    //判断是重置密码还是微信登陆确认绑定手机号(1,重置密码; 2,设新密码; 3,微信登陆绑手机 ;4.改手机号)
    private int mIsShowType = 1;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initParams() {
        // The country list is loaded once and handed to the dialog, so every prefix tap reuses the
        // same dialog and data.
        List<CountryCodeModel> countryCodeModels = AssetsTool.getCountryCodeData(this);
        prefixDialog = new SelectPhonePrefixDialog(this,countryCodeModels);

        Intent intent = getIntent();
        verifyCode = intent.getStringExtra("code");
        phoneNum = intent.getStringExtra("phonenum");
        phoneArea = intent.getStringExtra("phonearea");
        mIsShowType = intent.getIntExtra("show_set_newpwd_addmobile", 1);
        wxInfo = intent.getStringExtra("wxinfo");

        // Only an empty string falls back to 86; a missing extra leaves phoneArea null, because
        // getStringExtra returns null.
        if("".equals(phoneArea)){
            phoneArea ="86";
        }

        // The default title is set first and replaced below for flows 3 and 4; flows 1 and 2 keep
        // it together with the number passed in.
        setTitle("重置密码");
        findEnterPhone.setText(phoneNum);

        // The bind and change-number flows clear the pre-filled number so the user enters a new
        // one.
        if(mIsShowType == 3){
            setTitle(getString(R.string.wx_addmobile));
            findEnterPhone.setText("");
        }else if(mIsShowType == 4){
            setLeftBackImg(R.drawable.ic_back);
            setTitle("输入新手机号");
            mTxtTopCenterTitle.setText("更换手机号");
            findEnterPhone.setText("");
        }

        findEnterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon is visible only while the field holds text.
                if (editable.length() > 0) {
                    findDelIv.setVisibility(View.VISIBLE);
                } else {
                    findDelIv.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void inject() {
        DaggerActivityComponent.builder().activityModule(new ActivityModule(this))
                .appComponent(GlobalAppComponent.getAppComponent()).build().inject(this);
    }

    @OnClick({R.id.find_send_verify, R.id.find_delete_iv, R.id.find_show_pwd_iv,R.id.find_login_phonePrefix})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.find_login_phonePrefix:
                //国家地区代码
                prefixDialog.show();
                prefixDialog.setDialogBg(R.drawable.ic_dialog_citybg_fpass);
                // The callback is set again on each tap; a prefix such as "+44" is shown as is in
                // the label and stored as "44" for requests.
                prefixDialog.setOnPrefixCallback(prefix ->
                {
                    findLoginPhonePrefix.setText(prefix);
                    phoneArea = prefix.replace("+","");
                });
                break;
            case R.id.find_send_verify:
                // An empty or blank field shows a toast and stops here, so no request is made.
                phoneNum = findEnterPhone.getText().toString().trim();
                if(TextUtils.isEmpty(phoneNum)){
                    ToastManager.shortShow("请输入手机号");
                    return;
                }
                // Flow 2 sends type "3" and flow 4 sends type "2"; flow 3 and any other value
                // except 1 send type "1".
                if (mIsShowType==1){
                    break;
                }else if (mIsShowType==2){
                    sendVerify("3");
                }  else if (mIsShowType==4){
                    sendVerify("2");
                }else {
                    sendVerify("1");
                }
                break;
            case R.id.find_delete_iv:
                deletePhoneNum();
                break;
            case R.id.find_show_pwd_iv:
                isShowPwd();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    //获取验证码，verifyCode为验证码类型
    private void sendVerify(String verifyCode) {
        // Re-reads and trims the field so phoneNum matches exactly what is sent, e.g. "
        // 13800000000 " is sent as "13800000000".
        phoneNum = findEnterPhone.getText().toString().trim();
        String phoneAre = phoneArea;
        if (!TextUtils.isEmpty(phoneNum)) {
            mPresenter.sendVerifyCode(phoneNum,phoneAre,verifyCode);
        }
    }

    //清除电话
    private void deletePhoneNum() {
        // Clearing the text triggers afterTextChanged, which then hides the delete icon.
        String phoneNum = findEnterPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum)) {
            findEnterPhone.setText("");
        }
    }

    //设置密码隐藏/可见
    private void isShowPwd() {
        // Works only on non-empty input; otherwise it shows a toast. Each tap flips the icon's
        // selected state and switches the field between visible and masked text.
        int inputLength = this.findEnterPhone.getText().length();
        if (inputLength > 0) {
            findShowPwdIv.setSelected(!findShowPwdIv.isSelected());
            if (findShowPwdIv.isSelected()) {
                //设置可见
                findEnterPhone.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                //设置隐藏
                findEnterPhone.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
            }
            // Puts the cursor after the last character, e.g. an 11-digit entry gets selection 11,
            // so typing continues at the end.
            findEnterPhone.setSelection(findEnterPhone.getText().length());
        } else {
            ToastManager.shortShow(getString(R.string.enter_pwd));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_GET_VERIFY && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only while it is showing, so its window does not outlive the
        // activity.
        if (prefixDialog!=null&&prefixDialog.isShowing()) {
            prefixDialog.dismiss();
            prefixDialog = null;
        }
    }

    @Override
    public void sendVerifyCodeSuccess() {
        // Flow 2 goes straight to the new-password screen, and flow 4 goes to code entry for a
        // phone change. Every other flow, including 3, goes to code entry for adding a phone, the
        // only branch that forwards wxInfo.
        if(mIsShowType==2){
            JumpActivityTool.startSetNewPwdActivity(this,phoneNum,phoneArea,EnterVerifyActivity.TYPE_FORGET_PWD,"");
        }else if(mIsShowType==4){
            JumpActivityTool.startEnterVerifyActivity(this,phoneNum,phoneArea,EnterVerifyActivity.TYPE_CHANGEMOBILE,"");
        }else {
            JumpActivityTool.startEnterVerifyActivity(this,phoneNum,phoneArea,EnterVerifyActivity.TYPE_ADDMOBILE,wxInfo);
        }
    }
}
