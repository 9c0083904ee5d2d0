/*
 * Contract with one request, destoryUserInfo, which takes a verification code and an area code and
 * is answered by the data-less destoryUserInfoSuccess.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;

public interface CancellationContact  {

    interface IPresenter {
        void destoryUserInfo(String verifyCode, String areacode);
    }

    interface IView extends IBaseView {
        void destoryUserInfoSuccess();
    }
}
