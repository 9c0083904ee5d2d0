/*
 * Account deletion screen. initParams stores the current time in milliseconds as timestamp, then
 * builds check by hashing the stored user id, session id, a fixed string and that timestamp with
 * AppTool.md5InSecret. Tapping the button shows a PromptDialog, which is created once and then
 * reused. Its left button sends timestamp and check to CancellationPresenter.destoryUserInfo. On
 * success, destoryUserInfoSuccess clears the local account through MkvTool and finishes the
 * activity.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.view.View;

import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.CancellationContact;
import com.rallarex.tomatoclock.presenter.CancellationPresenter;
import com.rallarex.tomatoclock.tool.AppExecutors;
import com.rallarex.tomatoclock.tool.AppTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.widget.dialog.PromptDialog;

import org.joda.time.DateTime;

public class CancellationActivity extends RxBaseActivity<CancellationPresenter> implements CancellationContact.IView {
    PromptDialog quitDialog;

    /**
     * Both values are computed once in initParams, so every request from one visit to this screen
     * sends the same pair, however long the screen stays open.
     */
    String timestamp = "";
    String check = "";
    @Override
    protected void initParams() {
        setTitle("注销账户");

        timestamp = ""+ DateTime.now().getMillis();
        // The parts are joined in a fixed order (user id, session id, fixed string, timestamp)
        // before hashing, and a change in that order gives a different check.
        check = AppTool.md5InSecret(MkvTool.getUserId()+MkvTool.getUserSessionId()+"YOUR_SIGN_SECRET"+timestamp);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_cancellation;
    }

    @OnClick(R.id.cancellation_txt_btn)
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.cancellation_txt_btn:
                // The dialog and its listener are created on the first tap only. Later taps reuse
                // the same dialog.
                if (quitDialog == null) {
                    quitDialog = new PromptDialog(this);
                    quitDialog.setOnClickListener(new PromptDialog.OnClickListener() {
                        @Override
                        public void onLeftClick() {
                            // Sends the timestamp and check that were fixed in initParams, not new
                            // values.
                            mPresenter.destoryUserInfo(timestamp, check);
                        }

                        @Override
                        public void onRightClick() {

                        }
                    });
                }
                // The icon, title, subtitle and button texts are all set after show(), and they
                // are set again each time the dialog opens.
                quitDialog.show();
                quitDialog.setDialogIcon(R.drawable.ic_cancellation);
                quitDialog.setDialogTitle("注销账号");
                quitDialog.setDialogSubTitle("注销账号后不可恢复，确定注销？");
                quitDialog.setDialogLeftBtn("确定");
                quitDialog.setDialogRightBtn("取消");
                break;
        }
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
    public void destoryUserInfoSuccess() {
        // Both cancellationAccount and finish run on a thread from the networkIO executor, not on
        // the thread that called this method.
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                MkvTool.cancellationAccount(CancellationActivity.this);
                finish();
            }
        });
    }
}
