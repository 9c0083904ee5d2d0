/*
 * Redeems a CDkey and loads CDkey type and list data from SystemApi. Each method builds its
 * request, if any, and passes the API observable and an HttpRxObserver to addSubscrebe. Results go
 * to the matching view callback, and errors show the server message in a short toast. Only
 * usedCDkey shows a loading indicator, and it hides it on both success and error.
 */
package com.rallarex.tomatoclock.presenter;

import android.text.TextUtils;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.CDkeyContact;
import com.rallarex.tomatoclock.model.MyCDkeyModel;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.ToastManager;

import java.util.List;

import javax.inject.Inject;

public class CDkeyPresenter extends RxPresenter<CDkeyContact.IView> implements CDkeyContact.IPresenter{

    private SystemApi systemApi;

    @Inject
    CDkeyPresenter(SystemApi systemApi){
        this.systemApi = systemApi;
    }
    @Override
    public void usedCDkey(String pCode) {
        // Shown before the request is built; both callbacks below hide it, so a failure does not
        // leave it on screen.
        mView.showLoadingProgress();
        PhoneParams pParams = new PhoneParams();
        pParams.setCode(pCode);
        addSubscrebe(systemApi.usedCDkey(pParams),new HttpRxObserver<List<MyCDkeyModel>>() {
            @Override
            public void onSuccess(List<MyCDkeyModel> pData) {
                // The returned list is ignored; the view only learns that redemption succeeded,
                // and then the indicator is hidden.
                mView.usedCDkeySuccess();
                mView.hideLoadingProgress();
            }
            @Override
            public void onError(int pCode, String pMsg) {
                mView.hideLoadingProgress();
                ToastManager.shortShow(pMsg);
            }
        });
    }

    @Override
    public void getMyCDkeyTypeData() {

        addSubscrebe(systemApi.getMyCDkeyTypeData(),new HttpRxObserver<List<MyCDkeyModel>>() {
            @Override
            public void onSuccess(List<MyCDkeyModel> pData) {
                mView.getMyCDkeyTypeDataSuccess(pData);
            }
            @Override
            public void onError(int pCode, String pMsg) {
                ToastManager.shortShow(pMsg);
            }
        });
    }

    @Override
    public void getCDkeyListDataByType(String pIsUsed, String pTypeID) {
        PhoneParams pParams = new PhoneParams();
        // TextUtils.isEmpty is true for null and empty text, so setType is skipped in both cases;
        // for example, "3" is set but "" is not.
        if (!TextUtils.isEmpty(pTypeID)){
            pParams.setType(pTypeID);
        }
        // Assigned with no check, so a null pIsUsed is stored as null.
        pParams.is_used = pIsUsed;
        addSubscrebe(systemApi.getCDkeyListDataByType(pParams),new HttpRxObserver<List<MyCDkeyModel>>() {
            @Override
            public void onSuccess(List<MyCDkeyModel> pData) {
                mView.getCDkeyListDataByTypeSuccess(pData);
            }
            @Override
            public void onError(int pCode, String pMsg) {
                ToastManager.shortShow(pMsg);
            }
        });
    }
}
