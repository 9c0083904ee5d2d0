/*
 * Contract for logging in by verification code or by password while passing an openId and a
 * unionId. Each presenter request has a matching Success callback on the view that receives a
 * LoginModel.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.model.LoginModel;

public interface BindWXContract {

    interface IPresenter {
        void loginByVerifyAddWx(String phone,String verifyCode, String openId, String unionId);
        void loginByPasswordAddWx(String phone,String password,String openId, String unionId);
    }

    interface IView extends IBaseView {
        void loginByVerifyAddWxSuccess(LoginModel loginModel);
        void loginByPasswordAddWxSuccess(LoginModel loginModel);
    }
}
