/*
 * Contract for the user page: the presenter loads user info and a list of other apps, which reach
 * the view as a LoginModel and a list of AppUpdateModel.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.model.AppUpdateModel;
import com.rallarex.tomatoclock.model.LoginModel;

import java.util.List;

public interface MineContract {
    interface IPresenter {
        void getUserInfo();
        void getOtherAppData();
    }

    interface IView extends IBaseView {
        void getUserInfoSuccess(LoginModel loginModel);
        void getOtherAppDataSuccess(List<AppUpdateModel> appUpdateModels);
    }
}
