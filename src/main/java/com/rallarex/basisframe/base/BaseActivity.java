/*
 * Abstract base activity that inflates the subclass's layout, binds the shared title-bar views,
 * registers itself with ActivityManager, sets a status bar with light font, and then hands over to
 * initParams. onDestroy undoes the binding and the registration. Each title-bar helper checks its
 * view for null first, because the bound fields can be null. getResources pins the font scale to
 * 1.
 */
package com.rallarex.basisframe.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.rallarex.basisframe.ActivityManager;
import com.rallarex.tomatoclock.R;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

public abstract class BaseActivity extends RxFragmentActivity {
    //基本展示控件
    @BindView(R.id.toplayout_txt_title)
    TextView tvTitle;
    @BindView(R.id.toplayout_img_back)
    ImageView tvBack;
    @BindView(R.id.toplayout_view_line)
    View topViewLine;
    /**
     * Binding handle from ButterKnife.bind, released in onDestroy so the view fields stop pointing
     * at this activity's views.
     */
    private Unbinder unbinder;
    public String pageName = "登录";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks views up in the
        // inflated content.
        this.setContentView(setContentViewId());
        unbinder = ButterKnife.bind(this);
        if (hasToolBar()) {
            initToolbarView();
        }
        //加入onCreate list管理
        ActivityManager.addActivity(this);
        //设置初始颜色
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // Runs last, so subclasses already have bound views, registration and the status bar style
        // when they set up.
        initParams();
    }


    @Optional
    @OnClick(R.id.toplayout_img_back)
    public void onClickView(View view) {
        //调用子类
        if (view == null) return;
        // Only the back image leads to doBack, which finishes the activity unless a subclass
        // overrides it.
        if (tvBack != null && view.getId() == R.id.toplayout_img_back) {
            doBack();
        }
    }

    protected void doWebViewBack() {

    }

    protected void doBack() {
        finish();
    }

    protected void doMore() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        //移除onCreate list管理
        ActivityManager.removeActivity(this);
    }

    protected void setTitle(String title) {
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    protected void setLeftBackImg(int id) {
        if (tvBack != null)
            tvBack.setImageResource(id);
    }

    /**
     * INVISIBLE hides the image but keeps its layout space, unlike the GONE used for the line
     * below.
     */
    protected void setLeftBackImgGone() {
        if (tvBack != null)
            tvBack.setVisibility(View.INVISIBLE);
    }

    /**
     * The argument is a color resource id, resolved through ContextCompat, not an ARGB value.
     */
    protected void setTitleBg(int color) {
        if (tvTitle != null)
            tvTitle.setBackgroundColor(ContextCompat.getColor(this, color));
    }

    /**
     * 设置titlebar下面是否有细线
     *
     * @param isHave
     */
    protected void setTitleHaveLine(boolean isHave) {
        if (topViewLine != null) {
            topViewLine.setVisibility(isHave ? View.VISIBLE : View.GONE);
        }
    }

    //初始化设置 titlebar
    private void initToolbarView() {
        //titlebar if need
    }

    protected abstract void initParams();

    protected abstract int setContentViewId();

    protected boolean webviewBackShow() {
        return false;
    }

    protected boolean hasToolBar() {
        return true;
    }

    /**
     * 设置沉浸式状态栏
     *
     * @param mIsFontDark true 黑色字 false  白色字
     * @param mColor      顶部状态栏颜色
     */
    public void setStatuBar(boolean

                                    mIsFontDark, int mColor) {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(mIsFontDark)
                .statusBarColor(mColor)
                .init();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //字体不随系统设置改变
        if (res != null && res.getConfiguration().fontScale != 1) {
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    protected DisplayMetrics getScreenInfo() {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, including areas taken by system bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;

    }

}
