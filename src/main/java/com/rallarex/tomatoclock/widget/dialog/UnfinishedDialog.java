/*
 * Asks whether to end or continue an unfinished focus session, in a centered dialog that back and
 * outside taps cannot close. The caller fills in the icon and texts through the setters. It may
 * also call startCountDownTimer to run a five-second countdown that rewrites the subtitle each
 * second. The left button reports onFinishClick and the right button reports onContinueClick. The
 * timer running out also reports onContinueClick, and each of these paths dismisses the dialog.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarex.tomatoclock.R;

public class UnfinishedDialog extends Dialog implements  View.OnClickListener{
    private Activity activity;
    private Point  screenPoint = new Point();

    private ImageView mdImgIcon;
    private TextView mdTxtEventName;

    private TextView mdTxtTime;
    private TextView mdTxtTitle;
    private TextView mdTxtSubTitle;
    private TextView mdTxtLeft;
    private TextView mdTxtRight;

    public UnfinishedDialog(Activity activity){
        super(activity,R.style.LoadingDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unfinished);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initWindow();

        mdImgIcon = findViewById(R.id.dialog_unfinished_img_icon);
        mdTxtEventName = findViewById(R.id.dialog_unfinished_txt_eventname);
        mdTxtTitle = findViewById(R.id.dialog_unfinished_txt_title);
        mdTxtSubTitle = findViewById(R.id.dialog_unfinished_txt_subtitle);
        mdTxtLeft = findViewById(R.id.dialog_unfinished_txt_left);
        mdTxtRight = findViewById(R.id.dialog_unfinished_txt_right);
        mdTxtTime = findViewById(R.id.dialog_unfinished_txt_time);
        mdTxtLeft.setOnClickListener(this);
        mdTxtRight.setOnClickListener(this);
        findViewById(R.id.dialog_unfinished_group).setOnClickListener(this);
    }

    private void initWindow(){
        Window window = getWindow();
        if(window!=null){
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(0.5f);
        }
    }

    /**
     * Each setter here does nothing until onCreate has looked up the views, so calls made before
     * show are lost.
     */
    public void setDialogIcon(int resId){
        if(mdImgIcon!=null){
            mdImgIcon.setImageResource(resId);
        }
    }
    public void setDialogEventName(String eventName){
        if(mdTxtEventName!=null){
            mdTxtEventName.setText(eventName);
        }
    }
    public void setDialogTitle(String title){
        if(mdTxtTitle!=null){
            mdTxtTitle.setText(title);
        }
    }

    public void setDialogSubTitle(String subTitle){
        if(mdTxtSubTitle!=null)
            mdTxtSubTitle.setText(subTitle);
    }

    public void setDialogTime(String time){
        if(mdTxtTime!=null){
            mdTxtTime.setText(time);
        }
    }

    public void setDialogLeftBtn(String text){
        if(mdTxtLeft!=null){
            mdTxtLeft.setText(text);
        }
    }

    public void setDialogRightBtn(String text){
        if(mdTxtRight!=null){
            mdTxtRight.setText(text);
        }
    }
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.dialog_unfinished_txt_left:
                // Cancelling first keeps the timer's onFinish from firing later and reporting a
                // second, continue result after this button's result.
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
                if(listener!=null){
                    listener.onFinishClick();
                }
                dismiss();
                break;
            case R.id.dialog_unfinished_txt_right:
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
                if(listener!=null){
                    listener.onContinueClick();
                }
                dismiss();
                break;
        }
    }

    private UnfinishedDialog.OnClickListener listener;

    public interface OnClickListener{
        /**
         * 完成点击
         */
        void onFinishClick();
        void onContinueClick();
    }
    public void setOnClickListener(UnfinishedDialog.OnClickListener onClickListener){
        this.listener = onClickListener;
    }


    /**
     * Runs for five seconds in one-second ticks. It is created along with the dialog but stays
     * idle until startCountDownTimer is called. The null check in onTick covers ticks that arrive
     * before the views exist.
     */
    CountDownTimer  countDownTimer = new CountDownTimer(5000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if(mdTxtSubTitle!=null){
                // Seconds are truncated, so 4998 ms left shows as 4s. The first tick fires right
                // at start, so it may read 5s or 4s.
                mdTxtSubTitle.setText("点击结束只记录专注时长\n不记录本次番茄个数\n"+ millisUntilFinished/1000 +"s后自动继续专注");
            }
        }

        @Override
        public void onFinish() {
            if(listener!=null){
                listener.onContinueClick();
            }
            // Running out behaves like the right button: report continue, then dismiss.
            dismiss();
        }
    };

    /**
     * The dialog never calls this itself. Without it, the subtitle keeps whatever text was set,
     * and the dialog waits for a button press.
     */
    public void startCountDownTimer(){
        countDownTimer.start();
    }

}
