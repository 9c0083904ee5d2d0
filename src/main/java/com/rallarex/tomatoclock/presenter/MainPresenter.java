/*
 * Drives the main screen's network work: each method builds request parameters where needed, sends
 * one SystemApi request through addSubscrebe, and passes the parsed model to the view held in
 * mView. Two timestamps stored by MkvTool connect the calls. pullTodoDbDate sends the stored pull
 * time, pullTodoCompareUuid sends the stored compare time, and batchCommitData overwrites that
 * compare time with the last_time the server returns after a commit. User info fetched here is
 * also saved through MkvTool once the view has been told.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.MainContract;
import com.rallarex.tomatoclock.model.AppUpdateModel;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.model.PullDatasModel;
import com.rallarex.tomatoclock.params.BatchParams;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.tool.MkvTool;

import javax.inject.Inject;

public class MainPresenter extends RxPresenter<MainContract.IView> implements MainContract.IPresenter {
    /**
     * Set once by the injecting constructor and used by every request in this presenter.
     */
    private SystemApi systemApi;

    @Inject
    MainPresenter(SystemApi systemApi) {
        this.systemApi = systemApi;
    }

    @Override
    public void pullTodoDbDate() {
        PhoneParams params = new PhoneParams();
        // Concatenating with "" turns whatever MkvTool stored into its string form, because the
        // parameter is sent as text.
        params.setLast_time(MkvTool.getPullDataTime()+"");
        addSubscrebe(systemApi.pullTaskDatas(params), new HttpRxObserver<PullDatasModel>() {
            @Override
            public void onSuccess(PullDatasModel model) {
                mView.pullTodoDbDateSuccess(model);
            }

            @Override
            public void onError(int code, String error) {
                // Failures are only logged, and the view gets no callback for them.
                LogTool.e("-----code---" + code);
                LogTool.e("-----code---" + error);
            }
        });
    }

    @Override
    public void getUserInformation() {
        addSubscrebe(systemApi.getUserInfo(), new HttpRxObserver<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                mView.getUserInformationSuccess(model);
                // This runs after the view callback, so the view receives the model before the
                // stored user info is replaced.
                MkvTool.saveUserInfo(model.getUserinfo());
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    @Override
    public void getAppUpdate() {
        addSubscrebe(systemApi.getAppUpdate(), new HttpRxObserver<AppUpdateModel>() {
            @Override
            public void onSuccess(AppUpdateModel model) {
                // The view is told only when a model with a non-null version arrives. Otherwise
                // the call ends without any callback.
                if (model!=null && model.getVersion()!=null) {
                    mView.getAppUpdateSuccess(model);
                }
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    @Override
    public void pullTodoCompareUuid() {
        PhoneParams params = new PhoneParams();
        // This is the compare time, stored separately from the pull time that pullTodoDbDate
        // sends. Only batchCommitData moves it forward.
        params.setLast_time(MkvTool.getPullCompareDataTime()+"");
        addSubscrebe(systemApi.pullTodoCompareUuid(params), new HttpRxObserver<PullDatasModel>() {
            @Override
            public void onSuccess(PullDatasModel model) {
                mView.pullTodoCompareUuidSuccess(model);
            }

            @Override
            public void onError(int code, String error) {
                
            }
        });
    }

    @Override
    public void batchCommitData(BatchParams params) {
        addSubscrebe(systemApi.batchCommitData(params), new HttpRxObserver<PullDatasModel>() {
            @Override
            public void onSuccess(PullDatasModel model) {
                // A successful commit stores the server's last_time as the new compare time, so
                // the next pullTodoCompareUuid sends that value. The view is not notified of the
                // commit.
                MkvTool.savePullCompareDataTime(model.getLast_time());
            }

            @Override
            public void onError(int code, String error) {
                LogTool.e("-----code---" + code);
                LogTool.e("-----code---" + error);

            }
        });
    }
}
