/*
 * A bottom-sheet wheel picker for three project kinds. The wheel shows labels from listtime, and
 * values holds the key at the same index: "leavephone", "focus" and "sleep". currentPostionByH is
 * the shared index into both lists. It starts at 1, is set by setDefaultProject before or after
 * creation, and changes as the wheel scrolls. On any dismissal the listener receives the key at
 * that index, even if the user never touched the wheel.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.rallarex.tomatoclock.R;

import java.util.ArrayList;
import java.util.List;

public class SelectProjectDialog extends Dialog {
    ConstraintLayout dTopGroup;
    WheelView mWvTimeHours;
    private Context mContext;
    /**
     * Index into both listtime and values; the start value of 1 selects "focus".
     */
    int currentPostionByH=1;
    public SelectProjectDialog(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_project);
        // Looked up before setDialogBg can use it, so setDialogBg has an effect only after
        // onCreate.
        dTopGroup=findViewById(R.id.dialog_st_topgroup);
        initWindow();
        initView();
    }

    public void setDialogBg(int res){
        if (dTopGroup!=null){
            dTopGroup.setBackgroundResource(res);
        }

    }
    private void initWindow() {
        // A fresh Point is filled with the display size on each call, and only its width is used.
        Point screenPoint=new Point();
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);

            // 设置屏幕宽度
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            display.getSize(screenPoint);
            layoutParams.width = screenPoint.x;
            window.setAttributes(layoutParams);
        }
    }
    private void initView() {
        mWvTimeHours=(WheelView)findViewById(R.id.dialog_sp_wheel);
        mWvTimeHours.setCyclic(false);
        mWvTimeHours.setAlphaGradient(true);
        // 设置选中时的分割线
        mWvTimeHours.setDividerColor(getContext().getResources().getColor(R.color.colorWhite_20));
        // 设置滚轮中other item的颜色
        mWvTimeHours.setTextColorOut(getContext().getResources().getColor(R.color.colorWhite_20));
        // 设置滚轮中间item的颜色
        mWvTimeHours.setTextColorCenter(getContext().getResources().getColor(R.color.colorWhite));
        mWvTimeHours.setItemsVisibleCount(3);
        mWvTimeHours.setTextSize(22f);
        mWvTimeHours.setTypeface(Typeface.DEFAULT_BOLD);
        mWvTimeHours.setLineSpacingMultiplier(2.5f);
        // The order of these labels must match values below, because both lists are read with the
        // same index.
        final List listtime=new ArrayList();
        listtime.add("不碰手机");
        listtime.add("专注");
        listtime.add("睡眠");

        // 与显示列表的顺序一一对应
        final List values=new ArrayList();
        // These keys are also the strings that setDefaultProject recognizes.
        values.add("leavephone");
        values.add("focus");
        values.add("sleep");


        ArrayWheelAdapter adapter=new ArrayWheelAdapter(listtime);
        mWvTimeHours.setAdapter(adapter);
        // Applies any preset made by setDefaultProject before the dialog was created.
        mWvTimeHours.setCurrentItem(currentPostionByH);
        mWvTimeHours.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only the index is kept; the key is looked up when the dialog is dismissed.
                currentPostionByH=index;
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener!=null){
                    // Always reports a key. For example, with no scrolling and no preset, index 1
                    // gives "focus".
                    listener.onChoose((String) values.get(currentPostionByH));
                }
            }
        });
    }


    /**
     * A null or unrecognized project leaves the current index unchanged, since TextUtils.equals
     * returns false for those. Before onCreate the index is only stored for initView to apply;
     * after it, the wheel moves at once.
     */
    public void setDefaultProject(String project){
        if (TextUtils.equals(project,"focus")){
            currentPostionByH=1;
        }else if (TextUtils.equals(project,"sleep")){
            currentPostionByH=2;
        }else if (TextUtils.equals(project,"leavephone")){
            currentPostionByH=0;

        }
        if (mWvTimeHours!=null){
            mWvTimeHours.setCurrentItem(currentPostionByH);
        }



    }
    public interface OnChooseListener {
        void onChoose(String project);
    }
    private OnChooseListener listener;
    /**
     * The listener is read only when the dialog is dismissed, so it can be set at any time before
     * that.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.listener = onChooseListener;
    }
}
