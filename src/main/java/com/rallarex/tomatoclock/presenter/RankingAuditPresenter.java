/*
 * Cancels a ranking team the user created. It sends the team_id, treats any successful response as
 * completion, and shows the server's error text in a short toast on failure.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.RankingAuditContract;
import com.rallarex.tomatoclock.params.RankingParams;
import com.rallarex.tomatoclock.tool.ToastManager;

import java.util.List;

import javax.inject.Inject;

public class RankingAuditPresenter extends RxPresenter<RankingAuditContract.IView> implements RankingAuditContract.IPresenter {
    private SystemApi systemApi;

    @Inject
    public RankingAuditPresenter(SystemApi systemApi) {
        this.systemApi = systemApi;
    }

    @Override
    public void cancelCreateRanking(String team_id) {
        RankingParams params = new RankingParams();
        params.team_id = team_id;
        // The List<String> body is never read: success alone triggers cancelCreateRankingSuccess,
        // which carries no data.
        addSubscrebe(systemApi.cancelCreateRanking(params), new HttpRxObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> model) {
                mView.cancelCreateRankingSuccess();
            }

            @Override
            public void onError(int code, String error) {
                // The view gets no failure callback, so this toast is the only feedback.
                ToastManager.shortShow(error);
            }
        });
    }
}
