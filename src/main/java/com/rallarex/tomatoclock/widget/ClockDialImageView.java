/*
 * Routes every touch on the image through a gesture detector whose callbacks pass confirmed single
 * taps, double taps and long presses to the listener held in the listener field. The field is read
 * when each gesture ends, so a listener set or replaced later takes effect at once; with none set,
 * gestures are still consumed and nobody is told.
 */
package com.rallarex.tomatoclock.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GestureDetectorCompat;

/**
 * The round dial image; passes a tap, a long press and a double tap to its OnDoubleClickListener.
 * A tap is reported only once it is clear that no second tap follows.
 */
public class ClockDialImageView extends AppCompatImageView {
    private final GestureDetectorCompat mGesture;
    private OnDoubleClickListener listener;

    public ClockDialImageView(Context context) {
        this(context, null);
    }

    public ClockDialImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the rest of the gesture reach this view. If this
                // returned false and the base view did not claim the down either, no tap, double
                // tap or long press would ever be recognised.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) listener.onClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) listener.onDoubleClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) listener.onLongClick();
            }
        });
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first. Only events it does not handle fall through to the
        // ImageView's own touch handling.
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
