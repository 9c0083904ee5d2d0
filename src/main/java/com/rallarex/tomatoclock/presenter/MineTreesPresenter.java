/*
 * Loads and changes the user's trees. The two list entry points share getMineTrees, which sends a
 * type of "planting" or "finish". The callback captures the same type and uses it to choose which
 * view method receives the result. The shop list is passed straight to the view, and an exchange
 * sends a shop_id and returns the resulting tree. Failures of the tree lists and of the exchange
 * show the server's error text in a short toast, while a failed shop fetch gives no feedback.
 */
package com.rallarex.tomatoclock.presenter;

import android.text.TextUtils;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.MineTreesContract;
import com.rallarex.tomatoclock.model.trees.MineTreesModel;
import com.rallarex.tomatoclock.model.trees.TreesModel;
import com.rallarex.tomatoclock.model.trees.TreesShopModel;
import com.rallarex.tomatoclock.params.TreesParams;
import com.rallarex.tomatoclock.tool.ToastManager;

import java.util.List;

import javax.inject.Inject;

public class MineTreesPresenter extends RxPresenter<MineTreesContract.IView> implements MineTreesContract.IPresenter {

    private SystemApi systemApi;

    @Inject
    public MineTreesPresenter(SystemApi systemApi) {
        this.systemApi = systemApi;
    }

    @Override
    public void getMineTreesByPlanting() {
        getMineTrees("planting");
    }

    @Override
    public void getMineTreesByfinish() {
        getMineTrees("finish");
    }
    /**
     * The type string acts as both the request filter and the routing key, so the literals passed
     * above must match the ones compared below. Any other value would still be sent, but no view
     * method would be called.
     */
    private void getMineTrees(String type){
       TreesParams params=new TreesParams();
       params.type=type;
        addSubscrebe(systemApi.getMineTrees(params), new HttpRxObserver<MineTreesModel>() {
            @Override
            public void onSuccess(MineTreesModel model) {
               // TextUtils.equals accepts null on either side, so a null type passes through both
               // branches without a callback.
               if (TextUtils.equals(type,"planting")){
                   mView.getMineTreesByPlantingSuccess(model);
               }else if (TextUtils.equals(type,"finish")){
                   mView.getMineTreesByFinishSuccess(model);
               }
            }

            @Override
            public void onError(int code, String error) {
                ToastManager.shortShow(error);
            }
        });
    }

    @Override
    public void getTreesShopData() {
        addSubscrebe(systemApi.getTreesShopData(), new HttpRxObserver<List<TreesShopModel>>() {
            @Override
            public void onSuccess(List<TreesShopModel> model) {
                mView.getTreesShopDataSuccess(model);
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    @Override
    public void exchangeTreesShop(String shop_id) {
        TreesParams params=new TreesParams();
        // Only shop_id is set, and every other field of the params keeps its default.
        params.shop_id=shop_id;
        addSubscrebe(systemApi.exchangeTreesShop(params), new HttpRxObserver<TreesModel>() {
            @Override
            public void onSuccess(TreesModel model) {
                mView.exchangeTreesShopSuccess(model);
            }

            @Override
            public void onError(int code, String error) {
                // The server's error text is shown as is, and the view gets no failure callback.
                ToastManager.shortShow(error);
            }
        });
    }
}
