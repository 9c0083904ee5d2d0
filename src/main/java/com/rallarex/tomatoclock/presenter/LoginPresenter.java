/*
 * Drives three login-screen requests against SystemApi: sending a verify code, logging in with a
 * WeChat code, and logging in with area code, phone and password. Each builds a PhoneParams,
 * passes the API observable and an HttpRxObserver to addSubscrebe, forwards success to the
 * matching view callback, and shows the server message in a short toast on error. The two login
 * paths attach the first-launch params JSON when MkvTool reports the flag; sending a verify code
 * does not.
 */
package com.rallarex.tomatoclock.presenter;

import com.google.gson.Gson;
import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.LoginContract;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.ToastManager;

import java.util.List;

import javax.inject.Inject;

public class LoginPresenter extends RxPresenter<LoginContract.IView> implements LoginContract.IPresenter{

    private SystemApi systemApi;

    @Inject
    LoginPresenter(SystemApi systemApi){
        this.systemApi = systemApi;
    }

    @Override
    public void sendVerifyCode(String pPhoneNum, String pPhoneAreaCode) {

        PhoneParams pParams = new PhoneParams();
        pParams.setMobile(pPhoneNum);
        pParams.setMobile_area(pPhoneAreaCode);
        pParams.setType("5");//5 -- 登录
        addSubscrebe(systemApi.sendVerifyCode(pParams),new HttpRxObserver<List<String>>() {

            @Override
            public void onSuccess(List<String> pData) {
                mView.sendVerifyCodeSuccess();
            }
            @Override
            public void onError(int pCode, String pMsg) {
                ToastManager.shortShow(pMsg);
            }
        });
    }

    @Override
    public void loginByWeiXin(String pWxCode) {

        PhoneParams pParams = new PhoneParams();
        pParams.setCode(pWxCode);

        if (MkvTool.getAppIsFirstUpdate()){//是否是第一次启动，是需要处理params字段
            pParams.params = new Gson().toJson(MkvTool.paramsAppFirstList());
        }

        addSubscrebe(systemApi.loginByWeChat(pParams),new HttpRxObserver<LoginModel>() {
            @Override
            public void onSuccess(LoginModel pData) {
                mView.loginByWeiXinSuccess(pData);
            }
            @Override
            public void onError(int pCode, String pMsg) {
                ToastManager.shortShow(pMsg);
            }
        });
    }

    @Override
    public void accountLogin(String pAreaCode, String pPhoneNum, String pPwd) {
        PhoneParams pParams = new PhoneParams();
        pParams.setMobile_area(pAreaCode);
        pParams.setMobile(pPhoneNum);
        pParams.setPassword(pPwd);

        if (MkvTool.getAppIsFirstUpdate()){//是否是第一次启动，是需要处理params字段
            pParams.params = new Gson().toJson(MkvTool.paramsAppFirstList());
        }

        addSubscrebe(systemApi.loginByAccountPwd(pParams),new HttpRxObserver<LoginModel>() {
            @Override
            public void onSuccess(LoginModel pData) {
                mView.accountLoginSuccess(pData);
            }
            @Override
            public void onError(int pCode, String pMsg) {
                ToastManager.shortShow(pMsg);
            }
        });
    }
}
