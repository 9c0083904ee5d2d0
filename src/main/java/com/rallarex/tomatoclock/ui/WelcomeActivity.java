/*
 * Entry screen that either asks the user to agree to the usage terms or waits one second and then
 * routes them. A user who already agreed or is logged in skips the dialog. Otherwise, agreeing
 * records the choice, starts the delay and initializes the remaining SDKs, while quitting closes
 * the screen. After the delay, a logged-in user goes home, and anyone else goes to the guide on
 * first open or to login.
 */
package com.rallarex.tomatoclock.ui;

import android.content.Intent;
import android.os.CountDownTimer;

import com.rallarex.basisframe.MyApplication;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.JumpActivityTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.login.LoginActivity;
import com.rallarex.tomatoclock.widget.dialog.AppUsedDialog;

/**
 * 欢迎页
 */

public class WelcomeActivity extends BaseActivity {

    private CountDownTimer mTimer;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initParams() {

        // A login state of 1 means logged in; either condition alone is enough to skip the dialog.
        if (MkvTool.getUsedDialogIsShow() || (MkvTool.getUserIsLogin() == 1)) {
            toHome();
            return;
        }

        AppUsedDialog usedDialog = new AppUsedDialog(this);
        usedDialog.setOnChooseClickListener(new AppUsedDialog.OnChooseClickListener() {
            @Override
            public void onQuit() {
                finish();
            }

            @Override
            public void onAgree() {
                MkvTool.saveUsedDialogIsShow(true);
                usedDialog.dismiss();
                toHome();
                MyApplication.getInstance().initOtherSdk();
            }
        });
        usedDialog.show();

    }

    private void toHome() {

        // Only onFinish matters: the 1000 ms total is the delay, and the 100 ms ticks are ignored.
        mTimer = new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (MkvTool.getUserIsLogin() == 1) {
                    // Home starts with the task cleared, which closes this activity too, so the
                    // early return needs no finish().
                    JumpActivityTool.startHomeActivity(WelcomeActivity.this, null);
                    return;
                } else {
                    if (MkvTool.getAppIsFirstOpen()) {
                        // Records whether this launch counts as the first one before leaving: true
                        // on the guide route and false on the login route.
                        MkvTool.saveAppIsFirstUpdate(true);
                        startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                    } else {
                        MkvTool.saveAppIsFirstUpdate(false);
                        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    }
                }
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from opening the next screen after this one is gone;
        // mTimer stays null when the dialog was shown but never agreed to.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

}
