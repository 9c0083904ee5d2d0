/*
 * Shows a pending challenge application for the team passed in the "teamId" extra and lets the
 * user withdraw it: the cancel text asks the presenter to cancel, and a successful reply shows a
 * toast and closes the screen.
 */
package com.rallarex.tomatoclock.ui.ranking;

import android.view.View;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.RankingAuditContract;
import com.rallarex.tomatoclock.presenter.RankingAuditPresenter;
import com.rallarex.tomatoclock.tool.ToastManager;

public class RankingAuditActivity extends RxBaseActivity<RankingAuditPresenter> implements RankingAuditContract.IView {

    String teamId;

    @Override
    protected void initParams() {
        teamId = getIntent().getStringExtra("teamId");
        setTitle("挑战赛申请");
        // Set once, after the layout is in place; each tap sends a new cancel request.
        findViewById(R.id.rankinga_txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.cancelCreateRanking(teamId);
            }
        });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_rankingaudit;
    }

    @Override
    protected void inject() {
        DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(GlobalAppComponent.getAppComponent())
                .build()
                .inject(this);
    }

    /**
     * Called by the presenter once the cancellation succeeds; finishing closes this screen.
     */
    @Override
    public void cancelCreateRankingSuccess() {
        ToastManager.shortShow("取消成功");
        finish();
    }
}
