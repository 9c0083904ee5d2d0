/*
 * A bottom-anchored dialog, as wide as the display, that offers two choices and a cancel action.
 * Item titles can be set before or after the dialog is created. Before onCreate they are kept in
 * fields and applied by initView; after it, they go straight to the views. A click on either item
 * calls the matching listener method, if one is set, and then dismisses the dialog; cancel only
 * dismisses. SimpleItemClickCallback gives empty bodies so a caller can override just one method.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallarex.tomatoclock.R;

/**
 * 弹出二选一dialog
 */
public class SelectChooseDialog extends Dialog implements View.OnClickListener {

    /**
     * Both stay null until initView runs in onCreate, and the title setters test that null to
     * choose between writing the view and storing the title.
     */
    private TextView dTxtOne,dTxtTwo;
    private String mDialogTitle;
    private String mDialogSubTitle;
    private String mItemOneTitle;
    private String mItemTwoTitle;
    private String mItemThreeTitle;
    private OnChooseItemClickListener listener;
    /**
     * Filled by Display.getSize in initWindow, so after creation it holds the display size in
     * pixels.
     */
    private Point screenPoint;
    private LinearLayout dGroupView;

    public SelectChooseDialog(Context context) {
        super(context);
        screenPoint = new Point();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there searches this
        // content.
        setContentView(R.layout.dialog_choose_select);
        initWindow();
        initView();
    }

    /**
     * 设置样式
     */
    private void initWindow() {
        Window window = getWindow();
        // getWindow can return null, and then the dialog keeps its default position, background
        // and width.
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);

            // 设置屏幕宽度
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 获取显示尺寸
            display.getSize(screenPoint);
            // Only the width is forced, for example to 1080 on a 1080x2340 display; the height
            // stays as the layout measures it.
            layoutParams.width = screenPoint.x;
            window.setAttributes(layoutParams);
        }
    }

    private void initView() {
        dTxtOne=findViewById(R.id.dialog_item_one);
        dGroupView=findViewById(R.id.dialog_goup_view);
        dTxtOne.setOnClickListener(this);
        // Only a non-empty stored title is applied; a null or empty one leaves the item's text and
        // visibility as the layout defines them.
        if (!TextUtils.isEmpty(mItemOneTitle)){
            setOneItemTitle(mItemOneTitle);
        }
        dTxtTwo=findViewById(R.id.dialog_item_two);
        dTxtTwo.setOnClickListener(this);
        if (!TextUtils.isEmpty(mItemTwoTitle)){
            setTwoItemTitle(mItemTwoTitle);
        }
        findViewById(R.id.dialog_del_cancel).setOnClickListener(this);
    }

    /**
     * Before onCreate dTxtOne is null, so the title is stored for initView to apply; after it, the
     * text is shown at once.
     */
    public void setOneItemTitle(String title){
        if (dTxtOne!=null){
            setOneItemTxt(title);
        }else {
            this.mItemOneTitle=title;
        }
    }
    private void setOneItemTxt(String title){
        // The item is made visible whenever a title is set, so a layout that hides it by default
        // shows it once it has text.
        dTxtOne.setVisibility(View.VISIBLE);
        dTxtOne.setText(title);
    }

    private void setTwoItemTxt(String title){
        dTxtTwo.setVisibility(View.VISIBLE);
        dTxtTwo.setText(title);
    }

    public void setTwoItemTitle(String title){
        if (dTxtTwo!=null){
            setTwoItemTxt(title);
        }else {
            this.mItemTwoTitle=title;
        }
    }


    /**
     * Works only after onCreate; called earlier it does nothing, since the view is still null and
     * the resource is not stored.
     */
    public void setDialogBg(int res){
        if (dGroupView!=null){
            dGroupView.setBackgroundResource(res);
        }

    }




    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_item_one) {   // 第一选项
            if (listener != null) {
                listener.onClickOne();
            }
            // The listener runs before dismiss, while the dialog is still showing.
            dismiss();

        } else if (id == R.id.dialog_item_two) {    // 第二选项
            if (listener != null) {
                listener.onClickTwo();
            }
            dismiss();
        }else if (id == R.id.dialog_del_cancel) {

            dismiss();
        }

    }

    public void setOnChooseItemClickListener(OnChooseItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public interface OnChooseItemClickListener {
        // 第一个Item选中
        void onClickOne();
        // 第二个Item被选中
        void onClickTwo();

    }

    /**
     * Empty defaults, so a caller can override only the choice it handles.
     */
    public static class SimpleItemClickCallback implements OnChooseItemClickListener {

        @Override
        public void onClickOne() {

        }

        @Override
        public void onClickTwo() {

        }

    }
}
