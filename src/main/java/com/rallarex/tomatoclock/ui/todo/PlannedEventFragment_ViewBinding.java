/*
 * Binds PlannedEventFragment's refresh layout and recycler view from the inflated layout and
 * clears both on unbind.
 */
package com.rallarex.tomatoclock.ui.todo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallarex.tomatoclock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PlannedEventFragment_ViewBinding implements Unbinder {
  private PlannedEventFragment target;

  @UiThread
  public PlannedEventFragment_ViewBinding(PlannedEventFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing from the layout or the view is of
    // another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_task_list_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlannedEventFragment target = this.target;
    // Unbinding twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the fragment keeps no references to the old view tree.
    target.mRefreshLayout = null;
    target.mRecycler = null;
  }
}
