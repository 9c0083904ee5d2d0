/*
 * Handles account actions on the user-info screen: logging out, changing the avatar and nickname,
 * and binding WeChat. Each action sends one request through SystemApi, using a PhoneParams with a
 * single field set where arguments are needed. Success is reported to the view, and failure shows
 * the server message as a toast. Local stored state changes only on logout, through clearout, and
 * after a successful nickname change, through saveUserNikename.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.UserInfoContract;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.ToastManager;

import java.util.List;

import javax.inject.Inject;

public class UserInfoPresenter extends RxPresenter<UserInfoContract.IView> implements UserInfoContract.IPresenter {
    private SystemApi systemApi;

    /**
     * The constructor is package-private; the factory in the same package is what creates
     * instances.
     */
    @Inject
    UserInfoPresenter(SystemApi systemApi) {
        this.systemApi=systemApi;
    }

    @Override
    public void logout() {
        // Either answer clears the local login; only a failure produces feedback, as a toast.
        addSubscrebe(systemApi.logout(), new HttpRxObserver<List<String>>() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastManager.shortShow(msg);
                // clearout takes the view's context, so the view must still be attached when the
                // logout answer arrives.
                MkvTool.clearout(mView.getContext());
            }
            @Override
            public void onSuccess(List<String> strings) {
                MkvTool.clearout(mView.getContext());
            }
        });
    }

    @Override
    public void changeHead(final String headimg) {
        PhoneParams params=new PhoneParams();
        params.setCover(headimg);
        addSubscrebe(systemApi.updataUserHead(params), new HttpRxObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                mView.changeHeadSuccess(headimg);
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastManager.shortShow(msg);
            }
        });
    }

    @Override
    public void changeNickName(final String nickname) {
        PhoneParams params=new PhoneParams();
        params.setNickname(nickname);
        addSubscrebe(systemApi.updateUserNickName(params), new HttpRxObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                // The stored nickname is written only after the server accepts the change, and
                // before the view is told; a failure leaves the stored value as it was.
                MkvTool.saveUserNikename(nickname);
                mView.changeNickNameSuccess();
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastManager.shortShow(msg);
            }
        });
    }

    @Override
    public void bindWX(String wxInfo) {
        PhoneParams params=new PhoneParams();
        // The WeChat data travels in the code field of the params, and a successful bind passes no
        // data back to the view.
        params.setCode(wxInfo);
        addSubscrebe(systemApi.bindWX(params), new HttpRxObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                mView.bindWXSuccess();
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastManager.shortShow(msg);
            }
        });
    }

}
