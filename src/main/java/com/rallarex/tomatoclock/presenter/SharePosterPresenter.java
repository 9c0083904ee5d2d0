/*
 * Loads the data for the share-poster screen in two variants, long and short. Each uses a
 * PosterParams built by the caller and passed unchanged to its own SystemApi request through
 * addSubscrebe. Results go to getLongDataSuccess or getShortDataSuccess. The two requests share
 * only the injected SystemApi, so a screen can issue either one or both.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.SharePosterContact;
import com.rallarex.tomatoclock.model.poster.LongDataModel;
import com.rallarex.tomatoclock.model.poster.ShortFDataModel;
import com.rallarex.tomatoclock.params.PosterParams;
import com.rallarex.tomatoclock.tool.ToastManager;

import javax.inject.Inject;

public class SharePosterPresenter extends RxPresenter<SharePosterContact.IView> implements SharePosterContact.IPresenter{
    private SystemApi systemApi;

    @Inject
    SharePosterPresenter(SystemApi systemApi){
        this.systemApi=systemApi;
    }

    @Override
    public void getLongData(PosterParams posterParams) {
        // posterParams is forwarded as is; this presenter neither checks nor alters it.
        addSubscrebe(systemApi.getLongData(posterParams), new HttpRxObserver<LongDataModel>() {
            @Override
            public void onSuccess(LongDataModel longDataModel) {
                mView.getLongDataSuccess(longDataModel);
            }

            // Both requests toast their failure. A failed long-data request does not reach the
            // view.
            @Override
            public void onError(int resultCode, String msg) {
                ToastManager.shortShow(msg);
            }
        });
    }

    @Override
    public void getShortData(PosterParams posterParams) {
        // Same flow as the long request, but the result is a ShortFDataModel passed to
        // getShortDataSuccess.
        addSubscrebe(systemApi.getShortData(posterParams), new HttpRxObserver<ShortFDataModel>() {
            @Override
            public void onSuccess(ShortFDataModel shortFDataModel) {
                mView.getShortDataSuccess(shortFDataModel);
            }

            @Override
            public void onError(int resultCode, String msg) {
                // resultCode is ignored here too, and the view is not told of the failure.
                ToastManager.shortShow(msg);
            }
        });
    }
}
