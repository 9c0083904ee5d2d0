/*
 * Contract for a single ranking: load its detail by id, join by rankingId and quit by id. Detail
 * returns a RankingDetailModel, joining returns a JoinCallbackModel, and quitting returns nothing.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.model.ranking.JoinCallbackModel;
import com.rallarex.tomatoclock.model.ranking.RankingDetailModel;

public interface RankingDetailContract {

    interface IPresenter {
        void getRankingDetail(String id);

        void joinRanking(String rankingId);

        void quitRanking(String id);
    }

    interface IView extends IBaseView {
        void getRankingDetailSuccess(RankingDetailModel rankingDetailModel);

        void joinRankingSuccess(JoinCallbackModel callbackModel);

        void quitRankingSuccess();
    }
}
