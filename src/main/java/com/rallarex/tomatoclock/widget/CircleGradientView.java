/*
 * Custom view that draws one anti-aliased circle with a diagonal linear gradient. setBG stores
 * both colours and redraws; both colours start grey.
 */
package com.rallarex.tomatoclock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle shaded from one colour (top left) to another (bottom right).
 */
public class CircleGradientView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startColor = Color.GRAY, endColor = Color.GRAY;

    public CircleGradientView(Context context) {
        this(context, null);
    }

    public CircleGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBG(int color, int gradientColor) {
        startColor = color;
        endColor = gradientColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the smaller side and is centred. In a 100×60 view r is 30, and the
        // gradient runs from (20, 0) to (80, 60), corner to corner of the circle's bounding
        // square.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setShader(new LinearGradient(cx - r, cy - r, cx + r, cy + r, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, paint);
    }
}
