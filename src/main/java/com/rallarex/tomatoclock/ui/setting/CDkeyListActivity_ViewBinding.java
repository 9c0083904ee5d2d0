/*
 * Binds only the RecyclerView field of CDkeyListActivity, searched for in the given source view or
 * in the window's decor view, and it must exist. There are no click listeners here, because row
 * clicks go through the adapter. unbind nulls the field and throws if it is called a second time.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class CDkeyListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CDkeyListActivity target;

  @UiThread
  public CDkeyListActivity_ViewBinding(CDkeyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CDkeyListActivity_ViewBinding(CDkeyListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if the layout has no view with this id, or if that view is not a
    // RecyclerView.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mycdkey_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CDkeyListActivity target = this.target;
    // A null target marks an earlier unbind, so a second call fails here instead of nulling the
    // field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;

    super.unbind();
  }
}
