/*
 * Contract where the presenter loads pause reasons using an int flag, and the view receives them
 * as a list of TomatosChildTb entities.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.db.entity.TomatosChildTb;

import java.util.List;

public interface PauseReasonContact {

    interface IPresenter {
        void getPauseReasonData(int todoIsNull);
    }

    interface IView extends IBaseView {
        void getPauseReasonDataSuccess(List<TomatosChildTb> tomatosChildTbs);
    }
}
