package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.model.AppUpdateModel;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.model.PullDatasModel;
import com.rallarex.tomatoclock.params.BatchParams;

public interface MainContract {

    interface IPresenter {
        void getUserInformation();

        void batchCommitData(BatchParams batchParams);

        void getAppUpdate();

        void pullTodoCompareUuid();

        void pullTodoDbDate();
    }

    interface IView extends IBaseView {
        void getUserInformationSuccess(LoginModel userInfoModel);

        void getAppUpdateSuccess(AppUpdateModel appUpdateModel);

        /**
         * Both pull callbacks receive a PullDatasModel, so a view tells them apart only by which
         * method is called.
         */
        void pullTodoCompareUuidSuccess(PullDatasModel pullDatasModel);
        void pullTodoDbDateSuccess(PullDatasModel pullDatasModel);
    }

}
