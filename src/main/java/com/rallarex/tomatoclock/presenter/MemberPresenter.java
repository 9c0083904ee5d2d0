/*
 * Backs the membership screen by fetching the user's info, a lifelong activity, the membership
 * prices and a payment order. Each of these is a single SystemApi request handed to addSubscrebe.
 * On success the server model goes straight to the matching view callback without being changed or
 * stored. No method touches the view on failure, so the view receives no result when a request
 * fails.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.MemberContract;
import com.rallarex.tomatoclock.model.ActivityModel;
import com.rallarex.tomatoclock.model.BuyVipPriceModel;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.model.PayOrderModel;
import com.rallarex.tomatoclock.params.PhoneParams;

import java.util.List;

import javax.inject.Inject;

public class MemberPresenter extends RxPresenter<MemberContract.IView> implements MemberContract.IPresenter {

    /**
     * Set once by the injecting constructor and shared by all four requests.
     */
    private SystemApi systemApi;

    @Inject
    public MemberPresenter(SystemApi systemApi) {
        this.systemApi = systemApi;
    }

    @Override
    public void getUserInfo() {
        addSubscrebe(systemApi.getUserInfo(), new HttpRxObserver<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                mView.getUserInfoSuccess(model);
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    @Override
    public void getLifelongActivity() {
        addSubscrebe(systemApi.getLifelongActivity(), new HttpRxObserver<ActivityModel>() {
            @Override
            public void onSuccess(ActivityModel model) {
                mView.getLifelongActivitySuccess(model);
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    @Override
    public void getMemberPayOrder(int type) {
        PhoneParams params=new PhoneParams();
        // The pay type is sent as text, so an int 2 becomes "2" in the request.
        params.setType(type+"");
        addSubscrebe(systemApi.getMemberPayOrder(params), new HttpRxObserver<PayOrderModel>() {
            @Override
            public void onSuccess(PayOrderModel model) {
                // The view callback is named differently from this method: getMemberPayOrder
                // reports through getVipPayOrderSuccess.
                mView.getVipPayOrderSuccess(model);
            }
            @Override
            public void onError(int code, String error) {

            }
        });
    }

    @Override
    public void getMemberPriceDate() {
        // The response is a list of price entries that is passed on as it arrives, so an empty
        // list reaches the view unchanged.
        addSubscrebe(systemApi.getMemberPriceDate(), new HttpRxObserver<List<BuyVipPriceModel>>() {
            @Override
            public void onSuccess(List<BuyVipPriceModel> model) {
                mView.getMemberPriceDateSuccess(model);
            }
            @Override
            public void onError(int code, String error) {
            }
        });
    }
}
