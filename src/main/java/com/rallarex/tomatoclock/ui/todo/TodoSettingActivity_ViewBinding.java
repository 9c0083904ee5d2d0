package com.rallarex.tomatoclock.ui.todo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class TodoSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TodoSettingActivity target;

  private View todoSettingFinishView;

  private View todoSettingContinueView;

  @UiThread
  public TodoSettingActivity_ViewBinding(TodoSettingActivity target) {
    // With no root given, views are found in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodoSettingActivity_ViewBinding(final TodoSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each option view is both a field and a click target, so it is looked up once, cast to
    // TextView and kept for unbind. A missing id or wrong type throws here.
    view = Utils.findRequiredView(source, R.id.todo_setting_finish, "field 'mTxtFinish' and method 'onclick'");
    target.mTxtFinish = Utils.castView(view, R.id.todo_setting_finish, "field 'mTxtFinish'", TextView.class);
    todoSettingFinishView = view;
    // Both listeners call the same onclick, which tells the options apart by view id. Debouncing
    // drops a quick repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.todo_setting_continue, "field 'mTxtContinue' and method 'onclick'");
    target.mTxtContinue = Utils.castView(view, R.id.todo_setting_continue, "field 'mTxtContinue'", TextView.class);
    todoSettingContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoSettingActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtFinish = null;
    target.mTxtContinue = null;

    // Listeners are removed before the references are dropped, and the base bindings are released
    // last.
    todoSettingFinishView.setOnClickListener(null);
    todoSettingFinishView = null;
    todoSettingContinueView.setOnClickListener(null);
    todoSettingContinueView = null;

    super.unbind();
  }
}
