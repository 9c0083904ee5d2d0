/*
 * Drives the trees screen by sending each request through SystemApi and routing the answer back to
 * the attached view (mView) or to a short toast. Every public method builds a TreesParams when the
 * request needs arguments, then hands the observable and an HttpRxObserver to addSubscrebe. That
 * observer's onSuccess and onError call straight into mView, so a view must be attached when
 * responses arrive. The water, sun and manure actions share one request path through useMaterial
 * and differ only in the type string they pass.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.TreesMainContract;
import com.rallarex.tomatoclock.model.trees.TreesLogModel;
import com.rallarex.tomatoclock.model.trees.TreesMainModel;
import com.rallarex.tomatoclock.model.trees.TreesModel;
import com.rallarex.tomatoclock.model.trees.TreesShopModel;
import com.rallarex.tomatoclock.params.TreesParams;
import com.rallarex.tomatoclock.tool.ToastManager;

import java.util.List;

import javax.inject.Inject;

public class TreesMainPresenter extends RxPresenter<TreesMainContract.IView> implements TreesMainContract.IPresenter {
    private SystemApi systemApi;

    @Inject
    public TreesMainPresenter(SystemApi systemApi) {
        this.systemApi = systemApi;
    }

    @Override
    public void getTressMainData() {
        // Unlike most methods here, a failure is forwarded to the view's own onError with the
        // numeric code instead of being shown as a toast.
        addSubscrebe(systemApi.getTressMainData(), new HttpRxObserver<TreesMainModel>() {
            @Override
            public void onSuccess(TreesMainModel tree) {
                mView.getTressMainDataSuccess(tree);
            }

            @Override
            public void onError(int errorCode, String msg) {
                mView.onError(errorCode, msg);
            }
        });
    }
    @Override
    public void createNewTrees() {
        // The loading indicator is shown before the request, and both callbacks hide it, so it
        // clears whatever the outcome; on success the view gets the new model before the indicator
        // is hidden.
        mView.showLoadingProgress();
        addSubscrebe(systemApi.createNewTrees(), new HttpRxObserver<TreesMainModel>() {
            @Override
            public void onSuccess(TreesMainModel treesMainModel) {
                mView.createNewTreesSuccess(treesMainModel);
                mView.hideLoadingProgress();
            }
            @Override
            public void onError(int errorCode, String msg) {
                ToastManager.shortShow(msg);
                mView.hideLoadingProgress();
            }
        });
    }

    @Override
    public void useMaterialByWater() {
        useMaterial("water");
    }

    @Override
    public void useMaterialBySun() {
        useMaterial("sunlight");
    }

    @Override
    public void useMaterialByManure() {
        useMaterial("fertilizer");
    }

    @Override
    public void getPlantTreesLogData(int page) {
        TreesParams params = new TreesParams();
        // The page number becomes a string by concatenation, for example 2 becomes "2"; the size
        // is fixed at "15" for every page, so callers choose only the page.
        params.page = "" + page;
        params.size = "15";
        addSubscrebe(systemApi.getPlantTreesLogData(params), new HttpRxObserver<List<TreesLogModel>>() {
            @Override
            public void onSuccess(List<TreesLogModel> treesLogModels) {
                mView.getPlantTreesLogDataSuccess(treesLogModels);
            }
            // A failed page load leaves the view as it was and shows no toast; the shop request
            // below behaves the same way.
            @Override
            public void onError(int errorCode, String msg) {
            }
        });
    }

    @Override
    public void getTreesShopData() {
        addSubscrebe(systemApi.getTreesShopData(), new HttpRxObserver<List<TreesShopModel>>() {
            @Override
            public void onSuccess(List<TreesShopModel> treesShopModels) {
                mView.getTreesShopDataSuccess(treesShopModels);
            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
    }

    @Override
    public void exchangeTreesShop(String shopId) {
        TreesParams params = new TreesParams();
        params.shop_id = shopId;
        // The exchange answers with a TreesModel rather than the TreesMainModel the other tree
        // requests return, and it is passed to the view unchanged.
        addSubscrebe(systemApi.exchangeTreesShop(params), new HttpRxObserver<TreesModel>() {
            @Override
            public void onSuccess(TreesModel treesMainModel) {
                mView.exchangeTreesShopSuccess(treesMainModel);
            }
            @Override
            public void onError(int errorCode, String msg) {
                ToastManager.shortShow(msg);
            }
        });
    }

    /**
     * Shared by all three useMaterialBy methods; mtype is the only field set on the params, and
     * every material type reports success through the same useMaterialBySuccess callback with the
     * updated TreesMainModel.
     */
    public void useMaterial(String mtype){
        TreesParams params = new TreesParams();
        params.mtype = mtype;
        addSubscrebe(systemApi.useMaterial(params), new HttpRxObserver<TreesMainModel>() {
            @Override
            public void onSuccess(TreesMainModel treesMainModel) {
                mView.useMaterialBySuccess(treesMainModel);
            }
            @Override
            public void onError(int errorCode, String msg) {
                ToastManager.shortShow(msg);
            }
        });
    }
}
