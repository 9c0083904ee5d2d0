/*
 * Contract where both requests take the same PosterParams. getLongData answers with a
 * LongDataModel and getShortData with a ShortFDataModel, each through its own view callback.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.model.poster.LongDataModel;
import com.rallarex.tomatoclock.model.poster.ShortFDataModel;
import com.rallarex.tomatoclock.params.PosterParams;

public interface SharePosterContact {
    interface IPresenter {
        void getLongData(PosterParams posterParams);
        void getShortData(PosterParams posterParams);
    }

    interface IView extends IBaseView {
        void getLongDataSuccess(LongDataModel longDataModel);
        void getShortDataSuccess(ShortFDataModel shortFDataModel);
    }
}
