/*
 * Runs the first-launch guide: a ViewPager2 with four pages backed by a list of Integers. Index 0
 * holds a fixed 1, and indexes 1 to 3 hold the stored attention, leave-phone and sleep minutes
 * read from MkvTool. An IndicatorView mirrors the pager's scroll callbacks. The time buttons on
 * pages 1 to 3 open a SelectTimeDialog that writes the chosen value back into the adapter list.
 * The start button saves those three values, clears the first-open flag and moves on to
 * LoginActivity.
 */
package com.rallarex.tomatoclock.ui;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.adapter.GuideApaper;
import com.rallarex.tomatoclock.ui.login.LoginActivity;
import com.rallarex.tomatoclock.widget.banner.IndicatorView;
import com.rallarex.tomatoclock.widget.dialog.SelectTimeDialog;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    /**
     * Filled by ButterKnife view binding; initParams dereferences these fields directly, so
     * binding must already have run.
     */
    @BindView(R.id.guide_viewpage)
    ViewPager2 mViewPager;
    @BindView(R.id.guide_viewpage_indicator)
    IndicatorView mIndicatorView;

    GuideApaper guideApaper;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initParams() {
        guideApaper = new GuideApaper();
        mViewPager.setAdapter(guideApaper);

        // The list index doubles as the page position, which both the click handler and the save
        // step rely on.
        List<Integer> integers = new ArrayList<>();
        integers.add(1);
        integers.add(MkvTool.getAppAttentionMinute());
        integers.add(MkvTool.getAppLeavePhoneMinute());
        integers.add(MkvTool.getAppSleepMinute());
        guideApaper.setList(integers);

        mIndicatorView.setIndicatorSelectedRatio(3);
        // Sized from the same list, so the indicator count matches the four pages.
        mIndicatorView.initIndicatorCount(integers.size());

        // Forwards every pager callback unchanged, so the indicator follows drags as well as
        // settled pages.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                mIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mIndicatorView.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                mIndicatorView.onPageScrollStateChanged(state);
            }
        });

        guideApaper.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Pages 1, 2 and 3 each get their own dialog, created on first tap and reused.
                // Because each dialog belongs to one page, the position captured by its listener
                // stays correct on later taps. Page 0 has no time handler.
                if (view.getId() == R.id.item_guide_btntime) {
                    if (position == 1) {
                        if (selectDayFocusTD == null) {
                            selectDayFocusTD = new SelectTimeDialog(GuideActivity.this, 4);
                            selectDayFocusTD.setOnChooseListener(new SelectTimeDialog.OnChooseListener() {
                                @Override
                                public void onChoose(int chosenValue) {
                                    // Changing the list in place and notifying that single item
                                    // redraws the page with the chosen value; nothing is saved
                                    // until the start button is tapped.
                                    guideApaper.getData().set(position, chosenValue);
                                    guideApaper.notifyItemChanged(position);
                                }
                            });
                        }
                        selectDayFocusTD.show();
                        // The background is applied after show(); pages 1 and 2 share this
                        // drawable, while page 3 uses a different one.
                        selectDayFocusTD.setDialogBg(R.drawable.ic_dialog_bg_guide1);
                    }
                    if (position == 2) {
                        if (selectLeavePhoneTD == null) {
                            selectLeavePhoneTD = new SelectTimeDialog(GuideActivity.this, 5);
                            selectLeavePhoneTD.setOnChooseListener(new SelectTimeDialog.OnChooseListener() {
                                @Override
                                public void onChoose(int chosenValue) {
                                    guideApaper.getData().set(position, chosenValue);
                                    guideApaper.notifyItemChanged(position);
                                }
                            });
                        }
                        selectLeavePhoneTD.show();
                        selectLeavePhoneTD.setDialogBg(R.drawable.ic_dialog_bg_guide1);
                    }
                    if (position == 3) {
                        if (selectDaySleepTD == null) {
                            selectDaySleepTD = new SelectTimeDialog(GuideActivity.this, 6);
                            selectDaySleepTD.setOnChooseListener(new SelectTimeDialog.OnChooseListener() {
                                @Override
                                public void onChoose(int chosenValue) {
                                    guideApaper.getData().set(position, chosenValue);
                                    guideApaper.notifyItemChanged(position);
                                }
                            });
                        }
                        selectDaySleepTD.show();
                        selectDaySleepTD.setDialogBg(R.drawable.ic_dialog_bg_guide3);
                    }
                } else if (view.getId() == R.id.item_guide_txt_start) {
                    // Reads indexes 1 to 3 back from the adapter, so the values picked in the
                    // dialogs are saved, or the original values for pages left untouched.
                    MkvTool.saveAppAttentionMinute(guideApaper.getData().get(1));
                    MkvTool.saveAppLeavePhoneMinute(guideApaper.getData().get(2));
                    MkvTool.saveAppSleepMinute(guideApaper.getData().get(3));
                    // The first-open flag is cleared before LoginActivity starts, and finish()
                    // removes the guide from the back stack.
                    MkvTool.saveAppIsFirstOpen(false);
                    GuideActivity.this.startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                    GuideActivity.this.finish();
                }
            }
        });
    }

    /**
     * One dialog per editable page, each null until its button is first tapped.
     */
    SelectTimeDialog selectDayFocusTD, selectLeavePhoneTD, selectDaySleepTD;


}
