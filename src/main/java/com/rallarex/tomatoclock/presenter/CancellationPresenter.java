/*
 * Sends an account-destroy request built from a timestamp and a check value, and reports the
 * outcome to the view. The loading indicator is shown before the call and hidden in both
 * callbacks.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.CancellationContact;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.params.PhoneParams;

import javax.inject.Inject;

public class CancellationPresenter extends RxPresenter<CancellationContact.IView> implements CancellationContact.IPresenter{

    private SystemApi systemApi;

    @Inject
    CancellationPresenter(SystemApi systemApi){
        this.systemApi = systemApi;
    }

    @Override
    public void destoryUserInfo(String pTimestamp, String pCheck) {
        mView.showLoadingProgress();
        PhoneParams pParams = new PhoneParams();
        pParams.timestamp = pTimestamp;
        pParams.check = pCheck;
        addSubscrebe(systemApi.destoryUserInfo(pParams),new HttpRxObserver<LoginModel>() {
            @Override
            public void onSuccess(LoginModel pData) {
                mView.destoryUserInfoSuccess();
                mView.hideLoadingProgress();
            }
            @Override
            public void onError(int pCode, String pMsg) {
                mView.hideLoadingProgress();
            }
        });
    }
}
