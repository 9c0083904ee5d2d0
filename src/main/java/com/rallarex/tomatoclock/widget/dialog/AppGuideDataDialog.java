/*
 * Full-screen, two-page guide overlay. The first page shows on create. A tap anywhere on the group
 * moves to the second page, and a tap there or on the know button closes the dialog.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rallarex.tomatoclock.R;

public class AppGuideDataDialog extends Dialog implements View.OnClickListener {
    Context context;
    ConstraintLayout group;
    LinearLayout groupUp;
    LinearLayout groupDown;

    private Point screenPoint;

    public AppGuideDataDialog(Context context) {
        super(context, R.style.LoadingDialog);
        this.context = context;
        screenPoint = new Point();
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.dialog_appguidedata);

        initWindow();

        group = findViewById(R.id.dialog_appguide_group);
        groupUp = findViewById(R.id.dialog_appguide_group_up);
        groupDown = findViewById(R.id.dialog_appguide_group_down);
        // Showing the first page and hiding the second sets up the state that onClick checks to
        // tell the pages apart.
        groupUp.setVisibility(View.VISIBLE);
        groupDown.setVisibility(View.GONE);
        group.setOnClickListener(this);
        findViewById(R.id.dialog_appguide_txt_know).setOnClickListener(this);
    }

    /**
     * Centres the dialog and sizes it to the whole display, dimming what lies behind by half.
     */
    private void initWindow() {
        Window window = getWindow();

        if (null != window) {
            window.setGravity(Gravity.CENTER);

            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            display.getSize(screenPoint);
            layoutParams.width = screenPoint.x;
            layoutParams.height = screenPoint.y;
            window.setAttributes(layoutParams);
            window.setDimAmount(0.5f);
        }
    }

    public void setImgUrl(String url) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_appguide_group:
                // first tap switches to the second guide page, the next one closes the dialog
                if (groupDown.getVisibility() == View.GONE) {
                    groupUp.setVisibility(View.GONE);
                    groupDown.setVisibility(View.VISIBLE);
                } else {
                    dismiss();
                }
                break;
            // The know button closes the dialog from either page, without stepping through the
            // second.
            case R.id.dialog_appguide_txt_know:
                dismiss();
                break;
        }
    }
}
