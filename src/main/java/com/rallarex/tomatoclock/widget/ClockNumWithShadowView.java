/*
 * Shows a four-digit clock face made of four ImageViews inflated from a layout, and forwards touch
 * gestures to one click, double-click and long-click listener. init inflates the layout, reads the
 * styled attributes, caches the margin params of the second hour and minute digits, then applies
 * the orientation and an initial value. setOrientation sets those margins, and onMeasure forces an
 * exact height that depends on the same orientation. setCurSeconds splits a number into two digit
 * pairs and finds each digit's drawable by name through reflection. The listener sits in a static
 * field, so every instance shares it.
 */
package com.rallarex.tomatoclock.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.DensityTool;
import com.rallarex.tomatoclock.tool.LogTool;

import java.lang.reflect.Field;

public class ClockNumWithShadowView extends ConstraintLayout {
    /**
     * Orientation values; anything other than VERTICAL is laid out as horizontal by both
     * setOrientation and onMeasure.
     */
    public static int VERTICAL = 0;
    public static int HORIZONTAL = 1;
    private int mClockSeconds=0;

    private Bitmap colonBitmap;
    private int newBitmapWidth = 0;
    private int mHeightSize;
    private GestureDetectorCompat mGesture;
    private MarginLayoutParams hourParams, minuteParams;

    /**
     * Pixel sizes converted once from dp, used for the digit margins and the forced height.
     */
    private int dp60, dp95, dp120, dp184;
    private int orientation;

    private ImageView ivHour1, ivHour2, ivMinute1, ivMinute2;

    public ClockNumWithShadowView(Context context) {
        this(context, null);
    }

    public ClockNumWithShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ClockNumWithShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public ClockNumWithShadowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mGesture = new GestureDetectorCompat(context, new GestureListener());

        dp60 = DensityTool.dip2px(context, 60);
        dp95 = DensityTool.dip2px(context, 95);
        dp120 = DensityTool.dip2px(context, 120);
        dp184 = DensityTool.dip2px(context, 184);

        LayoutInflater.from(context).inflate(R.layout.layout_custom_surface, this);
        ivHour1 = findViewById(R.id.iv_hour1);
        ivHour2 = findViewById(R.id.iv_hour2);
        ivMinute1 = findViewById(R.id.iv_minute1);
        ivMinute2 = findViewById(R.id.iv_minute2);

        // Attributes are read by their raw index in the ClockNumWithShadowView styleable, with
        // defaults of 30 and VERTICAL; the array has to be recycled once read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClockNumWithShadowView);
        mClockSeconds = array.getInteger(2, 30);
        orientation = array.getInt(1, VERTICAL);
        array.recycle();

        // The params must be fetched after inflation and before setOrientation, which writes into
        // them; the cast needs the layout's params to extend MarginLayoutParams.
        hourParams = (MarginLayoutParams) ivHour2.getLayoutParams();
        minuteParams = (MarginLayoutParams) ivMinute2.getLayoutParams();

        setOrientation(orientation);
        // Initial display: getNum(10) gives 0 and 0 for the first pair and 1 and 0 for the second,
        // so the view shows 00 10.
        setCurSeconds(10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogTool.e("mHeghtSize", "" + MeasureSpec.getSize(heightMeasureSpec));

        // The parent's height spec is replaced by an exact 120dp when vertical and 184dp
        // otherwise; the width spec passes through unchanged.
        int height = (orientation == VERTICAL ? dp120 : dp184);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Both second digits get the same left margin: 60dp when vertical, 95dp otherwise.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == VERTICAL) {
            hourParams.setMargins(dp60, 0, 0, 0);
            minuteParams.setMargins(dp60, 0, 0, 0);
        } else {
            hourParams.setMargins(dp95, 0, 0, 0);
            minuteParams.setMargins(dp95, 0, 0, 0);
        }

        // The height and the digits' margins depend on the orientation, so the view is measured again.
        requestLayout();
        invalidate();
    }

    /**
     * getNum always returns four digits, which fill hour1, hour2, minute1 and minute2 in that
     * order; a failed lookup passes -1 as the resource.
     */
    public void setCurSeconds(int seconds){
        int[] num = getNum(seconds);
        for (int i = 0; i < num.length; i++){
            int resid = getResId("ic_num_" + num[i], R.drawable.class);
            if (i == 0) {
                ivHour1.setImageResource(resid);
            } else if (i == 1) {
                ivHour2.setImageResource(resid);
            } else if (i == 2) {
                ivMinute1.setImageResource(resid);
            } else if (i == 3) {
                ivMinute2.setImageResource(resid);
            }
        }
    }
    /**
     * Reads a static int field of the given R class by name; the argument to getInt is ignored for
     * static fields. Any failure, such as a missing name, is printed and gives -1.
     */
    public static int getResId(String variableName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The first pair is seconds / 60 and the second is seconds % 60. For 754 that is 12 and 34,
     * giving [1, 2, 3, 4]; for 65 it is 1 and 5, giving [0, 1, 0, 5]. A first value above 99 keeps
     * only its first two characters, so 6000 gives 100 and then 1 and 0.
     */
    private int[] getNum(int seconds){
        int[] nums = new int[4];
        int hoursS = seconds / 60;
        String hoursStr = String.valueOf(hoursS);
        if (hoursS > 9) {
            nums[0] = Integer.parseInt(hoursStr.substring(0, 1));
            nums[1] = Integer.parseInt(hoursStr.substring(1, 2));
        } else {
            nums[0] = 0;
            nums[1] = hoursS;
        }
        int minsS = seconds % 60;
        if (minsS == 0) {
            nums[2] = 0;
            nums[3] = 0;
        } else {
            String minsStr = String.valueOf(minsS);
            if (minsS > 9) {
                nums[2] = Integer.parseInt(minsStr.substring(0, 1));
                nums[3] = Integer.parseInt(minsStr.substring(1, 2));
            } else {
                nums[2] = 0;
                nums[3] = minsS;
            }
        }
        return nums;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every event, so the detector sees the whole down-to-up sequence
        // it needs for taps, double taps and long presses.
        mGesture.onTouchEvent(event);
        return true;
    }

    /**
     * onSingleTapUp runs on a plain tap's release, including the first tap of a double tap, so a
     * double tap also reports onClick.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            if (listener != null) {
                listener.onLongClick();
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (listener != null) {
                listener.onClick();
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogTool.e("onDoubleTap", "~");
            if (listener != null) {
                listener.onDoubleClick();
            }
            return super.onDoubleTap(e);
        }
    }

    /**
     * Static, so the last listener set on any instance receives gestures from all instances.
     */
    private static OnDoubleClickListener listener;

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        ClockNumWithShadowView.listener = listener;
    }
}
