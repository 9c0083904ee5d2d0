/*
 * Paints its whole area as a rounded rectangle filled with a diagonal linear gradient, from
 * startColor at the top-left to endColor at the bottom-right. onSizeChanged stores the rectangle
 * that onDraw fills, so drawing depends on a size having been assigned first. setBG replaces both
 * colors and requests a redraw. The shader is created again on every draw, so it follows the
 * current size and colors.
 */
package com.rallarex.tomatoclock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class FocusGradientView extends View {

    private RectF mBackGroundRect;
    int startColor = Color.RED;
    int endColor = Color.GREEN;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public FocusGradientView(Context context) {
        this(context, null);
    }

    public FocusGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(10);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        // The shader takes the place of the paint's solid color for the fill.
        LinearGradient shader = new LinearGradient(0, 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        int radius = Math.min(getWidth(), getHeight()) / 2;
        // Corners are rounded by 8 px on both axes.
        canvas.drawRoundRect(mBackGroundRect, 8, 8, paint);
    }

    public void setBG(int lColor, int rColor) {
        startColor = lColor;
        endColor = rColor;
        invalidate();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Covers the full view in pixels, starting at the origin.
        mBackGroundRect = new RectF(0, 0, w, h);
    }
}
