/*
 * Custom view that draws a ring gauge: a full background circle with a round-capped gradient arc
 * over it, its length set by progress as a share of the maximum. progress is a float so a
 * ValueAnimator can move it smoothly. Every progress setter cancels any running animation first,
 * and detaching cancels it too. Stroke, radius and shader are recomputed on each draw from the
 * current size.
 */
package com.rallarex.tomatoclock.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.DensityTool;

/**
 * Progress ring: a faint full circle with an arc from 12 o'clock, clockwise, over progress / max of
 * it, shaded from the start colour to the end colour.
 */
public class CircularProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Matrix matrix = new Matrix();
    /**
     * Floor for the stroke width: 2 dp converted to pixels.
     */
    private final int minStroke;
    private int maxProgress = 100;
    private float progress;
    private int startColor, endColor;
    private ValueAnimator animator;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minStroke = DensityTool.dip2px(context, 2);
        backPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setColor(ContextCompat.getColor(context, R.color.start_color_bg));
        startColor = ContextCompat.getColor(context, R.color.start_color);
        endColor = ContextCompat.getColor(context, R.color.end_color);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMax(int max) {
        maxProgress = max;
        invalidate();
    }

    public int getProgress() {
        // Truncates toward zero, so 42.9 reads as 42 during an animation.
        return (int) progress;
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    public void setProgress(float progress) {
        // Cancelling first stops a running animation from overwriting the value just set.
        if (animator != null) animator.cancel();
        this.progress = progress;
        invalidate();
    }

    /** Turns the ring from its present value to progress over animTime ms. */
    public void setProgress(int progress, long animTime) {
        if (animator != null) animator.cancel();
        // Starts from the current value, which may be partway through an earlier animation, so the
        // ring moves on from where it is.
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(animTime);
        animator.addUpdateListener(a -> {
            this.progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Colours as values. */
    public void setGradient(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    /** Colours as resources. */
    public void setProgColor(@ColorRes int startColor, @ColorRes int endColor) {
        setGradient(ContextCompat.getColor(getContext(), startColor), ContextCompat.getColor(getContext(), endColor));
    }

    public void setBackColor(@ColorRes int backColor) {
        backPaint.setColor(ContextCompat.getColor(getContext(), backColor));
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is 6% of the smaller side but at least 2 dp. The radius is pulled in by half
        // the stroke so the ring stays inside the view: 200 px gives stroke 12 and r 94.
        float stroke = Math.max(minStroke, size * 0.06f);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = (size - stroke) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        backPaint.setStrokeWidth(stroke);
        progPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, r, backPaint);
        // Progress is clamped to 0..max, so 150 of 100 draws a full ring, and a max of zero or
        // less draws no arc.
        float sweep = maxProgress <= 0 ? 0 : 360f * Math.max(0f, Math.min(progress, maxProgress)) / maxProgress;
        if (sweep <= 0) return;
        // The end colour sits where the arc ends, and the colour returns to the start colour after
        // it: 25 of 100 puts the end colour a quarter turn in.
        SweepGradient shader = new SweepGradient(cx, cy, new int[]{startColor, endColor, startColor}, new float[]{0f, sweep / 360f, 1f});
        // A SweepGradient starts at 3 o'clock; rotating it by -90° lines its start up with the
        // arc's start at 12 o'clock.
        matrix.setRotate(-90, cx, cy);
        shader.setLocalMatrix(matrix);
        progPaint.setShader(shader);
        canvas.drawArc(oval, -90, sweep, false, progPaint);
    }
}
