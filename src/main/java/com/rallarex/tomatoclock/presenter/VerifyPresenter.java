/*
 * Runs the phone verification flows: sending a code, logging in with a code, changing the bound
 * phone, and WeChat login that attaches a phone. Each method copies its arguments into a fresh
 * PhoneParams, sends it through SystemApi and reports success to the view; every failure shows the
 * server message as a toast. The two login paths also attach a JSON payload from MkvTool when
 * getAppIsFirstUpdate returns true, so that flag decides the shape of the login request.
 */
package com.rallarex.tomatoclock.presenter;

import com.google.gson.Gson;
import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.VerifyContract;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.ToastManager;

import java.util.List;

import javax.inject.Inject;

public class VerifyPresenter extends RxPresenter<VerifyContract.IView> implements VerifyContract.IPresenter {
    private SystemApi systemApi;

    @Inject
    VerifyPresenter(SystemApi systemApi) {
        this.systemApi=systemApi;
    }

    @Override
    public void sendVerifyCode(String mobile,String mobileArea,String type) {
        PhoneParams params =new PhoneParams();
        params.setMobile(mobile);
        params.setMobile_area(mobileArea);
        params.setType(type);
        addSubscrebe(systemApi.sendVerifyCode(params), new HttpRxObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                mView.sendVerifyCodeSuccess();
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastManager.shortShow(msg);
            }
        });
    }

    @Override
    public void userVerifyLogin(String mobile,String mobileArea,String code) {
        final PhoneParams params = new PhoneParams();
        params.setMobile(mobile);
        params.setMobile_area(mobileArea);
        params.setCode(code);
        // Only when the first-update flag is true is params.params filled with the Gson JSON of
        // paramsAppFirstList; otherwise that field is left as PhoneParams sets it.
        if(MkvTool.getAppIsFirstUpdate()){
            params.params = new Gson().toJson(MkvTool.paramsAppFirstList());
        }
        addSubscrebe(systemApi.loginByCode(params), new HttpRxObserver<LoginModel>() {
            @Override
            public void onSuccess(LoginModel result) {
                // The LoginModel is passed to the view unchanged; this presenter keeps no login
                // state of its own.
                mView.userVerifyLoginSuccess(result);
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastManager.shortShow( msg);
            }
        });
    }




    @Override
    public void updateUserPhone(String mobile, String mobileArea, String code) {
        // Sends the same three fields as a code login, but never adds the first-update payload.
        PhoneParams params=new PhoneParams();
        params.setMobile(mobile);
        params.setMobile_area(mobileArea);
        params.setCode(code);
        addSubscrebe(systemApi.updateUserPhone(params), new HttpRxObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                mView.updateUserPhoneSuccess();
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastManager.shortShow( msg);
            }
        });
    }

    @Override
    public void loginByWeChatAddMobile(String mobile, String mobileArea, String code, String wxInfo) {
        PhoneParams params = new PhoneParams();
        params.setMobile(mobile);
        params.setMobile_area(mobileArea);
        params.setCode(code);
        // Here the WeChat data goes into the wxinfo field, whereas binding WeChat from the
        // user-info screen sends it as the code.
        params.setWxinfo(wxInfo);
        if(MkvTool.getAppIsFirstUpdate()){
            params.params = new Gson().toJson(MkvTool.paramsAppFirstList());
        }
        addSubscrebe(systemApi.loginByWeChatAddMobile(params), new HttpRxObserver<LoginModel>() {
            @Override
            public void onSuccess(LoginModel loginModel) {
                mView.loginByWeChatAddMobileSuccess(loginModel);
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastManager.shortShow(msg);
            }
        });
    }

}
