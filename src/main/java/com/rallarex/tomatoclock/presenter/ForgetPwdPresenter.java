/*
 * Requests a verify code for a phone number and area code, with the code type passed in by the
 * caller. On success the view is told the code was sent; on error the server message is shown in a
 * short toast.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.ForgetPwdContract;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.ToastManager;

import java.util.List;

import javax.inject.Inject;

public class ForgetPwdPresenter extends RxPresenter<ForgetPwdContract.IView> implements ForgetPwdContract.IPresenter {

    private SystemApi systemApi;

    @Inject
    ForgetPwdPresenter(SystemApi systemApi){
        this.systemApi = systemApi;
    }


    @Override
    public void sendVerifyCode(String pPhoneNum, String pPhoneAreaCode, String pStatus) {

        PhoneParams pParams = new PhoneParams();
        pParams.setMobile_area(pPhoneAreaCode);
        pParams.setMobile(pPhoneNum);
        pParams.setType(pStatus);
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
}
