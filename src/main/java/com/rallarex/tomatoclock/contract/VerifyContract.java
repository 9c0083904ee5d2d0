/*
 * Pairs a phone-verification presenter with its view. Every request except sending a code takes a
 * phone, code and country calling code. Each request has a matching success callback, and only the
 * two login paths return a LoginModel.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.model.LoginModel;

public interface VerifyContract {

    interface IView extends IBaseView {

        void sendVerifyCodeSuccess();

        void userVerifyLoginSuccess(LoginModel loginModel);

        void loginByWeChatAddMobileSuccess(LoginModel loginModel);

        void updateUserPhoneSuccess();

    }

    interface IPresenter {

        void sendVerifyCode(String phone, String countryCallingCode, String type);

        void userVerifyLogin(String phone, String code, String countryCallingCode);

        void loginByWeChatAddMobile(String phone, String code, String countryCallingCode, String openId);

        void updateUserPhone(String phone, String code, String countryCallingCode);
    }
}
