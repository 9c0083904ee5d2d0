/*
 * Forwards a caller-built RankingParams to SystemApi.createRanking and tells the view when the
 * call succeeds.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.CreateRankingContract;
import com.rallarex.tomatoclock.params.RankingParams;

import java.util.List;

import javax.inject.Inject;

public class CreateRankingPresenter extends RxPresenter<CreateRankingContract.IView> implements CreateRankingContract.IPresenter {

    private SystemApi systemApi;

    @Inject
    public CreateRankingPresenter(SystemApi systemApi){
        this.systemApi = systemApi;
    }

    @Override
    public void createRanking(RankingParams pParams) {

        addSubscrebe(systemApi.createRanking(pParams),new HttpRxObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> pData) {
                mView.createRankingSuccess();
            }
            @Override
            public void onError(int pCode, String pMsg) {

            }
        });

    }
}
