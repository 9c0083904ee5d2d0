/*
 * Fetches the data behind one team's ranking pages: a ranking list of a given type, one member's
 * focus detail and calendar data for a month. Each method builds a new RankingParams holding the
 * team id plus one extra filter. It sends the matching SystemApi request through addSubscrebe and
 * hands the decoded result unchanged to the view method of the same name with a Success suffix.
 * Failures are swallowed with no toast and no view call.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.RankingContract;
import com.rallarex.tomatoclock.model.ranking.OtherRaningDataModel;
import com.rallarex.tomatoclock.model.ranking.RankingListModel;
import com.rallarex.tomatoclock.params.RankingParams;

import java.util.List;

import javax.inject.Inject;

public class RankingPresenter extends RxPresenter<RankingContract.IView> implements RankingContract.IPresenter {
    private SystemApi systemApi;

    @Inject
    public RankingPresenter(SystemApi systemApi){
        this.systemApi = systemApi;
    }

    @Override
    public void getRankingList(String team_id, String type) {
        RankingParams params = new RankingParams();
        params.team_id = team_id;
        // Only team_id and type are set here; u_id and month are left untouched on this fresh
        // object.
        params.type = type;
        addSubscrebe(systemApi.getRankingList(params), new HttpRxObserver<RankingListModel>() {
            @Override
            public void onSuccess(RankingListModel rankingListModel) {
                mView.getRankingListSuccess(rankingListModel);
            }

            @Override
            public void onError(int resultCode, String msg) {

            }
        });
    }

    @Override
    public void getRankingFoucusDatailByUid(String team_id, String u_id) {
        RankingParams params = new RankingParams();
        params.team_id = team_id;
        // Same team id, but u_id names the member whose detail is wanted, in place of a list type.
        params.u_id = u_id;
        addSubscrebe(systemApi.getRankingFoucusDatailByUid(params), new HttpRxObserver<List<OtherRaningDataModel>>() {
            @Override
            public void onSuccess(List<OtherRaningDataModel> otherRaningDataModelList) {
                mView.getRankingFoucusDatailByUidSuccess(otherRaningDataModelList);
            }

            @Override
            public void onError(int resultCode, String msg) {

            }
        });
    }

    @Override
    public void getRankingCalendarData(String team_id, String month) {
        RankingParams params = new RankingParams();
        params.team_id = team_id;
        // month is passed through exactly as given; this presenter does not check its format.
        params.month = month;
        addSubscrebe(systemApi.getRankingCalendarData(params), new HttpRxObserver<List<String>>() {

            @Override
            public void onSuccess(List<String> list) {
                // The list goes to the view without filtering, so an empty result arrives as an
                // empty list.
                mView.getRankingCalendarDataSuccess(list);
            }

            @Override
            public void onError(int resultCode, String msg) {

            }
        });
    }
}
