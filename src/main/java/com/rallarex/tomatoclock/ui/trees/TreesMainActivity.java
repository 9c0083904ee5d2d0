/*
 * Shows the user's virtual tree and lets them care for it. Initial data is loaded in initParams
 * and reloaded on every later resume. The presenter answers each request through a *Success
 * callback, which stores the material, current-tree and today models and then redraws through
 * setCurrentData, setUseMaterialState and setResData. Tapping water, sunlight or fertilizer plays
 * Lottie animations. The shared animatorListener sends the pending material to the presenter only
 * when an animation ends, and useMaterialBySuccess then picks a level-up, growth or completion
 * dialog. The shop, message, share and tree dialogs are created once and reused.
 */
package com.rallarex.tomatoclock.ui.trees;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.TreesMainContract;
import com.rallarex.tomatoclock.model.trees.TreesLogModel;
import com.rallarex.tomatoclock.model.trees.TreesMainModel;
import com.rallarex.tomatoclock.model.trees.TreesModel;
import com.rallarex.tomatoclock.model.trees.TreesShopModel;
import com.rallarex.tomatoclock.presenter.TreesMainPresenter;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.ToastManager;
import com.rallarex.tomatoclock.widget.LevelProgressView;
import com.rallarex.tomatoclock.widget.dialog.TreesDialog;
import com.rallarex.tomatoclock.widget.dialog.TreesMainFristDialog;
import com.rallarex.tomatoclock.widget.dialog.TreesMessageDialog;
import com.rallarex.tomatoclock.widget.dialog.TreesShareDialog;
import com.rallarex.tomatoclock.widget.dialog.TreesShopDialog;
import com.rallarex.tomatoclock.widget.dialog.TreesUpgradeDialog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

/**
 * The presenter type parameter is the class of mPresenter, which inject() fills through Dagger
 * before the presenter calls made in initParams and onClick.
 */
public class TreesMainActivity extends RxBaseActivity<TreesMainPresenter> implements TreesMainContract.IView {

    @BindView(R.id.treesm_img_trees)
    ImageView mImgTrees;
    @BindView(R.id.treesm_img_head)
    ImageView mImgUserhead;
    @BindView(R.id.treesm_txt_btntrees)
    TextView mTxtBtnTrees;
    @BindView(R.id.treesm_group_use)
    Group mGroupUse;
    @BindView(R.id.treesm_group_level)
    Group mGroupLevel;
    @BindView(R.id.treesm_lottieimg_sun)
    LottieAnimationView mLImgSun;
    @BindView(R.id.treesm_lottieimg_usesun)
    LottieAnimationView mLImgUseSun;
    @BindView(R.id.treesm_lottieimg_water)
    LottieAnimationView mLImgWater;
    @BindView(R.id.treesm_lottieimg_usewater)
    LottieAnimationView mLImgUseWater;
    @BindView(R.id.treesm_lottieimg_manure)
    LottieAnimationView mLImgManure;
    @BindView(R.id.treesm_lottieimg_usemanure)
    LottieAnimationView mLImgUseManure;
    @BindView(R.id.treesm_txt_sun)
    TextView mTxtSunNum;
    @BindView(R.id.treesm_txt_water)
    TextView mTxtWaterNum;
    @BindView(R.id.treesm_txt_manure)
    TextView mTxtManureNum;
    @BindView(R.id.treesm_txt_levelnum)
    TextView mTxtLevelNum;
    @BindView(R.id.error_txt)
    TextView mTxtError;
    @BindView(R.id.treesm_levelpv_level)
    LevelProgressView mLevelPvLevel;
    @BindView(R.id.treesm_levelpv_hp)
    LevelProgressView mLevelPvHp;
    // 网络连接对象
    private ConnectivityManager mConnectivityManager = null;
    private NetworkInfo mActiveNetInfo = null;
    TreesMainFristDialog mainFristDialog;
    TreesDialog treesDialog;
    TreesMessageDialog messageDialog;
    TreesShopDialog shopDialog;
    TreesUpgradeDialog upgradeDialog;
    TreesShareDialog shareDialog;
    /**
     * The tree being grown; null means the user has no tree yet, which switches
     * getTressMainDataSuccess to the first-time branch.
     */
    TreesModel currentModel;
    /**
     * Holds the user's stock of water, sunlight, fertilizer and gold; setResData and the
     * use-material clicks read it, and the shop dialog shows its gold.
     */
    TreesModel materialModel;
    /**
     * Per-day flags: a value of 1 for a material means it was already applied today, so the
     * matching click is refused with a toast.
     */
    TreesModel todayModel;
    /**
     * Material name waiting to be sent ("water", "sunlight" or "fertilizer"); set on click,
     * consumed and cleared in onAnimationEnd; empty means nothing is pending.
     */
    private String useMaterialtype = "";
    /**
     * Copied from the current tree on each main-data load so showTreesDialog(3) can put the
     * remaining days into its message.
     */
    int treesHp = 0;
    /**
     * False from the moment a use animation starts until it ends, so a second tap cannot queue
     * another material while one is still playing.
     */
    boolean isAnimatorEnd = true;
    boolean isUseWter;
    /**
     * One listener is shared by all three use-animation views, so the request to the server is
     * made after the animation finishes, whichever view played it.
     */
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Only a pending type is sent; clearing it right away stops a later end event from
            // sending the same material twice.
            if (!TextUtils.isEmpty(useMaterialtype)) {
                mPresenter.useMaterial(useMaterialtype);
                useMaterialtype = "";
            }
            isAnimatorEnd = true;
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    @Override
    protected int setContentViewId() {
        return R.layout.activity_treesmain;
    }

    @Override
    protected void initParams() {
        // Kept for getIPAddress, which reads the active network from it.
        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        String imgurl = MkvTool.getUserHeadImgUrl();
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
        // The avatar URL comes from local storage and is drawn circle-cropped into the head image.
        Glide.with(this).load(imgurl).apply(requestOptions).into(mImgUserhead);
        // Listeners are registered before any data arrives, so every use animation played from
        // onClick reports its end.
        mLImgUseWater.addAnimatorListener(animatorListener);
        mLImgUseSun.addAnimatorListener(animatorListener);
        mLImgUseManure.addAnimatorListener(animatorListener);
        // First load; onResume skips its reload while isfrist is still true, so this is the only
        // request until the first success callback clears the flag.
        mPresenter.getTressMainData();


        // The level bar counts growth steps up to 3, and the HP bar counts up to 7.
        mLevelPvLevel.setMaxCount(3);
        mLevelPvHp.setMaxCount(7);
    }

    @OnClick({R.id.treesm_img_strategy, R.id.treesm_img_shop, R.id.treesm_img_share, R.id.treesm_img_mine, R.id.treesm_img_message, R.id.treesm_lottieimg_usesun,
            R.id.treesm_lottieimg_usemanure, R.id.treesm_lottieimg_usewater, R.id.treesm_txt_btntrees})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.treesm_img_strategy:
                startActivity(new Intent(TreesMainActivity.this, TreesRuleActivity.class));
                break;

            case R.id.treesm_img_shop:
                // Gold comes from materialModel, so the shop does nothing until main data has
                // arrived.
                if (materialModel == null) return;
                // Shop items are fetched only when the dialog is first created;
                // getTreesShopDataSuccess fills it, and later opens reuse the loaded list.
                if (shopDialog == null) {
                    shopDialog = new TreesShopDialog(TreesMainActivity.this);
                    shopDialog.setOnClickListener(new TreesShopDialog.OnClickListener() {
                        @Override
                        public void onCdBtnClick(String id) {
                            mPresenter.exchangeTreesShop(id);
                        }
                    });
                    mPresenter.getTreesShopData();
                }
                shopDialog.show();
                shopDialog.setGlodNumTxt(materialModel.getGold());
                break;

            case R.id.treesm_img_mine:
                Intent intent = new Intent(TreesMainActivity.this, MineTreesActivity.class);
                startActivity(intent);
                break;

            case R.id.treesm_img_share:
                if (shareDialog == null) {
                    shareDialog = new TreesShareDialog(TreesMainActivity.this);
                }
                shareDialog.show();
                break;

            case R.id.treesm_img_message:
                if (messageDialog == null) {
                    messageDialog = new TreesMessageDialog(TreesMainActivity.this);
                    messageDialog.setOnListener(new TreesMessageDialog.OnListener() {
                        @Override
                        public void getNextPageData(int page) {
                            mPresenter.getPlantTreesLogData(page);
                        }
                    });
                }
                // The dialog is reset to page 1 but not shown here; getPlantTreesLogDataSuccess
                // shows it once the first page arrives, and further pages are requested through
                // getNextPageData.
                messageDialog.setpage(1);
                mPresenter.getPlantTreesLogData(1);
                break;
            case R.id.treesm_lottieimg_usewater:
                // Checks run in order: stock, then a running animation, then today's flag. For
                // example, water=2, no animation running and today water=0 passes all three, so
                // both water animations play and "water" is sent once they end.
                if (materialModel.getWater() < 1) {
                    ToastManager.shortShow("没有足够的水");
                    return;
                }
                if (!isAnimatorEnd) return;

                if (todayModel != null && todayModel.getWater() == 1) {
                    ToastManager.shortShow("今日浇水已充足, 请明日再来");
                    return;
                }
                isAnimatorEnd = false;
                mLImgUseWater.playAnimation();
                mLImgWater.playAnimation();
                useMaterialtype = "water";
                break;
            case R.id.treesm_lottieimg_usesun:

                // Same gating as water, using the sunlight counts and today's sunlight flag.
                if (materialModel.getSunlight() < 1) {
                    ToastManager.shortShow("没有足够的阳光");
                    return;
                }
                if (!isAnimatorEnd) return;
                if (todayModel != null && todayModel.getSunlight() == 1) {
                    ToastManager.shortShow("今日日照已充足, 请明日再来");
                    return;
                }
                isAnimatorEnd = false;
                mLImgUseSun.playAnimation();
                mLImgSun.playAnimation();
                useMaterialtype = "sunlight";
                break;
            case R.id.treesm_lottieimg_usemanure:
                // Same gating as water, using the fertilizer counts and today's fertilizer flag.
                if (materialModel.getFertilizer() < 1) {
                    ToastManager.shortShow("没有足够的肥料");
                    return;
                }
                if (!isAnimatorEnd) return;
                if (todayModel != null && todayModel.getFertilizer() == 1) {
                    ToastManager.shortShow("今日施肥已充足, 请明日再来");
                    return;
                }
                isAnimatorEnd = false;
                mLImgUseManure.playAnimation();
                mLImgManure.playAnimation();
                useMaterialtype = "fertilizer";
                break;
            case R.id.treesm_txt_btntrees:
                // The result arrives in createNewTreesSuccess, which redraws the screen.
                mPresenter.createNewTrees();
                break;
        }

    }


    @Override
    protected void inject() {
        // Builds the activity component with the app-wide component so the injected fields,
        // including mPresenter, are set.
        DaggerActivityComponent.builder().activityModule(new ActivityModule(this)).
                appComponent(GlobalAppComponent.getAppComponent())
                .build()
                .inject(this);
    }


    @Override
    public void getTressMainDataSuccess(TreesMainModel treesMainModel) {
        materialModel = treesMainModel.getMaterial();
        currentModel = treesMainModel.getCurrent_tree();
        todayModel = treesMainModel.getToday();
        if (currentModel == null) {
            // The first-time dialog is offered only on the first load and only once; its button
            // asks the presenter for a new tree.
            if (mainFristDialog == null && isfrist) {
                mainFristDialog = new TreesMainFristDialog(TreesMainActivity.this);
                mainFristDialog.setOnClickListener(new TreesMainFristDialog.OnClickListener() {
                    @Override
                    public void onBtnTreesClick() {
                        mPresenter.createNewTrees();
                    }
                });
                mainFristDialog.show();
            }
            mTxtBtnTrees.setVisibility(View.VISIBLE);
            mGroupLevel.setVisibility(View.GONE);


        } else {
            treesHp = currentModel.getHp();
            // The care warning appears only on the first load, and only when HP is 1 to 3. For
            // example, HP 2 shows "树将在2天后枯萎"; HP 0 is excluded.
            if (treesHp <= 3 && treesHp != 0 && isfrist)
                showTreesDialog(3);
            setCurrentData();
            setUseMaterialState();
        }

        // Resource counts are redrawn whether or not a tree exists, so materialModel must be
        // present in every response.
        setResData();
        if (isfrist) {
            // From here on, onResume reloads data and the first-time dialog and HP warning are no
            // longer shown.
            isfrist = false;
        }
    }

    /**
     * Progress 1 puts each use button's animation on its end frame, marking materials already
     * applied to the current tree.
     */
    private void setUseMaterialState() {
        if (currentModel.getWater() == 1) {
            mLImgUseWater.setProgress(1);

        }
        if (currentModel.getSunlight() == 1) {
            mLImgUseSun.setProgress(1);
        }
        if (currentModel.getFertilizer() == 1) {
            mLImgUseManure.setProgress(1);
        }
    }

    @Override
    public void createNewTreesSuccess(TreesMainModel treesMainModel) {
        // The first-time dialog exists only if it was shown on first load; it is closed once the
        // tree has been created.
        if (mainFristDialog != null) {
            mainFristDialog.dismiss();
        }
        materialModel = treesMainModel.getMaterial();
        currentModel = treesMainModel.getCurrent_tree();
        todayModel = treesMainModel.getToday();
        setUseMaterialState();
        if (treesMainModel.getCurrent_tree() != null)
            setCurrentData();
        setResData();
    }

    @Override
    public void useMaterialBySuccess(TreesMainModel mTreesMainModel) {
        materialModel = mTreesMainModel.getMaterial();
        currentModel = mTreesMainModel.getCurrent_tree();
        todayModel = mTreesMainModel.getToday();
        // All three flags back at 0 means the tree has started a new round of care, so the three
        // buttons return to their first animation frame.
        if (currentModel.getWater() == 0 && currentModel.getSunlight() == 0 && currentModel.getFertilizer() == 0) {
            mLImgUseWater.setProgress(0);
            mLImgUseSun.setProgress(0);
            mLImgUseManure.setProgress(0);
        }

        if (mTreesMainModel.getCurrent_tree() != null)
            setCurrentData();
        setResData();
        // Only one dialog is shown, by priority: level-up first, then a growth step, then a
        // finished tree (status 2). A level-up to tree_level 4 shows "3" going to "4".
        if (mTreesMainModel.getLevel_up() == 1) {
            if (upgradeDialog == null)
                upgradeDialog = new TreesUpgradeDialog(TreesMainActivity.this);
            upgradeDialog.show();
            upgradeDialog.setLevelData(currentModel.getTree_level() - 1 + "", currentModel.getTree_level() + "");
        } else {
            if (mTreesMainModel.getStep_up() == 1) {
                showTreesDialog(1);
            } else {
                if (currentModel.getStatus() == 2) {
                    showTreesDialog(2);
                }
            }
        }

    }

    @Override
    public void getPlantTreesLogDataSuccess(List<TreesLogModel> treesLogModels) {
        // The message dialog is first shown here, after the log request made in onClick returns.
        messageDialog.show();
        messageDialog.setList(treesLogModels);
    }

    @Override
    public void getTreesShopDataSuccess(List<TreesShopModel> treesShopModels) {
        // Fills the shop created in onClick and refreshes its gold from the last known
        // materialModel.
        shopDialog.setData(treesShopModels);
        shopDialog.show();
        shopDialog.setGlodNumTxt(materialModel.getGold());

    }

    @Override
    public void exchangeTreesShopSuccess(TreesModel materialModel1) {
        ToastManager.shortShow("兑换成功");
        materialModel.setGold(materialModel1.getGold());
        shopDialog.setGlodNumTxt(materialModel.getGold());
    }

    @Override
    public void onError(int code, String desc) {


    }


    /**
     * Returns the first non-loopback IPv4 address found on any network interface, but only when
     * the active network is a connected mobile or Wi-Fi link. Otherwise, or after a
     * SocketException, it returns null.
     */
    public String getIPAddress() {
        NetworkInfo activeNetInfo = mConnectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()
                && (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE
                || activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
            try {
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                while (en.hasMoreElements()) {
                    NetworkInterface nif = en.nextElement();
                    Enumeration<InetAddress> inet = nif.getInetAddresses();
                    while (inet.hasMoreElements()) {
                        InetAddress ip = inet.nextElement();
                        if (!ip.isLoopbackAddress() && ip instanceof Inet4Address)
                            return ip.getHostAddress();
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Indexed by tree_level - 1, so levels 1 to 10 map to entries 0 to 9.
     */
    int[] level = new int[]{R.drawable.ic_trees_level1, R.drawable.ic_trees_level2, R.drawable.ic_trees_level3,
            R.drawable.ic_trees_level4, R.drawable.ic_trees_level5, R.drawable.ic_trees_level6, R.drawable.ic_trees_level7,
            R.drawable.ic_trees_level8, R.drawable.ic_trees_level9, R.drawable.ic_trees_level10};
    /**
     * Withered images, indexed the same way; levels 7 to 10 all use the level-7 withered image.
     */
    int[] dielevel = new int[]{R.drawable.ic_tree_level1_die, R.drawable.ic_tree_level2_die, R.drawable.ic_tree_level3_die,
            R.drawable.ic_tree_level4_die, R.drawable.ic_tree_level5_die, R.drawable.ic_tree_level6_die, R.drawable.ic_tree_level7_die,
            R.drawable.ic_tree_level7_die, R.drawable.ic_tree_level7_die, R.drawable.ic_tree_level7_die};

    /**
     * Status decides the layout. Status 1 shows the care controls, growth image and both progress
     * bars; status 2 shows the final tree and a "plant another" button; any other status shows the
     * withered image, the bars and a replant button.
     */
    private void setCurrentData() {
        mImgTrees.setVisibility(View.VISIBLE);
        if (currentModel != null) {
            if (currentModel.getStatus() == 1) {
                mTxtBtnTrees.setVisibility(View.GONE);
                mGroupUse.setVisibility(View.VISIBLE);
                mGroupLevel.setVisibility(View.VISIBLE);
                mImgTrees.setImageResource(level[currentModel.getTree_level() - 1]);
                mLevelPvLevel.setCurrentCount(currentModel.getTree_step());
                mLevelPvHp.setCurrentCount(currentModel.getHp());
            } else if (currentModel.getStatus() == 2) {
                mTxtBtnTrees.setVisibility(View.VISIBLE);
                mGroupUse.setVisibility(View.GONE);
                mGroupLevel.setVisibility(View.GONE);
                mImgTrees.setImageResource(R.drawable.ic_trees_level10);
                mImgTrees.setVisibility(View.VISIBLE);
                mGroupUse.setVisibility(View.GONE);
                mGroupLevel.setVisibility(View.GONE);
                mTxtBtnTrees.setText("再种一颗");
            } else {
                mTxtBtnTrees.setVisibility(View.VISIBLE);
                mGroupUse.setVisibility(View.GONE);
                mGroupLevel.setVisibility(View.VISIBLE);
                mImgTrees.setImageResource(dielevel[currentModel.getTree_level() - 1]);
                mLevelPvLevel.setCurrentCount(currentModel.getTree_step());
                mLevelPvHp.setCurrentCount(currentModel.getHp());
                mTxtBtnTrees.setText("重新种树");
                // Runs on every redraw of a withered tree, so the dialog reappears on each
                // main-data reload while that tree is current.
                showTreesDialog(4);
            }
        }
    }

    /**
     * Counts are shown as plain numbers; the level label is set only when a tree exists and
     * otherwise keeps its previous text.
     */
    private void setResData() {
        mTxtManureNum.setText(materialModel.getFertilizer() + "");
        mTxtSunNum.setText(materialModel.getSunlight() + "");
        mTxtWaterNum.setText(materialModel.getWater() + "");
        if (currentModel != null)

            mTxtLevelNum.setText("LV" + currentModel.getTree_level());
    }


    /**
     * The one tree dialog is reused for four messages: 1 growth step, 2 tree finished, 3 low HP, 4
     * withered. Any other type shows empty text, and only type 2 marks planting as finished.
     */
    private void showTreesDialog(int type) {
        if (treesDialog == null) {
            treesDialog = new TreesDialog(TreesMainActivity.this);
        }
        treesDialog.show();
        String title = "";
        String msg = "";
        boolean isfinish = false;
        switch (type) {
            case 1:
                title = "树长大了一点点";
                msg = "成长值+1\n让我们再接再厉！";
                break;
            case 2:
                title = "恭喜种成一棵树";
                msg = "感谢您的自律与坚持\n回报您50枚金币";
                isfinish = true;
                break;
            case 3:
                title = "树需要您的照料";
                // Reads treesHp at call time, so it reflects the most recent main-data load.
                msg = "树将在" + treesHp + "天后枯萎\n快来照料它吧！";
                break;
            case 4:
                title = "树枯萎了";
                msg = "您太长时间没来，树枯萎了\n不要气馁，重新开始！";
                break;
        }
        treesDialog.setDialogTitle(title);
        treesDialog.setDialogDesc(msg);
        treesDialog.setIsPlantTreesFinish(isfinish);
    }

    /**
     * True until the first main-data load succeeds; it gates the first-time dialog, the HP warning
     * and the reload in onResume.
     */
    boolean isfrist = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns from another activity or dialog so counts and tree
        // state are redrawn; the first resume is skipped because initParams already made the
        // request.
        if (!isfrist)
            mPresenter.getTressMainData();
    }
}
