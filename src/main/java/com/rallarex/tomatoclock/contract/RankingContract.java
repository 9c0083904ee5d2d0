/*
 * Contract for ranking data: load a ranking list by type and monty, calendar entries for a
 * ranking, and focus details for a user id. Calendar results arrive as plain strings, and details
 * as a list of OtherRaningDataModel.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.model.ranking.OtherRaningDataModel;
import com.rallarex.tomatoclock.model.ranking.RankingListModel;

import java.util.List;

public interface RankingContract {
    interface IPresenter {
        void getRankingList(String type, String monty);

        void getRankingCalendarData(String rankingId, String montyDate);

        void getRankingFoucusDatailByUid(String uId, String montyDate);
    }

    interface IView extends IBaseView {

        void getRankingListSuccess(RankingListModel rankingListModel);

        void getRankingCalendarDataSuccess(List<String> monthlist);

        void getRankingFoucusDatailByUidSuccess(List<OtherRaningDataModel> otherRaningDataModels);

    }
}
