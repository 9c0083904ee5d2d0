/*
 * Shows the user's tree-planting progress in two tabs: the tree currently being grown and a list
 * of finished trees with gold totals. On start, initParams wires the tab switch and the header of
 * the finished list, then asks the presenter for planting data. The presenter answers through the
 * getXxxSuccess callbacks, which store currentModel and finishModel and redraw the views. The shop
 * dialog reads the current gold from finishModel, and a successful exchange writes the new gold
 * back into it, so finished data must be loaded before the shop is opened.
 */
package com.rallarex.tomatoclock.ui.trees;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.MineTreesContract;
import com.rallarex.tomatoclock.model.trees.MineTreesModel;
import com.rallarex.tomatoclock.model.trees.TreesModel;
import com.rallarex.tomatoclock.model.trees.TreesShopModel;
import com.rallarex.tomatoclock.presenter.MineTreesPresenter;
import com.rallarex.tomatoclock.tool.ToastManager;
import com.rallarex.tomatoclock.ui.trees.adapter.FinishTreesAdapter;
import com.rallarex.tomatoclock.widget.TreesLevelView;
import com.rallarex.tomatoclock.widget.dialog.TreesShopDialog;

import java.util.ArrayList;
import java.util.List;

public class MineTreesActivity extends RxBaseActivity<MineTreesPresenter> implements MineTreesContract.IView {
    /**
     * Growing-tree images, indexed by tree_level - 1, so tree_level must be between 1 and 10.
     */
    int[] level = {R.drawable.ic_trees_level1, R.drawable.ic_trees_level2, R.drawable.ic_trees_level3, R.drawable.ic_trees_level4, R.drawable.ic_trees_level5
            , R.drawable.ic_trees_level6, R.drawable.ic_trees_level7, R.drawable.ic_trees_level8, R.drawable.ic_trees_level9, R.drawable.ic_trees_level10};
    /**
     * Images for a tree whose status is neither 1 nor 2, indexed like level; levels 8 to 10 reuse
     * the level-7 image.
     */
    int[] dielevel = {R.drawable.ic_tree_level1_die, R.drawable.ic_tree_level2_die, R.drawable.ic_tree_level3_die, R.drawable.ic_tree_level4_die, R.drawable.ic_tree_level5_die
            , R.drawable.ic_tree_level6_die, R.drawable.ic_tree_level7_die, R.drawable.ic_tree_level7_die, R.drawable.ic_tree_level7_die,R.drawable.ic_tree_level7_die};
    @BindView(R.id.minetrees_rg)
    RadioGroup mRgTop;
    @BindView(R.id.minetrees_img_trees)
    ImageView mImgTrees;
    @BindView(R.id.minetrees_group_planting)
    ConstraintLayout mGoupPlanting;
    @BindView(R.id.minetrees_recycler_finish)
    RecyclerView mRecyclerFinish;
    @BindView(R.id.minetrees_txt_title)
    TextView mTxtPlantingNum;
    @BindView(R.id.minetrees_img_trees_level1)
    TreesLevelView mImgTLevel1;
    @BindView(R.id.minetrees_img_trees_level2)
    TreesLevelView mImgTLevel2;
    @BindView(R.id.minetrees_img_trees_level3)
    TreesLevelView mImgTLevel3;
    @BindView(R.id.minetrees_img_trees_level4)
    TreesLevelView mImgTLevel4;
    @BindView(R.id.minetrees_img_trees_level5)
    TreesLevelView mImgTLevel5;
    @BindView(R.id.minetrees_img_trees_level6)
    TreesLevelView mImgTLevel6;
    @BindView(R.id.minetrees_img_trees_level7)
    TreesLevelView mImgTLevel7;
    @BindView(R.id.minetrees_img_trees_level8)
    TreesLevelView mImgTLevel8;
    @BindView(R.id.minetrees_img_trees_level9)
    TreesLevelView mImgTLevel9;
    @BindView(R.id.minetrees_img_trees_level10)
    TreesLevelView mImgTLevel10;
    /**
     * The ten level indicators in level order, so index i - 1 belongs to level i; filled in
     * initParams.
     */
    List<TreesLevelView> levelViewList;
    /**
     * Created on the first tap of the header image, then reused for every later tap.
     */
    TreesShopDialog shopDialog;
    FinishTreesAdapter finishTreesAdapter;
    TextView hTxtFinishNum, hTxtGlodTotalNum, hTxtGlodNum, hTxtNullView;
    ImageView hImgCdky;

    /**
     * The tree from the latest planting response, or null when none is being planted; the tab
     * listener redraws from it without refetching.
     */
    TreesModel currentModel;
    /**
     * The latest finished-trees response; its current gold is shown in the shop dialog and is
     * updated in place after each exchange.
     */
    MineTreesModel finishModel;


    @Override
    protected void initParams() {
        // The screen opens on the planting tab, with the finished list hidden.
        mGoupPlanting.setVisibility(View.VISIBLE);
        mRecyclerFinish.setVisibility(View.GONE);
        // Only the last indicator is marked as the finish stage.
        mImgTLevel10.setShowIsFinish(true);
        levelViewList = new ArrayList<>();
        levelViewList.add(mImgTLevel1);
        levelViewList.add(mImgTLevel2);
        levelViewList.add(mImgTLevel3);
        levelViewList.add(mImgTLevel4);
        levelViewList.add(mImgTLevel5);
        levelViewList.add(mImgTLevel6);
        levelViewList.add(mImgTLevel7);
        levelViewList.add(mImgTLevel8);
        levelViewList.add(mImgTLevel9);
        levelViewList.add(mImgTLevel10);
        //设置切换回调
        mRgTop.setOnCheckedChangeListener((group, checkedId) -> {
            // Switching back to planting redraws from the cached currentModel, while switching to
            // finished refetches the finished list every time.
            switch (checkedId) {
                case R.id.minetrees_rbtn_planting:
                    mGoupPlanting.setVisibility(View.VISIBLE);
                    mRecyclerFinish.setVisibility(View.GONE);
                    if (currentModel != null) {
                        mImgTrees.setVisibility(View.VISIBLE);
                        if (currentModel.getStatus() == 1) {
                            // Status 1 is a growing tree; for example, tree_level 3 shows
                            // level[2].
                            mImgTrees.setImageResource(level[currentModel.getTree_level() - 1]);
                        } else if (currentModel.getStatus() == 2) {
                            mImgTrees.setImageResource(R.drawable.ic_trees_level10);
                        }else {
                            mImgTrees.setImageResource(dielevel[currentModel.getTree_level() - 1]);
                        }
                    }
                    break;
                case R.id.minetrees_rbtn_finish:
                    mPresenter.getMineTreesByfinish();
                    mGoupPlanting.setVisibility(View.GONE);
                    mRecyclerFinish.setVisibility(View.VISIBLE);
                    break;

            }
        });

        // The result arrives in getMineTreesByPlantingSuccess.
        mPresenter.getMineTreesByPlanting();

        finishTreesAdapter = new FinishTreesAdapter();
        mRecyclerFinish.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerFinish.setAdapter(finishTreesAdapter);
        // The header is inflated once, and its views are kept in fields so the finished callback
        // can update them in place.
        View view = getLayoutInflater().inflate(R.layout.header_layout_finishtrees, null);
        hTxtFinishNum = view.findViewById(R.id.header_finishtrees_txt_finishnum);
        hTxtGlodTotalNum = view.findViewById(R.id.header_finishtrees_txt_glodhnum_total);
        hTxtGlodNum = view.findViewById(R.id.header_finishtrees_txt_glodhnum);
        hImgCdky = view.findViewById(R.id.header_finishtrees_img_cdkey);
        hTxtNullView = view.findViewById(R.id.header_finishtrees_txt_null);
        hImgCdky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first tap, the exchange callback is hooked up and shop data is requested;
                // getTreesShopDataSuccess fills the dialog and shows it again once the data
                // arrives.
                if (shopDialog == null) {
                    shopDialog = new TreesShopDialog(MineTreesActivity.this);
                    shopDialog.setOnClickListener(new TreesShopDialog.OnClickListener() {
                        @Override
                        public void onCdBtnClick(String code) {
                            // The entered code goes to the presenter, and the result comes back in
                            // exchangeTreesShopSuccess.
                            mPresenter.exchangeTreesShop(code);
                        }
                    });
                    mPresenter.getTreesShopData();
                }
                shopDialog.show();
                // Reads finishModel, so the finished data must already have been loaded.
                shopDialog.setGlodNumTxt(finishModel.getCurr_gold());
            }
        });
        finishTreesAdapter.addHeaderView(view);
    }


    @Override
    protected void inject() {
        DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(GlobalAppComponent.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void getMineTreesByPlantingSuccess(MineTreesModel model) {
        // The tree is cached so the tab listener can redraw it later.
        currentModel = model.getTree();
        if (currentModel!=null){
            // The heading shows which tree number the user is planting, taken from the response's
            // num.
            mTxtPlantingNum.setText("您正在种第" + model.getNum() + "颗树");
            // Lights every indicator up to the tree's level; for example, level 4 sets views 0 to
            // 3. This code never turns an indicator back off.
            for (int i = 1; i <= levelViewList.size(); i++) {
                if (i <= model.getTree().getTree_level()) {
                    levelViewList.get(i - 1).setShow(true);
                }
            }
            mImgTrees.setVisibility(View.VISIBLE);
            // The same three-way status choice as in the tab listener: 1 is growing, 2 is the full
            // tree, anything else is the dead image.
            if (currentModel.getStatus() == 1) {
                mImgTrees.setImageResource(level[currentModel.getTree_level() - 1]);
            } else if (currentModel.getStatus() == 2) {
                mImgTrees.setImageResource(R.drawable.ic_trees_level10);
            }else {
                mImgTrees.setImageResource(dielevel[currentModel.getTree_level() - 1]);
            }

        }else {
            mTxtPlantingNum.setText("您还没有正在种的树");
        }
     }

    @Override
    public void getMineTreesByFinishSuccess(MineTreesModel finishModel) {
        this.finishModel = finishModel;
        hTxtFinishNum.setText(finishModel.getNum() + "");
        hTxtGlodTotalNum.setText(finishModel.getTotal_gold() + "");
        hTxtGlodNum.setText(finishModel.getCurr_gold() + "");
        // The empty-list hint shows only when no trees are finished.
        if(finishModel.getNum()>0)hTxtNullView.setVisibility(View.GONE);
        else hTxtNullView.setVisibility(View.VISIBLE);
        // The exchange button shows only when there is gold left to spend.
        if(finishModel.getCurr_gold()>0)hImgCdky.setVisibility(View.VISIBLE);
        else hImgCdky.setVisibility(View.GONE);
        finishTreesAdapter.setList(finishModel.getTrees());
        // With at least one finished tree, the main image shows the level-10 tree; otherwise it is
        // hidden.
        if(finishModel.getNum()>0){
            mImgTrees.setVisibility(View.VISIBLE);
            mImgTrees.setImageResource(R.drawable.ic_trees_level10);
        }else{
            mImgTrees.setVisibility(View.GONE);
        }

    }

    @Override
    public void getTreesShopDataSuccess(List<TreesShopModel> treesShopModels) {
        // Called after the lazy request in the header click handler; it fills the dialog and shows
        // it with the current gold.
        shopDialog.setData(treesShopModels);
        shopDialog.show();
        shopDialog.setGlodNumTxt(finishModel.getCurr_gold());
    }

    @Override
    public void exchangeTreesShopSuccess(TreesModel treesModel) {
        ToastManager.shortShow("兑换成功");
        // The gold returned with the exchanged tree replaces the cached current gold, and then
        // both the header and the dialog show the new value.
        finishModel.setCurr_gold(treesModel.getGold());
        hTxtGlodNum.setText(finishModel.getCurr_gold() + "");
        shopDialog.setGlodNumTxt(finishModel.getCurr_gold());
    }


    @Override
    protected int setContentViewId() {
        return R.layout.activity_minetrees;
    }
}
