/*
 * Shows a bottom-anchored picker dialog where the user chooses either the forever option (value 0)
 * or a number from a wheel: 5 to 60 minutes in steps of 5 when showType is 1, otherwise a count
 * from 1 to 20. onCreate sizes the window and then builds the views. The radio listener, the wheel
 * listener, setChooseValue and the finish button all read or write the shared chooseValue field,
 * and the finish button hands it to the OnChooseListener. Calling setChooseValue before the dialog
 * is created only stores the value, which initView then uses to preselect the wheel.
 */
package com.rallarex.tomatoclock.widget.dialog.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.widget.time.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectStopNumDialog extends Dialog {
    Group mGroupWheel;
    RadioGroup mRG;
    RadioButton mRbForever;
    RadioButton mRbCount;
    WheelView mWvTime;
    WheelView mWvTimeType;

    private Context mContext;
    private Point screenPoint;
    private int showType;//1：番茄时长，其他：番茄个数

    TextView txtDialogTitle;
    List<String> listtime;
    List<String> listtype;
    /**
     * -1 means nothing set yet, 0 means forever, and any other value is the number shown on the
     * wheel.
     */
    int chooseValue = -1;
    /**
     * Index into listtime, set only in initView; scrolling the wheel does not change it, so
     * re-checking the count button returns to this index.
     */
    int currentPostion = 0;
    /**
     * Minute choices listed when showType is 1.
     */
    int[] tomatoTimes = new int[]{5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60};
    private OnChooseListener listener;

    public SelectStopNumDialog(Context context, int showType) {
        super(context);
        this.mContext = context;
        screenPoint = new Point();
        this.showType = showType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_stop_num);
        initWindow();
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            // Reads the screen size into screenPoint so the dialog can span the full screen width.
            Display d = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = window.getAttributes();
            d.getSize(screenPoint);
            p.width = screenPoint.x; //设置dialog的宽度为当前手机屏幕的宽度
            window.setAttributes(p);
        }
    }

    private void initView() {
        txtDialogTitle = findViewById(R.id.base_title_picker_tv);
        mGroupWheel = findViewById(R.id.dialog_group_wheel);
        mRG = findViewById(R.id.dialog_rg);
        mRbForever = findViewById(R.id.dialog_rb_forever);
        mRbCount = findViewById(R.id.dialog_rb_count);
        mWvTime = findViewById(R.id.invitetime_wheelview_time);
        mWvTimeType = findViewById(R.id.invitetime_wheelview_timetype);
        //切换监听
        mRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dialog_rb_forever:
                        // Forever reports 0 and hides the wheels without discarding their
                        // position.
                        chooseValue = 0;
                        mGroupWheel.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.dialog_rb_count:
                        // Takes the value at the remembered index, e.g. index 4 with showType 1
                        // gives "25", so chooseValue becomes 25.
                        chooseValue = Integer.parseInt(listtime.get(currentPostion));
                        mWvTime.setCurrentItem(currentPostion);
                        mGroupWheel.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        mWvTime.setDividerColor(getContext().getResources().getColor(R.color.colorWhite_20));
        mWvTime.setTextColorOut(getContext().getResources().getColor(R.color.colorWhite_20));
        mWvTime.setTextColorCenter(getContext().getResources().getColor(R.color.colorWhite));
        mWvTimeType.setDividerColor(getContext().getResources().getColor(R.color.colorWhite_20));
        mWvTimeType.setTextColorOut(getContext().getResources().getColor(R.color.colorWhite_20));
        mWvTimeType.setTextColorCenter(getContext().getResources().getColor(R.color.colorWhite));

        mWvTime.setCyclic(false);
        mWvTimeType.setCyclic(false);
        mWvTime.setItemsVisibleCount(3);
        mWvTimeType.setItemsVisibleCount(3);
        mWvTime.setTextSize(20.0f);
        mWvTimeType.setTextSizeOut(20.0f);
        mWvTime.setTypeface(Typeface.DEFAULT_BOLD);
        mWvTimeType.setTypeface(Typeface.DEFAULT_BOLD);
        mWvTime.setLineSpacingMultiplier(2.5f);
        mWvTimeType.setLineSpacingMultiplier(2.5f);

        listtime = new ArrayList<>();
        listtype = new ArrayList<>();
        // Fills the wheel and finds the index of any preset chooseValue, e.g. a preset of 25
        // minutes gives index 4 and a count of 7 gives index 6; with no match the index stays 0.
        if (showType == 1) {
            txtDialogTitle.setText("番茄时长");
            listtype.add("分钟");
            for (int i = 0; i < tomatoTimes.length; i++) {
                listtime.add(tomatoTimes[i] + "");
                if (tomatoTimes[i] == chooseValue) {
                    currentPostion = i;//默认有选中项
                }
            }
        } else {
            txtDialogTitle.setText("番茄个数");
            listtype.add("个");
            for (int i = 1; i <= 20; i++) {
                listtime.add(i + "");
                if (i == chooseValue) {
                    currentPostion = i - 1;//默认有选中项
                }
            }
        }

        // An unset (-1) or forever (0) value falls back to the first item, 5 or 1, so finishing
        // always reports a listed number unless forever is chosen. A positive value not in the
        // list is kept as it is.
        if (chooseValue <= 0) {
            chooseValue = Integer.parseInt(listtime.get(0));//默认有选中项
        }
        // The wheel position is applied before the adapter is attached.
        mWvTime.setCurrentItem(currentPostion);
        mWvTime.setAdapter(new ArrayWheelAdapter<String>(listtime));
        mWvTimeType.setAdapter(new ArrayWheelAdapter<String>(listtype));

        mWvTime.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Keeps chooseValue in step with the item the wheel stops on.
                chooseValue = Integer.parseInt(listtime.get(index));
            }
        });
        mWvTimeType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });

        // Finish reports the current chooseValue, if a listener is set, and closes; cancel closes
        // without reporting.
        findViewById(R.id.dialog_delayday_txt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChoose(chooseValue);
                }
                dismiss();
            }
        });

        findViewById(R.id.dialog_delayday_txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface OnChooseListener {
        void onChoose(int value);
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
    }

    public void setChooseValue(int value) {
        this.chooseValue = value;
        // mWvTime stays null until onCreate has run, so before that only the field is stored.
        if (mWvTime != null) {
            if (value != 0) {
                mGroupWheel.setVisibility(View.VISIBLE);
                // Checking the count button can fire onCheckedChanged, which overwrites
                // chooseValue from currentPostion; the next line restores the requested value.
                mRbCount.setChecked(true);
                this.chooseValue = value;
                // Matches the value by its text form; if nothing matches, the wheel keeps its
                // position but chooseValue still holds the value.
                for (int i = 0; i < listtime.size(); i++) {
                    if (TextUtils.equals(value + "", listtime.get(i))) {
                        mWvTime.setCurrentItem(i);
                        return;
                    }
                }
            } else {
                // The radio listener sets chooseValue to 0 when this check changes the selection.
                mRbForever.setChecked(true);
                mGroupWheel.setVisibility(View.INVISIBLE);
            }
        }
    }
}
