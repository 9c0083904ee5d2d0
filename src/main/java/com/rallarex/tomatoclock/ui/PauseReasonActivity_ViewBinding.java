/*
 * Binds PauseReasonActivity's RecyclerView from the layout as a required view, using the decor
 * view when no root is given. Unbind clears the field and then defers to the base class.
 */
package com.rallarex.tomatoclock.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class PauseReasonActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PauseReasonActivity target;

  public PauseReasonActivity_ViewBinding(PauseReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PauseReasonActivity_ViewBinding(PauseReasonActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.pauser_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PauseReasonActivity target = this.target;
    // Target is nulled before its field is cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;

    super.unbind();
  }
}
