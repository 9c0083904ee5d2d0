// Stand-in for SmartSwipe's SmartSwipeWrapper (library not served here): a FrameLayout around a row
// whose children with android:layout_gravity left/start or right/end are the menus, kept just outside
// the wrapper's left or right edge; the first other child is the content. Its last added consumer
// turns sideways drags into the swipe; a tap on the content of an open row closes it.
package com.billy.android.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives one list row a sideways swipe, working with the consumer it holds. Every touch event first
 * feeds a velocity tracker. On a press the wrapper records where it started, stops any settle
 * animation, and takes the gesture if the row is open and the press is not on a menu. A move past
 * the touch slop that is more sideways than vertical starts a drag, if the consumer allows it. The
 * content's own touch handling then gets a cancel, and the parent is told not to intercept. Each
 * move passes its x change to the consumer. Lifting the finger hands over the fling velocity, or
 * closes the row.
 */
public class SmartSwipeWrapper extends FrameLayout {
    private final List<SwipeConsumer> consumers = new ArrayList<>();
    private final int touchSlop;
    private final float minFling;
    private VelocityTracker velocityTracker;
    private float downX, downY, lastX;
    private boolean dragging, closeOnUp;

    public SmartSwipeWrapper(Context context) {
        this(context, null);
    }

    public SmartSwipeWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartSwipeWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
    }

    /** Adds a consumer, which from now on handles the swipe; earlier ones are closed. */
    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        for (SwipeConsumer c : consumers) {
            c.close(false);
        }
        consumers.add(consumer);
        consumer.attach(this);
        return consumer;
    }

    public List<SwipeConsumer> getAllConsumers() {
        return consumers;
    }

    private SwipeConsumer active() {
        return consumers.isEmpty() ? null : consumers.get(consumers.size() - 1);
    }

    private int sideOf(View child) {
        int g = ((LayoutParams) child.getLayoutParams()).gravity;
        if (g == -1) return SwipeConsumer.DIRECTION_NONE;
        g = Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return g == Gravity.LEFT ? SwipeConsumer.DIRECTION_LEFT : g == Gravity.RIGHT ? SwipeConsumer.DIRECTION_RIGHT : SwipeConsumer.DIRECTION_NONE;
    }

    public View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (sideOf(getChildAt(i)) == SwipeConsumer.DIRECTION_NONE) return getChildAt(i);
        }
        return null;
    }

    /** The menu on the DIRECTION_LEFT or DIRECTION_RIGHT side, or null. */
    public View getMenuView(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            if (sideOf(getChildAt(i)) == direction) return getChildAt(i);
        }
        return null;
    }

    int getMenuWidth(int direction) {
        View menu = getMenuView(direction);
        return menu == null || menu.getVisibility() == GONE ? 0 : menu.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View l = getMenuView(SwipeConsumer.DIRECTION_LEFT);
        if (l != null) l.layout(-l.getMeasuredWidth(), l.getTop(), 0, l.getBottom());
        View r = getMenuView(SwipeConsumer.DIRECTION_RIGHT);
        if (r != null) r.layout(getWidth(), r.getTop(), getWidth() + r.getMeasuredWidth(), r.getBottom());
    }

    private boolean inMenu(float x) {
        for (int d : new int[]{SwipeConsumer.DIRECTION_LEFT, SwipeConsumer.DIRECTION_RIGHT}) {
            View m = getMenuView(d);
            if (m != null && x >= m.getLeft() + m.getTranslationX() && x < m.getRight() + m.getTranslationX()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
            velocityTracker.clear();
        }
        if (velocityTracker != null) velocityTracker.addMovement(ev);
        return super.dispatchTouchEvent(ev);
    }

    private boolean startDrag(MotionEvent ev, SwipeConsumer c) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && c.canDrag(dx)) {
            dragging = true;
            closeOnUp = false;
            lastX = ev.getX();
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        SwipeConsumer c = active();
        if (c == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                c.stopSettling();
                closeOnUp = c.isOpenOrMoving() && !inMenu(ev.getX());
                return closeOnUp;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev, c);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        SwipeConsumer c = active();
        if (c == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!closeOnUp) super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startDrag(ev, c)) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    c.dragBy(ev.getX() - lastX);
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    velocityTracker.computeCurrentVelocity(1000);
                    c.release(velocityTracker.getXVelocity(), minFling);
                    return true;
                }
                if (closeOnUp) {
                    closeOnUp = false;
                    c.close(true);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev) || true;
    }
}
