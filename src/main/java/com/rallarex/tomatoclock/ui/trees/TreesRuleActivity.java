/*
 * Shows a three-page rules carousel with a page indicator. initParams builds the page list and
 * then calls initBanner, which sizes the indicator from that list and hands the list to the
 * adapter. Only after that is the adapter attached to the ViewPager2. Scroll events are passed on
 * to the indicator so its marker follows the swipe.
 */
package com.rallarex.tomatoclock.ui.trees;

import android.graphics.Color;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.ui.trees.adapter.TreesRuleAdapter;
import com.rallarex.tomatoclock.widget.banner.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class TreesRuleActivity extends BaseActivity {
    @BindView(R.id.treesrule_viewpager2)
    ViewPager2 viewPager2;
    @BindView(R.id.treesrule_banner_indicator)
    IndicatorView indicatorView;
    /**
     * Created in initParams before initBanner, which fills it, so the two methods must run in that
     * order.
     */
    TreesRuleAdapter bannerAdapter;

    /**
     * The three entries set the page count only; TreesRuleAdapter picks each page's text by
     * position, not by the string.
     */
    List<String> listdatas;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_treesrule;
    }

    @Override
    protected void initParams() {
        //初始化banner
        bannerAdapter = new TreesRuleAdapter();
        // Must be filled before initBanner, which reads its size.
        listdatas = new ArrayList<>();
        listdatas.add("");  //模拟数据
        listdatas.add("");
        listdatas.add("");

        //banner
        initBanner();

        //viewPager2
        viewPager2.setAdapter(bannerAdapter);
        // With three pages and a limit of 3, every page stays loaded while swiping.
        viewPager2.setOffscreenPageLimit(3);  //最多可用 预加载、缓存几页数据
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() { //设置回调对应ViewPager.OnPageChangeListener
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Forwarding the raw offset lets the indicator move partway between dots during a
                // drag.
                indicatorView.onPageScrolled(position,positionOffset,positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                // Only logs the chosen page; nothing else reacts to selection.
                LogTool.e("---position--"+position);
            }
        });
    }

    /**
     * Sets up the indicator and feeds the adapter; it relies on listdatas being set and the views
     * being bound.
     */
    private void initBanner(){
        //banner indicator
        //设置方位形状
        indicatorView.setIndicatorStyle(1);
        //设置颜色，大小比例，间隔
        indicatorView.setIndicatorColor(Color.parseColor("#4DFFFFFF"));
        indicatorView.setIndicatorSelectorColor(Color.parseColor("#FFFFFF"));
        indicatorView.setIndicatorSelectedRatio(3);
        indicatorView.setIndicatorSpacing(12f);
        //指示器设置数量
        indicatorView.initIndicatorCount(listdatas.size());

        //banner
        bannerAdapter.setList(listdatas);
    }


}
