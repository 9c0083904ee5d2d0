/*
 * Draws one circle filled with a diagonal gradient of the set colours and a blurred shadow below
 * it. The circle is sized from the view's shorter side, leaving room for the blur, and each colour
 * change redraws.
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
 * A gradient-filled circle with a soft shadow in its first colour around it.
 */
public class GradientShadowView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {Color.GRAY, Color.GRAY};

    public GradientShadowView(Context context) {
        this(context, null);
    }

    public GradientShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The shadow layer is drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGradientColor(int color, int gradientColor) {
        setGradientColor(new int[]{color, gradientColor});
    }

    public void setGradientColor(int[] colors) {
        // LinearGradient needs at least two colours.
        this.colors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 160 px square view gives a 20 px shadow and a 60 px radius, leaving 20 px on
        // each side for the blur.
        float size = Math.min(getWidth(), getHeight());
        float shadow = size / 8f;
        float r = size / 2f - shadow;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The gradient runs from the top-left to the bottom-right corner of the circle's bounding
        // square; CLAMP keeps the end colours beyond those points.
        paint.setShader(new LinearGradient(cx - r, cy - r, cx + r, cy + r, colors, null, Shader.TileMode.CLAMP));
        // The shadow uses the first colour with its alpha set to 0x80 (about half opacity) and
        // sits lower by a third of its blur radius.
        paint.setShadowLayer(shadow, 0, shadow / 3f, (colors[0] & 0x00FFFFFF) | 0x80000000);
        canvas.drawCircle(cx, cy, r, paint);
    }
}
