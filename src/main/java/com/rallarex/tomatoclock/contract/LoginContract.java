/*
 * Contract for three requests: password login by area code and phone number, login by openId, and
 * sending a verification code. Both login callbacks receive a LoginModel, while the code callback
 * carries nothing.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.model.LoginModel;

public interface LoginContract {
    interface IPresenter {
        void accountLogin(String areaCode, String phoneNum, String password);
        void loginByWeiXin(String openId);
        void sendVerifyCode(String areaCode, String phoneNum);
    }

    interface IView extends IBaseView {
        void accountLoginSuccess(LoginModel loginModel);
        void loginByWeiXinSuccess(LoginModel loginModel);
        void sendVerifyCodeSuccess();
    }
}
