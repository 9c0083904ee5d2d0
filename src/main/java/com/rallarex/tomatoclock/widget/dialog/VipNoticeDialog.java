/*
 * Shows a centred, wrap-content notice that sends the user to MemberActivity. The constructor
 * picks a show type: 0 gives both a cancel and a buy button, while 1 swaps the background image
 * and hides cancel. onCreate sets up the window and buttons and turns off both back-key and
 * outside-touch cancelling, so the buttons handled in onClick are how the user leaves it.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.ui.setting.MemberActivity;

public class VipNoticeDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private ImageView dImgBg;
    private TextView dTxtCancel;
    private Point screenPoint = new Point();

    /*
       弹窗的显示类型
       0 默认弹窗样式
       1 仅有一个按钮
     */
    private int showType;

    public VipNoticeDialog(@NonNull Activity context) {
        // Defaults to type 0, the two-button layout.
        this(context, 0);
    }

    public VipNoticeDialog(@NonNull Activity context, int type) {
        super(context, R.style.LoadingDialog);
        activity = context;
        showType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vipnotice);
        initWindow();
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        dImgBg = findViewById(R.id.dialog_vipnotice_img_bg);
        dTxtCancel = findViewById(R.id.dialog_vipnotice_txt_cancel);
        dTxtCancel.setOnClickListener(this);
        findViewById(R.id.dialog_vipnotice_txt_gobuy).setOnClickListener(this);

        // With type 1 the cancel button is gone and onClick does not dismiss after opening
        // MemberActivity, so the dialog stays up until dismiss is called outside onClick.
        if (showType == 1) {
            dImgBg.setImageResource(R.drawable.ic_statistic_vipnotice_dialog_bg);
            dTxtCancel.setVisibility(View.GONE);
        }
    }

    private void initWindow() {
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_vipnotice_txt_cancel:
                dismiss();
                break;
            case R.id.dialog_vipnotice_txt_gobuy:

                // Launched from the activity passed to the constructor, not from the dialog's own
                // context.
                Intent intentMember = new Intent(activity, MemberActivity.class);
                activity.startActivity(intentMember);
                if (showType != 1)
                    dismiss();
                break;
        }
    }
}
