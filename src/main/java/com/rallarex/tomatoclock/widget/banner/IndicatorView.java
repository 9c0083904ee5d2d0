package com.rallarex.tomatoclock.widget.banner;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.rallarex.tomatoclock.tool.DensityTool;

/**
 * Page indicator: one mark per page in a centred row. The current page's mark is selectedRatio
 * times as wide and in the selected colour; during a swipe width and colour pass over to the next
 * mark. Feed it the pager's callbacks (onPageScrolled, onPageSelected).
 */
public class IndicatorView extends View {
    /** Round dots. */
    public static final int STYLE_CIRCLE = 0;
    /** Short bars with slightly rounded corners. */
    public static final int STYLE_RECT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private final RectF rect = new RectF();
    private final float markSize;
    private int style = STYLE_CIRCLE;
    private int color = Color.parseColor("#4DFFFFFF");
    private int selectedColor = Color.WHITE;
    private float selectedRatio = 1f;
    private float spacing;
    private int count;
    private int position;
    private float offset;
    private int scrollState;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markSize = DensityTool.dip2px(context, 6);
        spacing = DensityTool.dip2px(context, 6);
    }

    public void setIndicatorStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setIndicatorSelectorColor(int color) {
        this.selectedColor = color;
        invalidate();
    }

    /** Width of the current page's mark as a multiple of the others'. */
    public void setIndicatorSelectedRatio(float ratio) {
        this.selectedRatio = Math.max(1f, ratio);
        requestLayout();
        invalidate();
    }

    /** Gap between marks in dp. */
    public void setIndicatorSpacing(float spacingDp) {
        this.spacing = DensityTool.dip2px(getContext(), spacingDp);
        requestLayout();
        invalidate();
    }

    /** Sets the number of pages and goes back to the first. */
    public void initIndicatorCount(int count) {
        this.count = Math.max(0, count);
        position = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    public void onPageSelected(int position) {
        // Mid-swipe the offset still tells the way; at rest the selected page is shown.
        if (scrollState == 0) {
            this.position = position;
            this.offset = 0;
            invalidate();
        }
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    private float contentWidth() {
        return count == 0 ? 0 : count * markSize + (count - 1) * spacing + (selectedRatio - 1) * markSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(markSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - contentWidth()) / 2f;
        float top = (getHeight() - markSize) / 2f;
        float corner = style == STYLE_CIRCLE ? markSize / 2f : markSize / 6f;
        for (int i = 0; i < count; i++) {
            // How much of the selection this mark holds: 1 on the current page, shared while swiping.
            float weight = i == position ? 1 - offset : i == position + 1 ? offset : 0;
            float w = markSize + (selectedRatio - 1) * markSize * weight;
            paint.setColor((int) argb.evaluate(weight, color, selectedColor));
            rect.set(x, top, x + w, top + markSize);
            canvas.drawRoundRect(rect, corner, corner, paint);
            x += w + spacing;
        }
    }
}
