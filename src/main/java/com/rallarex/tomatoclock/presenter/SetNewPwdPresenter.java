/*
 * Drives password reset by phone. sendVerifyCode asks the server to send a code, and
 * updateUserPassWord later submits that code with the new password. Both copy the phone number and
 * its nation code into a fresh PhoneParams and submit through addSubscrebe. On success each calls
 * a view method that takes no arguments, and the list body is never read. A failure toasts the
 * server message and leaves the view uncalled, so the caller has to supply the code obtained after
 * the first step when it makes the second.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.SetNewPwdContract;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.ToastManager;

import java.util.List;

import javax.inject.Inject;

public class SetNewPwdPresenter extends RxPresenter<SetNewPwdContract.IView> implements SetNewPwdContract.IPresenter {
    private SystemApi systemApi;

    /**
     * The package-private constructor is reachable from injection code in this same package.
     */
    @Inject
    SetNewPwdPresenter(SystemApi systemApi){
        this.systemApi=systemApi;
    }

    @Override
    public void sendVerifyCode(String phone, String phoneNationCode, String type) {
        PhoneParams phoneParams =new PhoneParams();
        phoneParams.setMobile_area(phoneNationCode);
        phoneParams.setMobile(phone);
        // type is copied as given; this presenter does not check it.
        phoneParams.setType(type);
        addSubscrebe(systemApi.sendVerifyCode(phoneParams), new HttpRxObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                mView.sendVerifyCodeSuccess();
            }

            @Override
            public void onError(int resultCode, String msg) {
                ToastManager.shortShow(msg);
            }
        });
    }

    @Override
    public void updateUserPassWord(String phone, String phoneNationCode, String code, String newPassword) {
        PhoneParams phoneParams =new PhoneParams();
        phoneParams.setMobile_area(phoneNationCode);
        phoneParams.setMobile(phone);
        phoneParams.setCode(code);
        // The update sends no type, only the phone fields, the code and the new password.
        phoneParams.setNew_password(newPassword);
        addSubscrebe(systemApi.updateUserPassword(phoneParams), new HttpRxObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                mView.updateUserPassWordSuccess();
            }

            @Override
            public void onError(int resultCode, String msg) {
                // The server's message is the only feedback on a rejected code or password;
                // resultCode is ignored.
                ToastManager.shortShow(msg);
            }
        });
    }
}
