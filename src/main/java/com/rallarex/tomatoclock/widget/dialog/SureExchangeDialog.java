/*
 * Shows a centered confirm dialog sized to its content with the LoadingDialog style. It has a
 * title, a description, a finish image, and cancel and confirm buttons. Cancel only dismisses;
 * confirm calls the listener and then dismisses. The title, description and image setters change
 * nothing until onCreate has looked up the views, so call them after show.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rallarex.tomatoclock.R;

public class SureExchangeDialog extends Dialog implements View.OnClickListener {

    int postion = 0;

    private Context activity;

    private Point screenPoint;


    TextView txtTitle;

    TextView txtDesc;

    ImageView imgFinish;

    public SureExchangeDialog(@NonNull Context context) {
        // The LoadingDialog style sets the dialog's theme, including its window background.
        super(context, R.style.LoadingDialog);
        activity = context;
        screenPoint = new Point();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sureexchange);
        initWindow();
        // These lookups come after setContentView, so the setters below find views only once
        // onCreate has run.
        txtTitle = findViewById(R.id.dialog_trees_txt_title);
        imgFinish = findViewById(R.id.dialog_trees_img_finish);
        txtDesc = findViewById(R.id.dialog_trees_txt_desc);
        findViewById(R.id.dialog_sexchange_img_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_sexchange_img_sure).setOnClickListener(this);
    }

    /**
     * Centres the window and sizes it to its content instead of a fixed width.
     */
    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The type is the nested interface declared below, which hides the OnClickListener inherited
     * from DialogInterface through Dialog.
     */
    private OnClickListener listener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_sexchange_img_cancel:
                dismiss();
                break;
            // The listener runs before dismiss, while the dialog is still showing; with no
            // listener, confirm just closes the dialog.
            case R.id.dialog_sexchange_img_sure:
                if (listener != null) {
                    listener.onSureClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * 设置标题内容
     *
     * @param txt
     */
    public void setDialogTitle(String txt) {
        // Does nothing when called before onCreate.
        if (txtTitle != null) {
            txtTitle.setText(txt);
        }
    }

    /**
     * 设置描述内容
     *
     * @param desc
     */
    public void setDialogDesc(String desc) {
        if (txtDesc != null) {
            txtDesc.setText(desc);
        }
    }


    /**
     * GONE removes the image from the layout, unlike INVISIBLE. Calls made before onCreate do
     * nothing.
     */
    public void setIsPlantTreesFinish(boolean isFinish) {
        if (imgFinish == null) return;
        if (isFinish) {
            imgFinish.setVisibility(View.VISIBLE);
        } else {
            imgFinish.setVisibility(View.GONE);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        /**
         * 点击了确认按钮
         */
        void onSureClick();
    }
}
