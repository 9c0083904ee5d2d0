/*
 * Drives the detail screen for one ranking. Each public method wraps the given team id in a new
 * RankingParams, sends one SystemApi request through addSubscrebe and reports a success to the
 * view. The three calls share only the injected SystemApi and each builds its own params object,
 * so nothing here fixes their order. A failure shows the server message as a short toast and calls
 * no view method, so the view hears only about successes.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.RankingDetailContract;
import com.rallarex.tomatoclock.model.ranking.JoinCallbackModel;
import com.rallarex.tomatoclock.model.ranking.RankingDetailModel;
import com.rallarex.tomatoclock.params.RankingParams;
import com.rallarex.tomatoclock.tool.ToastManager;

import java.util.List;

import javax.inject.Inject;

public class RankingDetailPresenter extends RxPresenter<RankingDetailContract.IView> implements RankingDetailContract.IPresenter {
    /**
     * Set once by the injected constructor and used by every request below.
     */
    private SystemApi systemApi;

    @Inject
    public RankingDetailPresenter(SystemApi systemApi){
        this.systemApi = systemApi;
    }

    @Override
    public void getRankingDetail(String team_id) {
        // A fresh params object per call means two requests never share or overwrite one another's
        // team id.
        RankingParams params = new RankingParams();
        params.team_id = team_id;
        addSubscrebe(systemApi.getRankingDetail(params), new HttpRxObserver<RankingDetailModel>() {
            @Override
            public void onSuccess(RankingDetailModel rankingDetailModel) {
                mView.getRankingDetailSuccess(rankingDetailModel);
            }

            @Override
            public void onError(int resultCode, String msg) {
                // resultCode is not used; only the message text reaches the user.
                ToastManager.shortShow(msg);
            }
        });
    }

    @Override
    public void joinRanking(String team_id) {
        RankingParams params = new RankingParams();
        params.team_id = team_id;
        addSubscrebe(systemApi.joinRanking(params), new HttpRxObserver<JoinCallbackModel>() {
            @Override
            public void onSuccess(JoinCallbackModel joinCallbackModel) {
                mView.joinRankingSuccess(joinCallbackModel);
            }

            @Override
            public void onError(int resultCode, String msg) {
                ToastManager.shortShow(msg);
            }
        });
    }

    @Override
    public void quitRanking(String team_id) {
        RankingParams params = new RankingParams();
        params.team_id = team_id;
        // The response body is typed as a list of strings but is never read. Success alone
        // triggers quitRankingSuccess, which takes no arguments.
        addSubscrebe(systemApi.quitRanking(params), new HttpRxObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                mView.quitRankingSuccess();
            }

            @Override
            public void onError(int resultCode, String msg) {
                ToastManager.shortShow(msg);
            }
        });
    }
}
