/*
 * Serves the personal page. getUserInfo loads the account, saves it through MkvTool together with
 * its guide and setting data, and only then notifies the view. getOtherAppData passes a list of
 * other apps' entries straight to the view.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.MineContract;
import com.rallarex.tomatoclock.model.AppUpdateModel;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.tool.MkvTool;

import java.util.List;

import javax.inject.Inject;

public class MinePresenter extends RxPresenter<MineContract.IView> implements MineContract.IPresenter {

    private SystemApi systemApi;

    @Inject
    public MinePresenter(SystemApi systemApi) {
        this.systemApi = systemApi;
    }

    @Override
    public void getUserInfo() {
        addSubscrebe(systemApi.getUserInfo(), new HttpRxObserver<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                // Both saves run before the view callback, so code reacting to getUserInfoSuccess
                // can already read the stored user info and settings.
                MkvTool.saveUserInfo(model.getUserinfo());
                // Guides and settings are read from the same userinfo object and stored together
                // in a single call.
                MkvTool.saveSettingData(model.getUserinfo().getGuides(),model.getUserinfo().getSettings());
                mView.getUserInfoSuccess(model);
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    @Override
    public void getOtherAppData() {
        addSubscrebe(systemApi.getOtherAppData(), new HttpRxObserver<List<AppUpdateModel>>() {
            @Override
            public void onSuccess(List<AppUpdateModel> model) {
                // The list is forwarded unchanged and nothing is stored. A failure gives the view
                // no callback.
                mView.getOtherAppDataSuccess(model);
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }
}
