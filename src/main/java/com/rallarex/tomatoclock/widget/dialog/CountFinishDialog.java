/*
 * Shows a centered, content-sized prompt with an icon, title, subtitle and two button labels, and
 * reports a tap on the right button to a registered callback before closing. Views are looked up
 * in onCreate, which runs when the dialog is first shown. The text and icon setters therefore only
 * take effect after that, and earlier calls are dropped by their null checks. The right button is
 * the only view whose click leads to an action.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarex.tomatoclock.R;

public class CountFinishDialog extends Dialog implements View.OnClickListener {
    private ImageView mdImgIcon;

    private TextView mdTxtTitle;
    private TextView mdTxtSubTitle;
    private TextView mdTxtLeft;
    private TextView mdTxtRight;

    private Activity activity;
    private Point screenPoint = new Point();
    private OnClickListener listener;

    public CountFinishDialog(Activity activity) {
        super(activity, R.style.LoadingDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_countfinish);
        initWindow();

        mdImgIcon = findViewById(R.id.dialog_prompt_img_icon);
        mdTxtTitle = findViewById(R.id.dialog_prompt_txt_title);
        mdTxtSubTitle = findViewById(R.id.dialog_prompt_txt_subtitle);
        mdTxtLeft = findViewById(R.id.dialog_prompt_txt_left);
        mdTxtRight = findViewById(R.id.dialog_prompt_txt_right);

        mdTxtLeft.setOnClickListener(this);
        mdTxtRight.setOnClickListener(this);
        // The left button and the group view are registered too, but onClick has a case only for
        // the right button, so taps on them leave the dialog open.
        findViewById(R.id.dialog_prompt_group).setOnClickListener(this);
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);

            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setDialogIcon(int icon) {
        if (mdImgIcon != null) mdImgIcon.setImageResource(icon);
    }

    public void setDialogTitle(String title) {
        if (mdTxtTitle != null) mdTxtTitle.setText(title);
    }

    public void setDialogSubTitle(String subTitle) {
        if (mdTxtSubTitle != null) mdTxtSubTitle.setText(subTitle);
    }

    /**
     * The long overload turns the number into text by string concatenation, so 25 is shown as
     * "25".
     */
    public void setDialogSubTitle(long subTitle) {
        if (mdTxtSubTitle != null) mdTxtSubTitle.setText(subTitle + "");
    }

    public void setDialogLeftBtn(String leftBtn) {
        if (mdTxtLeft != null) mdTxtLeft.setText(leftBtn);
    }

    public void setDialogRightBtn(String rightBtn) {
        if (mdTxtRight != null) mdTxtRight.setText(rightBtn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_prompt_txt_right:
                // The listener is optional: without one, a right tap still closes the dialog.
                if(listener != null) listener.onRightClick();
                dismiss();
                break;
        }
    }

    /**
     * The stored listener is read at click time, so it can be set before or after the dialog is
     * shown.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onRightClick();
    }
}
