/*
 * Full-screen dialog that shows the black layout over the activity, with the system bars hidden.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.rallarex.tomatoclock.R;

public class BlackDialog extends Dialog {
    private Activity activity;
    private Point screenPoint = new Point();

    public BlackDialog(Activity activity) {
        super(activity, R.style.LoadingDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_black);
        initWindow();

        // ImmersionBar gets both the activity and this dialog, so the bars are hidden on the
        // dialog's own window. It runs after the content and size are set.
        ImmersionBar.with(activity,this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();

    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // Match-parent in both directions makes the dialog fill the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
