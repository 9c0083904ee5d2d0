/*
 * Contract for sending a verification code by area code, phone number and type, with a data-less
 * success callback on the view.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;

public interface ForgetPwdContract {
    interface IPresenter {
        void sendVerifyCode(String areaCode, String phoneNum, String type);
    }

    interface IView extends IBaseView {
        void sendVerifyCodeSuccess();
    }
}
