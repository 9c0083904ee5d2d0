/*
 * Contract for member purchase: load price options, create a pay order for a number of periods,
 * reload user info and fetch an activity. Each request has a view Success callback that carries
 * its model.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.model.ActivityModel;
import com.rallarex.tomatoclock.model.BuyVipPriceModel;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.model.PayOrderModel;

import java.util.List;

public interface MemberContract {

    interface IPresenter {
        void getMemberPriceDate();
        /**
         * The callback for this request is getVipPayOrderSuccess, not a name built from
         * getMemberPayOrder.
         */
        void getMemberPayOrder(int periods);
        void getUserInfo();
        void getLifelongActivity();
    }

    interface IView extends IBaseView {
        void getMemberPriceDateSuccess(List<BuyVipPriceModel> buyVipPriceModels);
        void getVipPayOrderSuccess(PayOrderModel payOrderModel);
        void getUserInfoSuccess(LoginModel userInfoModel);
        void getLifelongActivitySuccess(ActivityModel activityModel);
    }
}
