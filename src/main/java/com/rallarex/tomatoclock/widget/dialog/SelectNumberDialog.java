/*
 * A bottom-sheet wheel picker for one of four timing values, chosen by showType: 1 uses
 * tomatoTimes with MkvTool.getTomatoTime, 2 restTimes with getRestTime, 3 longRestTimes with
 * getLongRestTime, and 4 longRestInterva with getLongRestInterva, shown without the unit label.
 * initView fills the wheel with the chosen array as strings and preselects the stored value.
 * Scrolling records chooseValue, and a dismiss listener passes it to the OnChooseListener. The
 * listener is called only if the wheel was scrolled at least once.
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
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.MkvTool;

import java.util.ArrayList;
import java.util.List;

public class SelectNumberDialog extends Dialog {
    TextView mTxtUnit;
    WheelView mWvTime;
    private Context mContext;
    /**
     * Candidate values for each showType, listed in the order the wheel shows them.
     */
    int[] tomatoTimes = {5,10,15,20,25,30,35,40,45,50,55,60};
    int[] restTimes={5,10,15,20};
    int[] longRestTimes={5,10,15,20,25,30,35,40};
    int[] longRestInterva={2,3,4,5,6};
    /**
     * -1 means nothing has been picked yet; onDismiss skips the callback in that case, so closing
     * the dialog without scrolling reports nothing.
     */
    int chooseValue=-1;
    /**
     * Index of the stored value in the shown array. It stays 0, the first entry, when the stored
     * value is not in the array.
     */
    int currentPostion=0;
    private int showType;


    /**
     * showType must be 1 to 4; any other value leaves the wheel with no items.
     */
    public SelectNumberDialog(Context context,int showType) {
        super(context);
        this.mContext=context;
        // screenPoint is declared further down and is filled by initView's call to getSize.
        screenPoint=new Point();
        this.showType=showType;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_number);
        initWindow();
        initView();
    }



    /**
     * 设置样式
     */
    private void initWindow() {
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);

            // 设置屏幕宽度
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 获取显示尺寸
            display.getSize(screenPoint);
            layoutParams.width = screenPoint.x;
            window.setAttributes(layoutParams);
        }
    }
    private Point screenPoint;

    private void initView() {
        mTxtUnit=findViewById(R.id.dialog_txt_unit);
        mWvTime=(WheelView) findViewById(R.id.dialog_sn_wheel);
        mWvTime.setCyclic(false);
        mWvTime.setAlphaGradient(true);
        // 设置选中时的分割线
        mWvTime.setDividerColor(getContext().getResources().getColor(R.color.colorWhite_20));
        // 设置滚轮中other item的颜色
        mWvTime.setTextColorOut(getContext().getResources().getColor(R.color.colorWhite_20));
        // 设置滚轮中间item的颜色
        mWvTime.setTextColorCenter(getContext().getResources().getColor(R.color.colorWhite));
        mWvTime.setItemsVisibleCount(3);
        mWvTime.setTextSize(22f);
        mWvTime.setTypeface(Typeface.DEFAULT_BOLD);
        mWvTime.setLineSpacingMultiplier(2.5f);
        final List listtime=new ArrayList<String>();
        // This empty default means an unknown showType builds an empty list.
        int[] timesntime=new int[0];
        // All candidate values are positive, so -1 never matches and leaves currentPostion at 0.
        int currentValue=-1;
        if (showType==1){
         timesntime=tomatoTimes;
            currentValue= MkvTool.getTomatoTime();
        }else if (showType==2){
         timesntime=restTimes;
            currentValue=MkvTool.getRestTime();
        }else if (showType==3){
         timesntime=longRestTimes;
            currentValue=MkvTool.getLongRestTime();
        }else if (showType==4){
         timesntime=longRestInterva;
         // The interval is a plain count, so the unit label is hidden.
         mTxtUnit.setVisibility(View.GONE);
         currentValue=MkvTool.getLongRestInterva();
        }
        // Builds the string list and finds the stored value's index in one pass. For example, with
        // showType 2 and a stored rest time of 15, the list becomes "5","10","15","20" and
        // currentPostion becomes 2.
        for (int i=0;i<timesntime.length;i++){
            if (timesntime[i]==currentValue){
                currentPostion=i;
            }
            listtime.add(timesntime[i]+"");
        }
        ArrayWheelAdapter adapter=new ArrayWheelAdapter<>(listtime);
        mWvTime.setAdapter(adapter);
        mWvTime.setCurrentItem(currentPostion);
        mWvTime.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Parses the text back to an int. For example, index 3 in tomatoTimes gives "20",
                // which becomes 20.
                chooseValue=Integer.parseInt(((String)listtime.get(index)));
            }
        });
        // Any dismissal, including a cancel, reports the last value the wheel was scrolled to.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
               if (listener!=null&&chooseValue!=-1){
                   listener.onChoose(chooseValue);
               }
            }
        });
    }

    public interface OnChooseListener {
        void onChoose(int number);
    }
    private OnChooseListener listener;
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.listener = onChooseListener;
    }
}
