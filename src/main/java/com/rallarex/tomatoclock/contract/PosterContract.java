/*
 * Contract with a single request, getOverStepPersonCount, whose result reaches the view as a
 * RangeModel through onRankingCallback.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.model.RangeModel;

public interface PosterContract {

    interface IPresenter {
        void getOverStepPersonCount();
    }

    interface IView extends IBaseView {
        void onRankingCallback(RangeModel rangeModel);
    }

}
