/*
 * Shows a bottom dialog with two wheels, one for hours 0–12 and one for minutes in steps of five.
 * Both wheels start from a stored minute total that showType chooses. onCreate inflates the
 * layout, stretches the window to screen width, then calls initView. initView builds both lists,
 * sets the starting positions and adds listeners that keep chooseHoursValue and chooseMinutesValue
 * up to date. The result goes to the listener only when the dialog is dismissed, as
 * hours*60+minutes, so the listener must be set before then.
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
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.MkvTool;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeDialog extends Dialog {

    /**
     * Null until onCreate runs, so setDialogBg does nothing if called before the dialog is first
     * shown.
     */
    ConstraintLayout dTopGroup;

    private Context mContext;

    /**
     * Values 1 to 6 each pick one stored total in initView; any other value leaves the starting
     * total at -1.
     */
    private int showType;

    public SelectTimeDialog(@NonNull Context context, int showType) {
        super(context);
        mContext=context;
        this.showType = showType;
    }

    public void setDialogBg(int resId)
    {
        if(dTopGroup!=null)
        {
            dTopGroup.setBackgroundResource(resId);
        }
    }

    WheelView mWvTimeHours;

    WheelView mWvTimeMinutes;

    /**
     * Starts at -1 but initView overwrites both chosen values with the stored total split into
     * hours and minutes, before any wheel is touched.
     */
    int chooseHoursValue = -1;

    int chooseMinutesValue = -1;

    /**
     * Wheel index shown at start; stays 0 when the stored hours fall outside 0–12.
     */
    int currentPostionByH  = 0;

    /**
     * Stays 0 when the stored minutes are not one of the listed multiples of five. For example, 37
     * shows "0" on the wheel, while chooseMinutesValue still holds 37 until the wheel is scrolled.
     */
    int currentPostionByM  = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById, which returns null until the layout is set.
        setContentView(R.layout.dialog_select_time);
        dTopGroup = findViewById(R.id.dialog_st_topgroup);
        initWindow();
        initView();
    }

    /**
     * Anchors the window at the bottom with a bottom-sheet animation. The transparent background
     * lets the layout's own background show, and the width is set to the display's full pixel
     * width.
     */
    private void initWindow()
    {
        Point point=new Point();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            display.getSize(point);
            lp.width =point.x;
            window.setAttributes(lp);
        }
    }

    private void initView()
    {
        mWvTimeHours = findViewById(R.id.dialog_st_wheel_hours);
        mWvTimeMinutes = findViewById(R.id.dialog_st_wheel_minutes);
        mWvTimeHours.setCyclic(false);
        mWvTimeHours.setAlphaGradient(true);
        mWvTimeHours.setDividerColor(getContext().getResources().getColor(R.color.colorWhite_20));
        mWvTimeHours.setTextColorOut(getContext().getResources().getColor(R.color.colorWhite_20));
        mWvTimeHours.setTextColorCenter(getContext().getResources().getColor(R.color.colorWhite));
        // With three visible rows, the middle row uses the center colour and the two outer rows
        // the faded colour.
        mWvTimeHours.setItemsVisibleCount(3);
        mWvTimeHours.setTextSize(22);
        mWvTimeHours.setTypeface(Typeface.DEFAULT_BOLD);
        mWvTimeHours.setLineSpacingMultiplier(2.5f);

        mWvTimeMinutes.setGravity(Gravity.LEFT);
        mWvTimeMinutes.setCyclic(false);
        mWvTimeMinutes.setAlphaGradient(true);
        mWvTimeMinutes.setDividerColor(getContext().getResources().getColor(R.color.colorWhite_20));
        mWvTimeMinutes.setTextColorOut(getContext().getResources().getColor(R.color.colorWhite_20));
        mWvTimeMinutes.setTextColorCenter(getContext().getResources().getColor(R.color.colorWhite));
        mWvTimeMinutes.setItemsVisibleCount(3);
        mWvTimeMinutes.setTextSize(22);
        mWvTimeMinutes.setTypeface(Typeface.DEFAULT_BOLD);
        mWvTimeMinutes.setLineSpacingMultiplier(2.5f);

        List listhours=new ArrayList();
        List listminutes=new ArrayList();

        // Stays -1 when showType matches no case.
        int currentTime = -1;
        switch (showType)
        {
            case 1:
                currentTime = MkvTool.getDayFocusTotalTime();
                break;
            case 2:
                currentTime = MkvTool.getDayLeavePhoneTotalTime();
                break;
            case 3:
                currentTime = MkvTool.getDaySleepTotalTime();
                break;
            case 4:
                currentTime = MkvTool.getAppAttentionMinute();
                break;
            case 5:
                currentTime = MkvTool.getAppLeavePhoneMinute();
                break;
            case 6:
                currentTime = MkvTool.getAppSleepMinute();
                break;
        }

        // Example: a stored total of 95 gives hours 1 and minutes 35, which put the wheels at
        // index 1 and index 7.
        int  currentTimeH = currentTime/60;

        int  currentTimeM = currentTime%60;

        chooseHoursValue = currentTimeH;

        chooseMinutesValue =currentTimeM;

        // Thirteen labels, "0" to "12"; the index equals the hour value.
        for(int h=0;h<13;h++)
        {
            if(currentTimeH==h)
            {
                currentPostionByH = h;
            }
            listhours.add(h+"");
        }

        // Twelve minute choices; the index times five gives the value, so 35 sits at index 7.
        int  []  mcInts = new int[]{0,5,10,15,20,25,30,35,40,45,50,55};

        for(int h=0;h<mcInts.length;h++)
        {
            if(currentTimeM==mcInts[h])
            {
                currentPostionByM = h;
            }
            listminutes.add(mcInts[h]+"");
        }

        // The adapter is set before setCurrentItem so that the index points into the loaded
        // labels.
        mWvTimeHours.setAdapter(new ArrayWheelAdapter(listhours));
        mWvTimeHours.setCurrentItem(currentPostionByH);
        mWvTimeHours.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Parses the chosen label back to a number, so the stored value is the hour itself
                // rather than the wheel index.
                chooseHoursValue = Integer.parseInt((String)listhours.get(index));
            }
        });

        mWvTimeMinutes.setAdapter(new ArrayWheelAdapter(listminutes));
        mWvTimeMinutes.setCurrentItem(currentPostionByM);
        mWvTimeMinutes.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Parsing the label gives the minute value, for example index 3 gives 15, not 3.
                chooseMinutesValue = Integer.parseInt((String)listminutes.get(index));
            }
        });

        // Every way of closing the dialog runs this listener, including back press and outside
        // touch, so the result is reported on each dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(listener!=null)
                {
                    // Example: 2 hours and 15 minutes are reported as 135.
                    if(chooseHoursValue!=-1||chooseMinutesValue!=-1)
                    listener.onChoose(chooseHoursValue*60+chooseMinutesValue);
                }
            }
        });


    }

    /**
     * Read only in the dismiss listener; if it is null, nothing is reported.
     */
    private OnChooseListener listener;

    public void setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
    }

    public interface OnChooseListener{
        /**
         * 选择的时间（分钟）
         */
        void onChoose(int time);
    }
}
