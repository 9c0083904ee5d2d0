/*
 * Contract for cancelling a ranking creation by id, answered by a callback that carries no data.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;

public interface RankingAuditContract {
    interface IPresenter {
        void cancelCreateRanking(String id);
    }

    interface IView extends IBaseView {
        void cancelCreateRankingSuccess();
    }
}
