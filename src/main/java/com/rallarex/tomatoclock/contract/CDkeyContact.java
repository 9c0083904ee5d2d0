/*
 * Contract for CD-key screens: the presenter fetches key types, lists keys by type and record
 * type, and submits a key to usedCDkey. Results come back to the view through Success callbacks.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.model.MyCDkeyModel;

import java.util.List;

public interface CDkeyContact {

    interface IPresenter {
        void getMyCDkeyTypeData();
        void getCDkeyListDataByType(String type,String recordType);
        void usedCDkey(String cdkey);
    }

    /**
     * The callbacks are empty defaults, so a view implements only the ones its screen needs.
     */
    interface IView extends IBaseView {

        default void getMyCDkeyTypeDataSuccess(List<MyCDkeyModel> myCDkeyModelList) {
        }

        default void getCDkeyListDataByTypeSuccess(List<MyCDkeyModel> myCDkeyModelList) {
        }

        default void usedCDkeySuccess(){
        }
    }
}
