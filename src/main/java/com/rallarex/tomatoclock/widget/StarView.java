/*
 * Draws a row of tomato icons sized to the view's height, out of totalNum in all. The first
 * finishNum icons use the finished image and the rest use the unfinished one. onMeasure stores the
 * measured size in mWidth and mHeight, and onDraw uses them to lay the icons side by side or to
 * overlap them so they fit the width. setNumber changes both counts and requests a redraw, and
 * zoomImg scales each source bitmap to a square the height of the view.
 */
package com.rallarex.tomatoclock.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.DensityTool;
import com.rallarex.tomatoclock.tool.LogTool;

public class StarView extends View {

    private Context mContext;
    private int mWidth, mHeight;

    /**
     * Both are decoded once from drawable resources in initView and scaled again on every draw.
     */
    private Bitmap unfinishBitmap, finishBitmap;
    Paint bitmapPaint;

    /**
     * Defaults used until setNumber is called.
     */
    private int totalNum = 30;
    private int finishNum = 10;

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        unfinishBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_tomato_unfinish);
        finishBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_tomato_finish);
        bitmapPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Step between icon left edges when they must overlap; totalNum and mHeight are both
        // divisors here, so each must be nonzero. E.g. width 600, height 30 and totalNum 30 give
        // tim 20 and fullnum 20.
        int tim = mWidth / totalNum;
        int fullnum = mWidth / mHeight;

        LogTool.e("fullnum--" + fullnum);
        LogTool.e("mHeight--" + mHeight);
        // With width 600, height 30 and totalNum 10, fullnum 20 exceeds 10, so ten icons sit edge
        // to edge at 30 px steps and fill 300 px; with totalNum 30 the overlapped branch runs
        // instead.
        if (fullnum > totalNum) {
            for (int i = 0; i < totalNum; i++) {
                if (i < finishNum) {
                    canvas.drawBitmap(zoomImg(finishBitmap, mHeight, mHeight), mHeight * i, 0, bitmapPaint);
                } else {
                    canvas.drawBitmap(zoomImg(unfinishBitmap, mHeight, mHeight), mHeight * i, 0, bitmapPaint);
                }
            }
        } else {
            // Otherwise icons overlap at step tim, running from totalNum - 1 down to 0. Positions
            // below finishNum are finished, and lower positions are painted over higher ones.
            for (int i = totalNum - 1; i >= 0; i--) {
                if (i < finishNum) {
                    canvas.drawBitmap(zoomImg(finishBitmap, mHeight, mHeight), tim * i, 0, bitmapPaint);
                } else {
                    canvas.drawBitmap(zoomImg(unfinishBitmap, mHeight, mHeight), tim * i, 0, bitmapPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An UNSPECIFIED width spec leaves the view zero wide.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        } else {
            mWidth = 0;
        }

        // Without an exact height the view falls back to 12 dp, which also becomes the icon size.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            int avg = DensityTool.dip2px(getContext(), 12);
            mHeight = avg;
        } else {
            mHeight = heightSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * A finishNum at or above totalNum marks every icon finished; invalidate schedules onDraw with
     * the new values.
     */
    public void setNumber(int totalNum, int finishNum) {
        this.totalNum = totalNum;
        this.finishNum = finishNum;
        invalidate();
    }

    /**
     * Scales bm by newWidth/width and newHeight/height through a Matrix, with filtering on. A
     * 48x48 source asked for 30x30 scales by 0.625 on both axes. Returns null when bm is null.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        Bitmap newbm = null;
        if (bm != null) {
            int width = bm.getWidth();
            int height = bm.getHeight();
            // 计算缩放比例
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

        }
        return newbm;
    }
}
