// Stand-in for SmartSwipe's SwipeConsumer (library not served here): the sideways swipe of one
// SmartSwipeWrapper. Dragging right opens the wrapper's left menu (DIRECTION_LEFT), dragging left its
// right menu (DIRECTION_RIGHT); on release it settles open or closed and tells its listeners.
// Subclasses move the views in onOffsetChanged.
package com.billy.android.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.billy.android.swipe.listener.SwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the swipe offset and reads the open widths from the wrapper's menus. dragBy clamps the
 * offset to those widths and tells the exclusive group when the offset first leaves 0. release and
 * close pick a target, and settle moves there, with or without animation. Each offset change calls
 * the subclass's onOffsetChanged and then the listeners' onSwipeProcess. Opened and closed
 * callbacks fire only when the resting direction changes.
 */
public abstract class SwipeConsumer {
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    /**
     * Only the two sideways directions exist in this stub, so DIRECTION_ALL is 3. SmartSwipe also
     * has top and bottom directions, and its DIRECTION_ALL includes them.
     */
    public static final int DIRECTION_ALL = DIRECTION_LEFT | DIRECTION_RIGHT;

    protected SmartSwipeWrapper mWrapper;
    /** Pixels the swipe has moved: above 0 the left menu shows, below 0 the right one. */
    protected float mOffset;
    SwipeConsumerExclusiveGroup group;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private int enabledDirections = DIRECTION_ALL;
    private int maxSettleDuration = 300;
    private int openedDirection = DIRECTION_NONE;
    private ValueAnimator animator;

    public SwipeConsumer addListener(SwipeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    public SwipeConsumer addToExclusiveGroup(SwipeConsumerExclusiveGroup group) {
        if (group != null) {
            group.add(this);
        }
        return this;
    }

    public SwipeConsumer enableAllDirections() {
        enabledDirections = DIRECTION_ALL;
        return this;
    }

    public SwipeConsumer disableAllDirections() {
        enabledDirections = DIRECTION_NONE;
        close(false);
        return this;
    }

    /** Longest time in ms the swipe takes to settle after release (for a full menu width). */
    public SwipeConsumer setMaxSettleDuration(int duration) {
        maxSettleDuration = Math.max(0, duration);
        return this;
    }

    protected abstract void onOffsetChanged(float offset);

    void attach(SmartSwipeWrapper wrapper) {
        mWrapper = wrapper;
    }

    private int directionOf(float offset) {
        return offset > 0 ? DIRECTION_LEFT : offset < 0 ? DIRECTION_RIGHT : DIRECTION_NONE;
    }

    private int openWidth(int direction) {
        return (enabledDirections & direction) != 0 && mWrapper != null ? mWrapper.getMenuWidth(direction) : 0;
    }

    boolean isOpenOrMoving() {
        return mOffset != 0;
    }

    /** Whether a drag by dx pixels from here would move anything. */
    boolean canDrag(float dx) {
        return mOffset != 0 || openWidth(directionOf(dx)) > 0;
    }

    void stopSettling() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    void dragBy(float dx) {
        float next = Math.max(-openWidth(DIRECTION_RIGHT), Math.min(openWidth(DIRECTION_LEFT), mOffset + dx));
        if (mOffset == 0 && next != 0 && group != null) {
            group.onOpening(this);
        }
        setOffset(next, false);
    }

    /** Settles open or closed: by the fling's direction, else by whether it is more than half open. */
    void release(float velocityX, float minFling) {
        int direction = directionOf(mOffset);
        if (direction == DIRECTION_NONE) {
            return;
        }
        int width = openWidth(direction);
        boolean open = Math.abs(velocityX) > minFling ? Math.signum(velocityX) == Math.signum(mOffset)
                : Math.abs(mOffset) > width / 2f;
        settle(open ? Math.signum(mOffset) * width : 0f, true);
    }

    public void close(boolean smooth) {
        if (mOffset != 0 || animator != null) {
            settle(0f, smooth);
        }
    }

    private void settle(final float target, boolean smooth) {
        stopSettling();
        int width = Math.max(1, openWidth(directionOf(mOffset != 0 ? mOffset : target)));
        long duration = (long) (maxSettleDuration * Math.min(1f, Math.abs(target - mOffset) / width));
        if (!smooth || duration <= 0) {
            setOffset(target, true);
            settled();
            return;
        }
        animator = ValueAnimator.ofFloat(mOffset, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue(), true));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    animator = null;
                    setOffset(target, true);
                    settled();
                }
            }
        });
        animator.start();
    }

    private void setOffset(float offset, boolean settling) {
        mOffset = offset;
        onOffsetChanged(offset);
        int direction = directionOf(offset);
        int width = openWidth(direction);
        float progress = width > 0 ? Math.abs(offset) / width : 0f;
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onSwipeProcess(mWrapper, this, direction != DIRECTION_NONE ? direction : openedDirection, settling, progress);
        }
    }

    private void settled() {
        int direction = directionOf(mOffset);
        if (direction != DIRECTION_NONE && direction != openedDirection) {
            openedDirection = direction;
            for (SwipeListener l : new ArrayList<>(listeners)) {
                l.onSwipeOpened(mWrapper, this, direction);
            }
        } else if (direction == DIRECTION_NONE && openedDirection != DIRECTION_NONE) {
            int closed = openedDirection;
            openedDirection = DIRECTION_NONE;
            for (SwipeListener l : new ArrayList<>(listeners)) {
                l.onSwipeClosed(mWrapper, this, closed);
            }
        }
    }
}
