/*
 * Links the fragment's activity image field to its view in the layout when created. unbind clears
 * that field, and a second call throws.
 */
package com.rallarex.tomatoclock.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallarex.tomatoclock.R;

public class ClockFragment1_ViewBinding implements Unbinder {
  private ClockFragment1 target;

  public ClockFragment1_ViewBinding(ClockFragment1 target, View source) {
    this.target = target;

    // This throws if the layout has no view with this id or the view is not an ImageView.
    target.mImgActivity = Utils.findRequiredViewAsType(source, R.id.clockf_img_activity, "field 'mImgActivity'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClockFragment1 target = this.target;
    // A null target marks bindings already released, so unbinding twice fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgActivity = null;
  }
}
