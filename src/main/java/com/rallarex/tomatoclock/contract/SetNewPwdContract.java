/*
 * Contract for passwords: send a verification code, and update the password using area code,
 * mobile, new password and that code. Each request has a callback with no data.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;

public interface SetNewPwdContract {

    interface IPresenter {
        void sendVerifyCode(String areaCode, String phoneNum, String type);

        void updateUserPassWord(String areaCode, String mobile, String password, String code);
    }

    interface IView extends IBaseView {
        void sendVerifyCodeSuccess();

        void updateUserPassWordSuccess();
    }
}
