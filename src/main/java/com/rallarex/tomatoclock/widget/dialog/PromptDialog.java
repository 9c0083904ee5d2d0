/*
 * Centered prompt that cannot be cancelled, with an icon, a title, a subtitle and two buttons
 * whose presses go to its own OnClickListener interface. The setters do nothing until onCreate has
 * found the views, so they take effect only when called after show(). startCountDownTimer runs a
 * five-second countdown that writes the seconds left and a suffix into the subtitle. When it ends
 * it calls onRightClick and dismisses, just as pressing the right button would. Each button
 * cancels the countdown first, so a press and the countdown's end do not both reach the listener.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallarex.tomatoclock.R;

public class PromptDialog extends Dialog implements View.OnClickListener {
    private TextView mdTxtLeft;
    private TextView mdTxtRight;
    private TextView mdTxtTitle;
    private TextView mdTxtSubTitle;
    private ImageView mdImgIcon;

    private Activity activity;

    private OnClickListener listener;

    String cdtContent;

    /**
     * Ticks once a second for 5000 ms. remainTime / 1000 drops the fraction, so 4990 ms left shows
     * as "4". cdtContent must be set before start, which both startCountDownTimer methods do.
     */
    CountDownTimer countDownTimer = new CountDownTimer(5 * 1000, 1000) {
        //计时过程
        @Override
        public void onTick(long remainTime) {

            if(mdTxtSubTitle != null) {
                mdTxtSubTitle.setText(remainTime / 1000 + cdtContent);
            }
        }

        //计时完毕的方法
        @Override
        public void onFinish() {
            if(listener != null){
                listener.onRightClick();
            }
            // Dismisses only while the activity is still alive, so the dialog is not dismissed
            // after its activity is finishing or destroyed.
            if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                dismiss();
            }
        }
    };

    public PromptDialog(@NonNull Activity context) {
        super(context, R.style.LoadingDialog);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);

        initWindow();
        //不可点击外部取消
        setCanceledOnTouchOutside(false);
        //不可点击返回键取消
        setCancelable(false);

        mdImgIcon = findViewById(R.id.dialog_prompt_img_icon);
        mdTxtTitle = findViewById(R.id.dialog_prompt_txt_title);
        mdTxtSubTitle = findViewById(R.id.dialog_prompt_txt_subtitle);
        mdTxtLeft = findViewById(R.id.dialog_prompt_txt_left);
        mdTxtRight = findViewById(R.id.dialog_prompt_txt_right);

        mdTxtLeft.setOnClickListener(this);
        mdTxtRight.setOnClickListener(this);
        // Clicks on the group view are caught but match no case in onClick, so they are swallowed
        // and do nothing.
        findViewById(R.id.dialog_prompt_group).setOnClickListener(this);
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setDialogIcon(int resId) {
        if (mdImgIcon != null) {
            mdImgIcon.setImageResource(resId);
        }
    }

    public void setDialogTitle(String content) {
        if (mdTxtTitle != null) {
            mdTxtTitle.setText(content);
        }
    }

    public void setDialogSubTitle(String content) {
        if (mdTxtSubTitle != null) {
            mdTxtSubTitle.setText(content);
        }
    }

    public void setDialogLeftBtn(String content) {
        if (mdTxtLeft != null) {
            mdTxtLeft.setText(content);
        }
    }
    public void setDialogRightBtn(String content) {
        if (mdTxtRight != null) {
            mdTxtRight.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_prompt_txt_left:
                if(countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (listener != null) {
                    listener.onLeftClick();
                }
                dismiss();
                break;
            case R.id.dialog_prompt_txt_right:
                if(countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (listener != null) {
                    listener.onRightClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * The listener may be left null, and every callback checks for it.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * The text is joined after the seconds, so with 3 seconds left the subtitle reads "3" followed
     * by the text. The no-argument form uses a fixed suffix.
     */
    public void startCountDownTimer(String text) {
        cdtContent = text;
        countDownTimer.start();
    }
    public void startCountDownTimer() {
        cdtContent = " s后自动开始休息";
        countDownTimer.start();
    }
}
