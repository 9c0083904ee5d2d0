/*
 * Shows a bottom sheet with three text buttons: share to WeChat, share to WeChat Moments and
 * cancel. Each click is passed to OnShareClickListener. onCreate sets the layout, stretches the
 * window to full width at the bottom with a transparent background, then wires the three buttons
 * to this dialog's onClick.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.rallarex.tomatoclock.R;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    /**
     * Receives the display size in initWindow; only its x value is used, as the window width.
     */
    private Point screenPoint;

    public ShareDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        screenPoint = new Point();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        initWindow();
        initView();
    }

    private void initView()
    {
        findViewById(R.id.share_txt_sharedwx).setOnClickListener(this);
        findViewById(R.id.share_txt_sharedwxmoment).setOnClickListener(this);
        findViewById(R.id.share_txt_cancel).setOnClickListener(this);
    }

    /**
     * Gravity, animation and a transparent background make the window look like a bottom sheet;
     * the width set on the attributes spans the whole display.
     */
    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            display.getSize(screenPoint);
            lp.width = screenPoint.x;
            window.setAttributes(lp);
        }
    }

    private OnShareClickListener listener;

    @Override
    public void onClick(View v) {
        // The Moments branch calls the listener and then dismisses, the WeChat branch calls the
        // listener and leaves the dialog open, and cancel only dismisses.
        switch (v.getId())
        {
            case R.id.share_txt_sharedwxmoment:
                // With no listener, the Moments click still closes the dialog.
                if(listener!=null)
                {
                    listener.onShareWxMoment();
                }
                dismiss();
                break;
            case R.id.share_txt_sharedwx:
                if(listener!=null)
                {
                    listener.onShareWx();
                }
                break;
            case R.id.share_txt_cancel:
                dismiss();
                break;
        }
    }

    public interface OnShareClickListener{
        // 分享码到微信
        void onShareWx();
        // 分享码到微信朋友圈
        void onShareWxMoment();
    }

    /**
     * Can be set before or after show, since the field is read only at click time.
     */
    public void setOnShareClickListener(OnShareClickListener listener) {
        this.listener = listener;
    }
}
