/*
 * Spaces items in a vertical RecyclerView: each item gets space pixels below it and only the first
 * also gets space above, so the gap between neighbours is one space rather than two.
 */
package com.rallarex.tomatoclock.tool;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemLinearLayoutManagerDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemLinearLayoutManagerDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Horizontal offsets are zero, so items keep the full list width.
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = space;

        // Add top margin only for the first item
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
