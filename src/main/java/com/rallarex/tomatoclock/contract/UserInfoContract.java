/*
 * Pairs a profile presenter with its view: nickname, head and WX-binding requests each have a view
 * success callback, while logout has none.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;

public interface UserInfoContract {

    interface IView extends IBaseView {

        void changeNickNameSuccess();

        void changeHeadSuccess(String headUrl);

        void bindWXSuccess();

    }

    interface IPresenter {

        void logout();

        void changeNickName(String nickName);

        void changeHead(String headUrl);

        void bindWX(String openId);

    }
}
