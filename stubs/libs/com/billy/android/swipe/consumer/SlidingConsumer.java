// Stand-in for SmartSwipe's SlidingConsumer (library not served here): the menu slides in from the
// wrapper's edge by the swipe distance, and the content moves along by the relative move factor
// (0: stays put under the menu, 1: moves the full distance with the menu).
package com.billy.android.swipe.consumer;

import android.view.View;

import com.billy.android.swipe.SwipeConsumer;

public class SlidingConsumer extends SwipeConsumer {
    private float relativeMoveFactor = 0.5f;

    public SlidingConsumer setRelativeMoveFactor(float factor) {
        relativeMoveFactor = Math.max(0f, Math.min(1f, factor));
        onOffsetChanged(mOffset);
        return this;
    }

    @Override
    protected void onOffsetChanged(float offset) {
        if (mWrapper == null) {
            return;
        }
        View content = mWrapper.getContentView();
        if (content != null) {
            content.setTranslationX(offset * relativeMoveFactor);
        }
        View left = mWrapper.getMenuView(DIRECTION_LEFT);
        if (left != null) {
            left.setTranslationX(Math.max(offset, 0f));
        }
        View right = mWrapper.getMenuView(DIRECTION_RIGHT);
        if (right != null) {
            right.setTranslationX(Math.min(offset, 0f));
        }
    }
}
