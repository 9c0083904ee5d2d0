/*
 * Contract where the presenter submits a RankingParams object and the view is told of success
 * through a callback that carries no data.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.params.RankingParams;

public interface CreateRankingContract {
    interface IPresenter {
        void createRanking(RankingParams rankingParams);
    }

    interface IView extends IBaseView {
        void createRankingSuccess();

    }
}
