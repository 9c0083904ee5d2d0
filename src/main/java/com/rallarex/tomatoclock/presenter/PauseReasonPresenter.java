/*
 * Fetches one page of pause reasons per call and passes only the list inside the response to the
 * view. A failed request leaves the view without any callback.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.PauseReasonContact;
import com.rallarex.tomatoclock.model.ListModel;
import com.rallarex.tomatoclock.params.PauseParams;

import javax.inject.Inject;

public class PauseReasonPresenter extends RxPresenter<PauseReasonContact.IView> implements PauseReasonContact.IPresenter {
    private SystemApi systemApi;

    @Inject
    PauseReasonPresenter(SystemApi systemApi) {
        this.systemApi = systemApi;
    }


    @Override
    public void getPauseReasonData(int page) {
        PauseParams params=new PauseParams();
        // Pages have a fixed size of 20. For example, page 3 sends page "3" and size "20", and the
        // caller keeps track of which page to ask for next.
        params.page=page+"";
        params.size="20";
        addSubscrebe(systemApi.getPauseReasonData(params), new HttpRxObserver<ListModel>() {
            @Override
            public void onSuccess(ListModel model) {
                // Only the list is forwarded, and the rest of ListModel stays here.
                mView.getPauseReasonDataSuccess(model.getList());
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }
}
