/*
 * Shows a summary dialog for a finished focus session, with an event name, title, focus time,
 * tomato count, total time and pause count. It offers two actions that are reported through a
 * two-method callback. The back key and outside touches are disabled, so the dialog closes only
 * through the left or right button, and each of these calls back first and then dismisses. The
 * time setters take seconds as an int and convert them to minute text before delegating to the
 * string setters. Like the other setters, they do nothing until onCreate has run on first show.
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
import com.rallarex.tomatoclock.tool.BigDecimalTool;

public class FinishedDialog extends Dialog implements View.OnClickListener {
    private ImageView mdImgIcon;

    private TextView mdTxtEventName;
    private TextView mdTxtTitle;
    private TextView mdTxtFocusTime;
    private TextView mdTxtTomatoNum;
    private TextView mdTxtTotalTime;
    private TextView mdTxtPauseNum;
    private TextView mdTxtLeft;
    private TextView mdTxtRight;

    private Activity activity;
    private Point screenPoint = new Point();
    private OnClickListener listener;

    public FinishedDialog(Activity activity) {
        super(activity, R.style.LoadingDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_finished);
        // With outside touches and the back key unable to close the dialog, the two buttons are
        // the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initWindow();

        mdImgIcon = findViewById(R.id.dialog_finished_img_icon);
        mdTxtEventName =findViewById(R.id.dialog_finished_txt_eventname);
        mdTxtTitle =findViewById(R.id.dialog_finished_txt_title);
        mdTxtFocusTime = findViewById(R.id.dialog_finished_txt_focustime);
        mdTxtTomatoNum = findViewById(R.id.dialog_finished_txt_tomatonum);
        mdTxtTotalTime = findViewById(R.id.dialog_finished_txt_totaltime);
        mdTxtPauseNum = findViewById(R.id.dialog_finished_txt_pausenum);
        mdTxtLeft = findViewById(R.id.dialog_finished_txt_left);
        mdTxtRight = findViewById(R.id.dialog_finished_txt_right);

        mdTxtLeft.setOnClickListener(this);
        mdTxtRight.setOnClickListener(this);
        // The group view is registered as well, but it has no case in onClick, so tapping it does
        // nothing.
        findViewById(R.id.dialog_finished_group).setOnClickListener(this);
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

    public void setDialogEventName(String eventName) {
        if (mdTxtEventName != null) mdTxtEventName.setText(eventName);
    }

    public void setDialogTitle(String title) {
        if (mdTxtTitle != null) mdTxtTitle.setText(title);
    }

    public void setDialogFocusTime(int focusTime) {
        // Int seconds pass through getTimeStr before reaching the string overload; for example, 90
        // divides to 1.5.
        setDialogFocusTime(getTimeStr(focusTime));
    }

    public void setDialogFocusTime(String focusTime) {
        if (mdTxtFocusTime != null)
            mdTxtFocusTime.setText(focusTime);
    }

    public void setDialogTomatoNum(String tomatoNum) {
        if (mdTxtTomatoNum != null) mdTxtTomatoNum.setText(tomatoNum);
    }

    public void setDialogTotalTime(int totalTime) {
        // This uses the same conversion as focus time; for example, 3000 seconds divides to 50.
        setDialogTotalTime(getTimeStr(totalTime));
    }

    public void setDialogTotalTime(String totalTime) {
        if (mdTxtTotalTime != null)
            mdTxtTotalTime.setText(totalTime);
    }

    public void setDialogPauseNum(String pauseNum) {
        if (mdTxtPauseNum != null) mdTxtPauseNum.setText(pauseNum);
    }

    public void setDialogLeftBtn(String leftBtn) {
        if (mdTxtLeft != null) mdTxtLeft.setText(leftBtn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left button maps to onSharePoster and the right one to onKnowClick. Both dismiss
            // even when no listener is set.
            case R.id.dialog_finished_txt_left:
                if(listener != null) listener.onSharePoster();
                dismiss();
                break;
            case R.id.dialog_finished_txt_right:
                if(listener != null) listener.onKnowClick();
                dismiss();
                break;
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    // Seconds to minutes, two decimal places
    private String getTimeStr(int focusTime) {
        // The empty-string prefix turns whatever BigDecimalTool.divide returns into text for the
        // view.
        return "" + BigDecimalTool.divide(focusTime, 60.0, 2);
    }

    public interface OnClickListener {
        void onSharePoster();
        void onKnowClick();
    }
}
