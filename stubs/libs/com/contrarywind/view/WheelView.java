// Stand-in for the wheelview library's WheelView (com.contrarywind, not served here): a vertical wheel
// that shows its adapter's items around a centre row between two divider lines. Dragging and flinging
// turn it; it comes to rest on the nearest item (a tap on another row turns to that row) and then
// tells its OnItemSelectedListener if the item changed. setCurrentItem moves it without telling.
// Subclasses may read and set the protected style fields (then invalidate) and override getContentText.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Keeps a fractional position in items and draws the rows around it. A drag moves the position by
 * the finger's pixel change divided by the row height, clamped to the items unless the wheel is
 * cyclic. On release, a fast fling runs the OverScroller in pixels (position times row height),
 * and a slow release or a tap settles to a row. The step runnable converts the scroller's pixels
 * back to a position on each frame. When a fling ends it settles to the nearest row. When a settle
 * ends, commit wraps or clamps the index and calls the listener only if the selected item changed.
 * onDraw draws every row from one beyond the top of the visible band to one beyond its bottom, so
 * rows moving in or out are not cut off.
 */
public class WheelView extends View {
    public enum DividerType { FILL, WRAP }

    private static final int IDLE = 0, FLING = 1, SETTLE = 2;

    protected WheelAdapter adapter;
    protected OnItemSelectedListener onItemSelectedListener;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int textColorCenter = 0xFF2A2A2A;
    protected int textColorOut = 0xFFA8A8A8;
    protected int dividerColor = 0xFFD5D5D5;
    /** Text sizes in px; setTextSize sets both. */
    protected float textSizeCenter, textSizeOut;
    protected float lineSpacingMultiplier = 1.6f;
    protected int itemsVisibleCount = 5;
    protected boolean isCyclic;
    protected boolean alphaGradient;
    protected DividerType dividerType = DividerType.FILL;
    protected int gravity = Gravity.CENTER;
    protected String label;
    protected boolean centerLabel;

    private int selectedItem;
    /** Turned position in items: item i is in the centre when position == i. */
    private float position;
    private int mode = IDLE;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private float downY, lastY;
    private boolean dragging;
    private final int touchSlop, minFling, maxFling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
        textSizeCenter = textSizeOut = 20 * getResources().getDisplayMetrics().density;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        mode = IDLE;
        selectedItem = clamp(selectedItem);
        position = selectedItem;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        mode = IDLE;
        selectedItem = adapter != null ? clamp(index) : index;
        position = selectedItem;
        invalidate();
    }

    public int getCurrentItem() {
        return clamp(selectedItem);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    /**
     * Any count of 1 or more is kept as given in this stub. Android-WheelView instead raises an
     * even count to the next odd one, so that a single row sits in the middle.
     */
    public void setItemsVisibleCount(int count) {
        itemsVisibleCount = Math.max(1, count);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    /** In dp, for all rows. */
    public void setTextSize(float size) {
        textSizeCenter = textSizeOut = size * getResources().getDisplayMetrics().density;
        requestLayout();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
    }

    /** Row height as a multiple of the text height. */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = Math.max(1f, multiplier);
        requestLayout();
    }

    /** Rows fade the further they are from the centre. */
    public void setAlphaGradient(boolean gradient) {
        alphaGradient = gradient;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    /** FILL: divider lines span the width; WRAP: only the centre text's width. */
    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    /** Horizontal placement of the texts: Gravity.LEFT, RIGHT or CENTER. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /** Text put after the items (e.g. a unit); with isCenterLabel only once, beside the centre row. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    protected String getContentText(Object item) {
        return item == null ? "" : item.toString();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int n = count();
        return n == 0 ? 0 : Math.max(0, Math.min(n - 1, index));
    }

    private int wrap(int index) {
        int n = count();
        return n == 0 ? 0 : ((index % n) + n) % n;
    }

    private float textHeight() {
        paint.setTextSize(Math.max(textSizeCenter, textSizeOut));
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    protected float itemHeight() {
        return getHeight() > 0 ? getHeight() / (float) itemsVisibleCount : textHeight() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(Math.max(textSizeCenter, textSizeOut));
        float width = 0;
        for (int i = 0; i < count(); i++) {
            width = Math.max(width, paint.measureText(getContentText(adapter.getItem(i)) + (label != null ? label : "")));
        }
        int w = (int) Math.ceil(width) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(textHeight() * lineSpacingMultiplier * itemsVisibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    /**
     * This stub draws the rows flat and evenly spaced, with only size, colour and optional fading.
     * Android-WheelView draws them curved, as on a turning drum.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float cy = getHeight() / 2f;
        int n = count();
        float centerTextWidth = 0;
        if (n > 0) {
            int first = (int) Math.floor(position - itemsVisibleCount / 2f) - 1;
            int last = (int) Math.ceil(position + itemsVisibleCount / 2f) + 1;
            for (int i = first; i <= last; i++) {
                if (!isCyclic && (i < 0 || i >= n)) continue;
                float dist = (i - position) * h;
                boolean center = Math.abs(dist) < h / 2f;
                String text = getContentText(adapter.getItem(isCyclic ? wrap(i) : i));
                if (label != null && !centerLabel) text += label;
                paint.setTextSize(center ? textSizeCenter : textSizeOut);
                paint.setColor(center ? textColorCenter : textColorOut);
                if (alphaGradient) {
                    float fade = 1f - Math.abs(dist) / (itemsVisibleCount / 2f * h + h / 2f);
                    paint.setAlpha((int) (paint.getAlpha() * Math.max(0f, Math.min(1f, fade))));
                }
                float tw = paint.measureText(text);
                if (center) centerTextWidth = tw;
                Paint.FontMetrics fm = paint.getFontMetrics();
                canvas.drawText(text, textX(tw), cy + dist - (fm.ascent + fm.descent) / 2f, paint);
            }
            if (label != null && centerLabel) {
                paint.setTextSize(textSizeCenter);
                paint.setColor(textColorCenter);
                Paint.FontMetrics fm = paint.getFontMetrics();
                canvas.drawText(label, textX(centerTextWidth) + centerTextWidth + paint.measureText(" "),
                        cy - (fm.ascent + fm.descent) / 2f, paint);
            }
        }
        paint.setColor(dividerColor);
        paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        float left = 0, right = getWidth();
        if (dividerType == DividerType.WRAP && centerTextWidth > 0) {
            float pad = 8 * getResources().getDisplayMetrics().density;
            left = textX(centerTextWidth) - pad;
            right = left + centerTextWidth + 2 * pad;
        }
        canvas.drawLine(left, cy - h / 2f, right, cy - h / 2f, paint);
        canvas.drawLine(left, cy + h / 2f, right, cy + h / 2f, paint);
    }

    private float textX(float textWidth) {
        int g = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (g == Gravity.LEFT) return getPaddingLeft();
        if (g == Gravity.RIGHT) return getWidth() - getPaddingRight() - textWidth;
        return (getWidth() - textWidth) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        float h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                mode = IDLE;
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = event.getY();
                }
                if (dragging) {
                    position = limit(position + (lastY - event.getY()) / h);
                    lastY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFling);
                    float v = -velocityTracker.getYVelocity();
                    if (Math.abs(v) > minFling) {
                        int min = isCyclic ? Integer.MIN_VALUE / 2 : 0;
                        int max = isCyclic ? Integer.MAX_VALUE / 2 : (int) ((count() - 1) * h);
                        scroller.fling(0, Math.round(position * h), 0, (int) v, 0, 0, min, max);
                        mode = FLING;
                        removeCallbacks(step);
                        postOnAnimation(step);
                    } else {
                        settleTo(Math.round(position));
                    }
                } else {
                    int rows = Math.round((event.getY() - getHeight() / 2f) / h);
                    settleTo(Math.round(position) + rows);
                    if (rows == 0) performClick();
                }
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settleTo(Math.round(position));
                recycleTracker();
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float limit(float pos) {
        return isCyclic ? pos : Math.max(0f, Math.min(count() - 1, pos));
    }

    private void settleTo(int index) {
        if (!isCyclic) index = clamp(index);
        float h = itemHeight();
        int from = Math.round(position * h);
        int to = Math.round(index * h);
        if (Math.abs(to - from) < 1) {
            commit(index);
            return;
        }
        scroller.startScroll(0, from, 0, to - from, 200);
        mode = SETTLE;
        removeCallbacks(step);
        postOnAnimation(step);
    }

    /** One animation frame of a fling or settle; reposts itself until the wheel is at rest. */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (mode == IDLE) return;
            float h = itemHeight();
            boolean moving = scroller.computeScrollOffset();
            position = limit(scroller.getCurrY() / h);
            if (!moving || scroller.isFinished()) {
                if (mode == FLING) {
                    settleTo(Math.round(position));
                } else {
                    commit(Math.round(scroller.getFinalY() / h));
                }
                return;
            }
            invalidate();
            postOnAnimation(this);
        }
    };

    private void commit(int index) {
        mode = IDLE;
        index = isCyclic ? wrap(index) : clamp(index);
        position = index;
        invalidate();
        if (index != selectedItem) {
            selectedItem = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }
}
