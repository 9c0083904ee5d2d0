/*
 * Binds FocusSoundSettingActivity's switch and recycler fields to their views when constructed,
 * and in unbind nulls them before letting the base binding release its own views.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class FocusSoundSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FocusSoundSettingActivity target;

  public FocusSoundSettingActivity_ViewBinding(FocusSoundSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FocusSoundSettingActivity_ViewBinding(FocusSoundSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or the view is not of the given type, so a renamed id
    // fails as soon as the screen is built rather than later.
    target.mSwOpen = Utils.findRequiredViewAsType(source, R.id.sounds_sw_open, "field 'mSwOpen'", Switch.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.sounds_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FocusSoundSettingActivity target = this.target;
    // A second unbind call fails fast instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwOpen = null;
    target.mRecycler = null;

    super.unbind();
  }
}
