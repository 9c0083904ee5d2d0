/*
 * Contract for the tree screen: load the main data, apply water, sun or manure, load and exchange
 * from the seed shop, load a planting log by type, and create a new tree.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.model.trees.TreesLogModel;
import com.rallarex.tomatoclock.model.trees.TreesMainModel;
import com.rallarex.tomatoclock.model.trees.TreesModel;
import com.rallarex.tomatoclock.model.trees.TreesShopModel;

import java.util.List;

public interface TreesMainContract {

    interface IPresenter {
        void getTressMainData();

        /**
         * All three material requests report through the single useMaterialBySuccess callback,
         * which carries a TreesMainModel.
         */
        void useMaterialByWater();

        void useMaterialBySun();

        void useMaterialByManure();

        void getTreesShopData();

        void exchangeTreesShop(String seedId);

        void getPlantTreesLogData(int type);

        void createNewTrees();

    }

    interface IView extends IBaseView {
        void getTressMainDataSuccess(TreesMainModel treesMainModel);

        void useMaterialBySuccess(TreesMainModel treesMainModel);

        void getTreesShopDataSuccess(List<TreesShopModel>  treesShopModelList);

        void exchangeTreesShopSuccess(TreesModel  treesShopModelList);

        void getPlantTreesLogDataSuccess(List<TreesLogModel> treesLogModelList);

        void createNewTreesSuccess(TreesMainModel treesMainModel);

        /**
         * Unlike the other callbacks here, this one takes an int code and a message string rather
         * than a model.
         */
        void onError(int code, String errorMessage);
    }

}
