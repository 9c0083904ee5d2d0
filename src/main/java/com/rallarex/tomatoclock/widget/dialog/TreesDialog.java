/*
 * Shows a centered information dialog sized to its content with the LoadingDialog style. It has a
 * title, a description, a finish image and a close button. onCreate sets the layout, sizes the
 * window and looks up the views; the setters change nothing before that, so call them after show.
 * Only the close button is handled, and it dismisses the dialog.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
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

public class TreesDialog extends Dialog implements View.OnClickListener {

    int postion = 0;

    private Activity activity;

    private Point screenPoint;


    TextView txtTitle;

    TextView txtDesc;

    ImageView imgFinish;

    public TreesDialog(@NonNull Activity context) {
        // The LoadingDialog style sets the dialog's theme.
        super(context, R.style.LoadingDialog);
        activity = context;
        screenPoint = new Point();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trees);
        initWindow();
        // These lookups come after setContentView, so the setters work only once onCreate has run.
        txtTitle = findViewById(R.id.dialog_trees_txt_title);
        imgFinish = findViewById(R.id.dialog_trees_img_finish);
        txtDesc = findViewById(R.id.dialog_trees_txt_desc);
        findViewById(R.id.dialog_trees_img_close).setOnClickListener(this);
    }

    /**
     * Centres the window and sizes it to its content.
     */
    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private OnClickListener listener;

    @Override
    public void onClick(View v) {
        // Only the close button is wired to this method, and it just dismisses the dialog.
        switch (v.getId()) {
            case R.id.dialog_trees_img_close:
                dismiss();
                break;
        }
    }

    /**
     * 设置标题内容
     *
     * @param txt 标题内容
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
     * @param desc 描述内容
     */
    public void setDialogDesc(String desc) {
        if (txtDesc != null) {
            txtDesc.setText(desc);
        }
    }


    /**
     * GONE removes the image from the layout, and calls made before onCreate do nothing.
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
         * 点击了按钮
         */
        void onBtnTreesClick();
    }
}
