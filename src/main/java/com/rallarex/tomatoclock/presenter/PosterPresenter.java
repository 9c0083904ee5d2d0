/*
 * Asks the server for the user's ranking and returns it to the poster view through
 * onRankingCallback. A failure produces no callback.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.PosterContract;
import com.rallarex.tomatoclock.model.RangeModel;

import javax.inject.Inject;

public class PosterPresenter extends RxPresenter<PosterContract.IView> implements PosterContract.IPresenter {
    /**
     * Final, and set once by the injecting constructor.
     */
    private final SystemApi systemApi;

    @Inject
    PosterPresenter(SystemApi systemApi) {
        this.systemApi = systemApi;
    }

    @Override
    public void getOverStepPersonCount() {
        // The request sent is getMyRange, whatever the method name suggests, and the whole
        // RangeModel is passed on unchanged.
        addSubscrebe(systemApi.getMyRange(), new HttpRxObserver<RangeModel>() {
            @Override
            public void onSuccess(RangeModel model) {
                mView.onRankingCallback(model);
            }

            @Override
            public void onError(int code, String error) {
            }
        });
    }
}
