/*
 * Binds ListingEventFragment's recycler view from the inflated layout and clears it on unbind.
 */
package com.rallarex.tomatoclock.ui.todo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallarex.tomatoclock.R;

public class ListingEventFragment_ViewBinding implements Unbinder {
  private ListingEventFragment target;

  @UiThread
  public ListingEventFragment_ViewBinding(ListingEventFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView, so a
    // renamed id fails at bind time.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.todof_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListingEventFragment target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
