package com.rallarex.tomatoclock.ui.todo;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class TodoEventActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TodoEventActivity target;

  private View todoImgSettingView;

  @UiThread
  public TodoEventActivity_ViewBinding(TodoEventActivity target) {
    // With no explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodoEventActivity_ViewBinding(final TodoEventActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRG = Utils.findRequiredViewAsType(source, R.id.todoe_rg, "field 'mRG'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.todoe_img_setting, "method 'onClick'");
    // Kept in a field only so unbind can remove the listener later.
    todoImgSettingView = view;
    // Debounced, so a quick repeat tap is dropped instead of opening the settings screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoEventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRG = null;

    // Clears the listener before dropping the reference, so the view no longer calls into the
    // released activity.
    todoImgSettingView.setOnClickListener(null);
    todoImgSettingView = null;

    super.unbind();
  }
}
