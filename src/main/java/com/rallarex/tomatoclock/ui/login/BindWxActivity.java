/*
 * Asks the user to authorize WeChat after a phone login, then finishes that login with the phone
 * credentials plus the WeChat code. initParams reads the phone number, area, code or password and
 * isFromType from the intent and registers the WeChat API. The bind button sends an auth request
 * and sets isClickWX. The next onResume reads the code stored through MkvTool and calls the
 * presenter's verify-code or password login. Either success callback opens the home screen.
 */
package com.rallarex.tomatoclock.ui.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.BindWXContract;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.presenter.BindWXPresenter;
import com.rallarex.tomatoclock.tool.JumpActivityTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BindWxActivity extends RxBaseActivity<BindWXPresenter> implements BindWXContract.IView {

    @BindView(R.id.bingwx_img_logo)
    ImageView mImgBindLogo;

    private IWXAPI api;
    /**
     * Limits the onResume check to a resume that follows an auth request, and is cleared there so
     * later resumes do not repeat the login call.
     */
    boolean isClickWX = false;

    String phoneNum;
    String phoneArea;
    String verifyCodeOrPassword;//验证码或密码
    /**
     * EnterVerifyActivity passes 1 here after a code login, so the presenter call matches how the
     * user first signed in.
     */
    int isFromType; //isFromType = 1 验证码  其他均为密码

    @Override
    protected int setContentViewId() {
        return R.layout.activity_bindwx;
    }

    @Override
    protected void initParams() {
        setTitle("绑定微信");
        isFromType = getIntent().getIntExtra("isFromType", 0);
        phoneNum = getIntent().getStringExtra("phoneNum");
        phoneArea = getIntent().getStringExtra("phoneArea");
        verifyCodeOrPassword = getIntent().getStringExtra("verifyCodeOrPassword");

        //定义总api对象
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // Registering must happen before sendReq in login, which relies on this registered api
        // object.
        api.registerApp("YOUR_WX_APP_ID");
    }

    @OnClick(R.id.bingwx_txt_bingwx)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bingwx_txt_bingwx:
                login();
                break;
        }
    }

    private void login() {
        isClickWX = true;
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; the returned code is read back in onResume.
        req.scope = "snsapi_userinfo";
        req.state = "test_login";
        api.sendReq(req);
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
    protected void onResume() {
        super.onResume();
        if (isClickWX) {
            isClickWX = false;
            // An empty stored code skips both login calls, and the flag is already cleared, so
            // another tap on the bind button is needed.
            String wxLoginCode = MkvTool.getWXLoginCode();
            if (!"".equals(wxLoginCode)) {
                if (isFromType == 1) {
                    mPresenter.loginByVerifyAddWx(phoneNum, phoneArea, verifyCodeOrPassword, wxLoginCode);
                } else {
                    mPresenter.loginByPasswordAddWx(phoneNum, phoneArea, verifyCodeOrPassword, wxLoginCode);
                }
            }
        }
    }

    @Override
    public void loginByVerifyAddWxSuccess(LoginModel loginModel) {
        // A null model is ignored and the user stays on this screen.
        if (loginModel != null) {
            JumpActivityTool.startHomeActivity(this, loginModel);
        }
    }

    @Override
    public void loginByPasswordAddWxSuccess(LoginModel loginModel) {
        if (loginModel != null) {
            JumpActivityTool.startHomeActivity(this, loginModel);
        }
    }
}
