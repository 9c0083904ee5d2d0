/*
 * Binds the fragment's two RecyclerView fields from the inflated layout, and clears them again on
 * unbind.
 */
package com.rallarex.tomatoclock.ui.todo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallarex.tomatoclock.R;

public class WeekEventFragment_ViewBinding implements Unbinder {
  private WeekEventFragment target;

  public WeekEventFragment_ViewBinding(WeekEventFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or is not a RecyclerView, so binding
    // fails early rather than leaving a field null.
    target.mRecyclerWeek = Utils.findRequiredViewAsType(source, R.id.weekf_recycler_week, "field 'mRecyclerWeek'", RecyclerView.class);
    target.mRecyclerEvent = Utils.findRequiredViewAsType(source, R.id.weekf_recycler_event, "field 'mRecyclerEvent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WeekEventFragment target = this.target;
    // The first unbind nulls target, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerWeek = null;
    target.mRecyclerEvent = null;
  }
}
