/*
 * Loads the two data sets of the main ranking screen: the rankings the user has joined and the
 * full ranking list. Each comes from one SystemApi request that takes no parameters and is
 * subscribed through addSubscrebe. A success passes the decoded model straight to the matching
 * view method. A failure is dropped with no toast and no view call, so the view keeps whatever it
 * showed before. Nothing here orders the two requests against each other.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.RankingMainContract;
import com.rallarex.tomatoclock.model.ranking.MyJoinRankingModel;
import com.rallarex.tomatoclock.model.ranking.RankingModel;

import java.util.List;

import javax.inject.Inject;

public class RankingMainPresenter extends RxPresenter<RankingMainContract.IView> implements RankingMainContract.IPresenter {
    private SystemApi systemApi;

    @Inject
    public RankingMainPresenter(SystemApi systemApi){
        this.systemApi = systemApi;
    }

    @Override
    public void getMyRankingData() {
        addSubscrebe(systemApi.getMyJoinRankingData(), new HttpRxObserver<MyJoinRankingModel>() {

            @Override
            public void onSuccess(MyJoinRankingModel myJoinRankingModel) {
                mView.getMyRankingDataSuccess(myJoinRankingModel);
            }

            @Override
            public void onError(int resultCode, String msg) {

            }
        });
    }

    @Override
    public void getRankingListData() {
        addSubscrebe(systemApi.getRankingListData(), new HttpRxObserver<List<RankingModel>>() {

            @Override
            public void onSuccess(List<RankingModel> rankingModelList) {
                // The list is forwarded unchanged, so an empty list reaches the view as is.
                mView.getRankingListDataSuccess(rankingModelList);
            }

            @Override
            public void onError(int resultCode, String msg) {

            }
        });
    }
}
