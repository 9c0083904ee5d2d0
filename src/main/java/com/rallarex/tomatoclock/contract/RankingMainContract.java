/*
 * Contract for the ranking home: the presenter loads the user's joined rankings and the ranking
 * list, which reach the view as a MyJoinRankingModel and a list of RankingModel.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.model.ranking.MyJoinRankingModel;
import com.rallarex.tomatoclock.model.ranking.RankingModel;

import java.util.List;

public interface RankingMainContract {

    interface IPresenter {
        void getMyRankingData();

        void getRankingListData();

    }

    interface IView extends IBaseView {
        void getMyRankingDataSuccess(MyJoinRankingModel myJoinRankingModel);

        void getRankingListDataSuccess(List<RankingModel> rankingModels);
    }
}
