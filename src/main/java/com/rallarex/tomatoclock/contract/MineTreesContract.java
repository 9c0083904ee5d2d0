/*
 * Contract for a tree collection page: load planted trees, finished trees and the shop list, and
 * exchange a seed by id. Planted and finished results share the MineTreesModel type, and an
 * exchange returns one TreesModel.
 */
package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.model.trees.MineTreesModel;
import com.rallarex.tomatoclock.model.trees.TreesModel;
import com.rallarex.tomatoclock.model.trees.TreesShopModel;

import java.util.List;

public interface MineTreesContract {

    interface IPresenter {
        void getMineTreesByPlanting();

        void getTreesShopData();

        void getMineTreesByfinish();

        void exchangeTreesShop(String seedId);

    }

    interface IView extends IBaseView {
        void getTreesShopDataSuccess(List<TreesShopModel>  treesShopModelList);
        void getMineTreesByPlantingSuccess(MineTreesModel mineTreesModel);
        void getMineTreesByFinishSuccess(MineTreesModel mineTreesModel);
        void exchangeTreesShopSuccess(TreesModel  treesShopModelList);
    }

}
