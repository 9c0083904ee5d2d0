/*
 * Draws each day cell of a month calendar: a ring background bitmap, one or three circular
 * progress arcs parsed from the day's scheme string, a highlight circle on a clicked day, and the
 * day number below the ring. onPreviewHook sizes the ring and turns the two background images into
 * 36dp-tall bitmaps before any cell is drawn. drawScheme parses the scheme and stores its type in
 * mShowType, which drawSelected then reads to pick the highlight. onDrawSelected therefore draws
 * the scheme before the highlight. A cell without a scheme reuses whatever type the previously
 * drawn cell left there.
 */
package com.rallarex.tomatoclock.widget.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.DensityTool;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.ui.FocusCalendarActivity;

import java.lang.reflect.Field;

public class ProgressMonthView extends MonthView {

    private final Paint bgPaint = new Paint();
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNoneProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set in onPreviewHook and used only to push the day number below the ring.
     */
    private int mRadius;
    //颜色渐变
    private final int[] colorMulty = new int[]{Color.parseColor("#330055FF"), Color.parseColor("#3300FFFF")};

    //选中状态颜色
    private final int colorSelectedFocus = Color.parseColor("#3300F3FF");
    private final int colorSleepFocus = Color.parseColor("#33EA92E4");
    private final int colorNoPhoneFocus = Color.parseColor("#332C9F79");

    /**
     * Shared between drawScheme, which writes it, and drawSelected, which reads it to choose the
     * highlight colour and size.
     */
    private int mShowType;

    private final int dp4;
    private final int dp6;
    private final int dp14;
    private final int dp10;
    private final int dp36;

    /**
     * Half of 36dp, so a background bitmap drawn at (cx - mBgRadius, cy - mBgRadius) is centred on
     * the cell.
     */
    private float mBgRadius;

    /**
     * allBg sits behind the three-ring TYPE_ALL view, and normalBg sits behind the single-ring
     * views.
     */
    private Bitmap allBg;
    private Bitmap normalBg;

    public ProgressMonthView(Context context) {
        super(context);

        // Pixel sizes are rounded once here, and dp4 also sets the ring stroke width and the gap
        // between rings.
        dp4 = dipToPx(context, 4);
        dp6 = dipToPx(context, 6);
        dp14 = dipToPx(context, 14);
        dp10 = dipToPx(context, 10);
        dp36 = DensityTool.dip2px(getContext(), 36);

        mNoneProgressPaint.setTextAlign(Paint.Align.CENTER);
        mNoneProgressPaint.setColor(Color.parseColor("#00F3FF"));
        mNoneProgressPaint.setTextSize(DensityTool.dip2px(context, 10));

        mSelectedPaint.setDither(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setStrokeCap(Paint.Cap.ROUND);

        mProgressPaint.setDither(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setColor(Color.parseColor("#00F3FF"));
        // Each arc is 4dp thick, and drawScheme subtracts half of this width from every radius so
        // the stroke stays inside the background circle.
        mProgressPaint.setStrokeWidth(dp4);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);

        bgPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs first, so for a 110x88 cell min is 88, 88/11 is 8, and the result
        // is 32.
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 4;
        mBgRadius = dp36 / 2f;

        // The drawables are found by field name through reflection, and getResId yields -1 if a
        // name is absent.
        allBg = getBitmap(getContext(), getResId("ic_week_item_bg", R.drawable.class));
        normalBg = getBitmap(getContext(), getResId("ic_ring_calendar_bg", R.drawable.class));

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // 选中状态下也绘制圆环
        if (hasScheme) {
            // The ring is drawn here too so a selected day keeps its progress, and this call also
            // refreshes mShowType before drawSelected reads it.
            drawScheme(canvas, calendar, x, y);
        }

        // isClick is inherited from MonthView, so the highlight appears only when that flag is
        // set.
        if (isClick) {
            // 点击状态需要额外添加效果
            drawSelected(canvas, x, y);
            LogTool.e("onDrawSelected", "selected");
        }

        return false;
    }

    private void drawSelected(Canvas canvas, int x, int y) {
        Shader mShader;
        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;

        // The paint is shared between calls, and a shader left over from TYPE_ALL would override
        // the solid colours set in the other branches.
        mSelectedPaint.setShader(null);

        if (mShowType == FocusCalendarActivity.TYPE_ALL) {
            // The gradient runs diagonally across the 6dp circle and mirrors beyond it. An unknown
            // type draws no highlight.
            mShader = new LinearGradient(cx - dp6, cy - dp6, cx + dp6, cy + dp6, colorMulty[0], colorMulty[1], Shader.TileMode.MIRROR);
            mSelectedPaint.setShader(mShader);
            canvas.drawCircle(cx, cy, dp6, mSelectedPaint);
        } else if (mShowType == FocusCalendarActivity.TYPE_FOCUS) {
            mSelectedPaint.setColor(colorSelectedFocus);
            canvas.drawCircle(cx, cy, dp14, mSelectedPaint);
        } else if (mShowType == FocusCalendarActivity.TYPE_SLEEP) {
            mSelectedPaint.setColor(colorSleepFocus);
            canvas.drawCircle(cx, cy, dp14, mSelectedPaint);
        } else if (mShowType == FocusCalendarActivity.TYPE_NOPHONE) {
            mSelectedPaint.setColor(colorNoPhoneFocus);
            canvas.drawCircle(cx, cy, dp14, mSelectedPaint);
        }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        drawScheme(canvas, calendar, x, y);
    }

    private void drawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;

        // Every exit, including the early return, is paired with restore.
        canvas.save();
        // The scheme is expected as "<type> <time>". If no second token exists, strings[1] throws,
        // and a non-numeric type makes parseInt throw.
        String[] strings = calendar.getScheme().split(" ");
        mShowType = Integer.parseInt(strings[0]);
        String time = strings[1];
        float radius = mProgressPaint.getStrokeWidth() / 2f;

        if (mShowType == FocusCalendarActivity.TYPE_ALL) {
            // For TYPE_ALL the time part is three dash-separated second counts, one for each ring.
            // An empty time leaves the cell without a background.
            if (TextUtils.isEmpty(time)) {
                canvas.restore();
                return;
            }
            String[] times = time.split("-");
            float angle1 = getAngle(Integer.parseInt(times[0]));
            float angle2 = getAngle(Integer.parseInt(times[1]));
            float angle3 = getAngle(Integer.parseInt(times[2]));

            canvas.drawBitmap(allBg, cx - mBgRadius, cy - mBgRadius, bgPaint);

            mProgressPaint.setColor(Color.parseColor("#2C9F79"));
            // With mBgRadius 18dp and stroke radius 2dp, the rings get radii of 8dp (green), 12dp
            // (pink) and 16dp (cyan). Each is 4dp thick, so adjacent rings touch.
            float bigRadius = mBgRadius - dp4 - dp4 - radius;
            RectF progressRect = new RectF(cx - bigRadius, cy - bigRadius, cx + bigRadius, cy + bigRadius);
            // A start angle of -90 begins the arc at twelve o'clock, and a positive sweep runs
            // clockwise.
            canvas.drawArc(progressRect, -90, angle1, false, mProgressPaint);

            mProgressPaint.setColor(Color.parseColor("#EA92E4"));
            float middleRadius = mBgRadius - dp4 - radius;
            RectF progressRect1 = new RectF(cx - middleRadius, cy - middleRadius, cx + middleRadius, cy + middleRadius);
            canvas.drawArc(progressRect1, -90, angle2, false, mProgressPaint);

            mProgressPaint.setColor(Color.parseColor("#00F3FF"));
            float smallRadius = mBgRadius - radius;
            RectF progressRect2 = new RectF(cx - smallRadius, cy - smallRadius, cx + smallRadius, cy + smallRadius);
            canvas.drawArc(progressRect2, -90, angle3, false, mProgressPaint);

        } else if (mShowType == FocusCalendarActivity.TYPE_FOCUS) {

            String[] times = time.split("-");
            int size = Integer.parseInt(times[0]);
            int sets = Integer.parseInt(times[1]);

            // sets/size of a full day is converted to seconds and then to degrees, which equals
            // sets*360/size. For example, size 4 and sets 1 give 21600 seconds, which is 90°. A
            // size of 0 is treated as 1 to avoid dividing by zero.
            float angle = getAngle(sets * 86400.0F / (size != 0 ? size : 1));

            LogTool.e("getAngle", "" + angle);

            canvas.drawBitmap(normalBg, cx - mBgRadius, cy - mBgRadius, bgPaint);

            mProgressPaint.setColor(Color.parseColor("#00F3FF"));
            // Only the outermost ring position is used, and its colour marks the type.
            float inBigRadius = mBgRadius - radius;
            RectF bigRect = new RectF(cx - inBigRadius, cy - inBigRadius, cx + inBigRadius, cy + inBigRadius);
            canvas.drawArc(bigRect, -90, angle, false, mProgressPaint);

        } else if (mShowType == FocusCalendarActivity.TYPE_SLEEP) {

            String[] times = time.split("-");
            int size = Integer.parseInt(times[0]);
            int sets = Integer.parseInt(times[1]);

            // This uses the same sets/size mapping as the focus branch, but in pink.
            float angle = getAngle(sets * 86400.0F / (size != 0 ? size : 1));

            LogTool.e("getAngle", "" + angle);

            canvas.drawBitmap(normalBg, cx - mBgRadius, cy - mBgRadius, bgPaint);

            mProgressPaint.setColor(Color.parseColor("#EA92E4"));
            float inBigRadius = mBgRadius - radius;
            RectF bigRect = new RectF(cx - inBigRadius, cy - inBigRadius, cx + inBigRadius, cy + inBigRadius);
            canvas.drawArc(bigRect, -90, angle, false, mProgressPaint);

        } else if (mShowType == FocusCalendarActivity.TYPE_NOPHONE) {

            String[] times = time.split("-");
            int size = Integer.parseInt(times[0]);
            int sets = Integer.parseInt(times[1]);

            // This uses the same mapping again, in green.
            float angle = getAngle(sets * 86400.0F / (size != 0 ? size : 1));

            LogTool.e("getAngle", "" + angle);

            canvas.drawBitmap(normalBg, cx - mBgRadius, cy - mBgRadius, bgPaint);

            mProgressPaint.setColor(Color.parseColor("#2C9F79"));
            float inBigRadius = mBgRadius - radius;
            RectF bigRect = new RectF(cx - inBigRadius, cy - inBigRadius, cx + inBigRadius, cy + inBigRadius);
            canvas.drawArc(bigRect, -90, angle, false, mProgressPaint);

        }

        canvas.restore();
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The baseline drops below the ring by mRadius plus 10dp.
        final float cy = mTextBaseLine + y + mRadius + dp10;
        final int cx = x + mItemWidth / 2;
        // All three branches draw alike: the current day uses mNoneProgressPaint (cyan, 10dp
        // text), and every other day uses mCurMonthTextPaint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    cy,
                    calendar.isCurrentDay() ? mNoneProgressPaint : mCurMonthTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    cy,
                    calendar.isCurrentDay() ? mNoneProgressPaint :mCurMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy,
                    calendar.isCurrentDay() ? mNoneProgressPaint : mCurMonthTextPaint);
        }
    }

    //Android控件中的很多地方都不允许用dp来表示单位，dp和px之间有一定的换算关系，要进行转换需要获取当前设备的分辨率。
    private static int dipToPx(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 4dp at density
        // 2.75 gives 11.0 + 0.5, which truncates to 11.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * 根据变量名称获取资源ID
     *
     * @param name      图片名
     * @param className R.mipmap.class/R.drawable.class/R.string.class
     * @return 资源ID
     */
    public static int getResId(String name, Class<?> className) {
        try {
            // The R class fields are static ints, so getInt ignores its argument. Any lookup or
            // access failure prints the stack trace and returns -1.
            Field field = className.getDeclaredField(name);
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private Bitmap getBitmap(Context context, int vectorDrawableId) {
        Bitmap bitmap;
        // On API 21 and above the resource may be a vector drawable, which BitmapFactory cannot
        // decode, so it is rendered onto a canvas instead.
        if (Build.VERSION.SDK_INT >= 21) {
            Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableId);
            if (vectorDrawable != null) {
                // The bitmap is allocated at the drawable's intrinsic size, while the drawable
                // itself is drawn into bounds that are 36dp tall with the width kept in
                // proportion.
                bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                        vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                int newwidth = (int) (((float) bitmap.getWidth() / (float) bitmap.getHeight()) * dp36);
                Canvas canvas = new Canvas(bitmap);
                vectorDrawable.setBounds(0, 0, newwidth, dp36);
                vectorDrawable.draw(canvas);
            } else {
                // A missing drawable yields a null bitmap.
                bitmap = null;
            }
        } else {
            // On older versions the resource is decoded as a raster image and then scaled to 36dp
            // tall, keeping its aspect ratio.
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    vectorDrawableId);
            int w = (int) (((float) bitmap.getWidth() / (float) bitmap.getHeight()) * dp36);
            bitmap = zoomImg(bitmap, w, dp36);
        }

        return bitmap;
    }

    /**
     * 缩放图片
     *
     * @param bm     图片 Bitmap
     * @param newWidth  缩放后宽度
     * @param newHeight 缩放后高度
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // A null input returns null.
        Bitmap bitmap = null;
        // bm为要缩放的Bitmap
        if (bm != null) {
            int width = bm.getWidth();
            int height = bm.getHeight();
            // 创建操作图片用的matrix对象
            Matrix matrix = new Matrix();
            // 计算缩放比例
            float sx = ((float) newWidth / width);
            // Width and height are scaled independently, so the aspect ratio changes unless the
            // caller keeps newWidth/newHeight proportional.
            float sy = ((float) newHeight / height);
            // 设置缩放比例
            matrix.postScale(sx, sy);
            // 建立新的bitmap，其内容是源bitmap的缩放后的图
            bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        }
        return bitmap;
    }

    /**
     * 根据一天中的秒数计算圆环进度条的角度
     *
     * @param currentTime 秒数
     */
    private static float getAngle(float currentTime) {
        // A day's 86400 seconds map linearly onto 360°. For example, 43200 seconds gives 180°, and
        // values beyond a day sweep past a full circle.
        return currentTime * 360.0F / 86400.0F;
    }
}
