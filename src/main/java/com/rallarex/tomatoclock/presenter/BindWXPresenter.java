/*
 * Logs a user in by phone, with either a verify code or a password, and sends a WeChat code in the
 * same request. Each method fills a PhoneParams, may add the first-launch params JSON, and hands
 * the SystemApi call plus an HttpRxObserver to addSubscrebe from RxPresenter. A success passes the
 * LoginModel to the matching view callback; an error only shows the server message in a short
 * toast.
 */
package com.rallarex.tomatoclock.presenter;

import com.google.gson.Gson;
import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.BindWXContract;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.ToastManager;

import javax.inject.Inject;

public class BindWXPresenter extends RxPresenter<BindWXContract.IView> implements BindWXContract.IPresenter{

    private SystemApi systemApi;

    @Inject
    BindWXPresenter(SystemApi systemApi){
        this.systemApi = systemApi;
    }

    @Override
    public void loginByVerifyAddWx(String pPhone, String pAreaCode, String pVerifyCode,final String pWxCode) {

        PhoneParams pParams = new PhoneParams();
        pParams.setMobile_area(pAreaCode);
        pParams.setMobile(pPhone);
        pParams.setCode(pVerifyCode);
        pParams.setWx_code(pWxCode);

        if (MkvTool.getAppIsFirstUpdate()){//是否是第一次启动，是需要处理params字段
            // Serializes the list from MkvTool.paramsAppFirstList with Gson; when the flag is
            // false, the params field is not assigned here.
            pParams.params = new Gson().toJson(MkvTool.paramsAppFirstList());
        }

        addSubscrebe(systemApi.loginByVerifyAddWx(pParams),new HttpRxObserver<LoginModel>() {
            @Override
            public void onSuccess(LoginModel pData) {
                mView.loginByVerifyAddWxSuccess(pData);
            }
            @Override
            public void onError(int pCode, String pMsg) {
                ToastManager.shortShow(pMsg);
            }
        });
    }

    @Override
    public void loginByPasswordAddWx(final String pPhone,String pAreaCode, String pPassword, final String pWxCode) {

        PhoneParams pParams = new PhoneParams();
        pParams.setMobile_area(pAreaCode);
        pParams.setMobile(pPhone);
        pParams.setPassword(pPassword);
        pParams.setWx_code(pWxCode);

        if (MkvTool.getAppIsFirstUpdate()){//是否是第一次启动，是需要处理params字段
            pParams.params = new Gson().toJson(MkvTool.paramsAppFirstList());
        }

        addSubscrebe(systemApi.loginByPasswordAddWx(pParams),new HttpRxObserver<LoginModel>() {
            @Override
            public void onSuccess(LoginModel pData) {
                mView.loginByPasswordAddWxSuccess(pData);
            }
            @Override
            public void onError(int pCode, String pMsg) {
                ToastManager.shortShow(pMsg);
            }
        });
    }


}
