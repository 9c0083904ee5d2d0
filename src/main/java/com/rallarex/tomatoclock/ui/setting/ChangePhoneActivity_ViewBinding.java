/*
 * Binds ChangePhoneActivity's number TextView to mTxtMobileNum and the change link's clicks to
 * onClick through a debouncing listener. Both views are required, so the constructor throws if
 * either id is missing or if the number view is not a TextView. unbind clears the field and the
 * listener once, then defers to the base class, and a second call throws.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class ChangePhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangePhoneActivity target;

  private View viewChangeBtn;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // With no source given, the views are searched for in the window's decor view, so the content
    // view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fills the field before initParams reads it, so the masked number has a view to be written
    // to.
    target.mTxtMobileNum = Utils.findRequiredViewAsType(source, R.id.cphone_txt_current_phone, "field 'mTxtMobileNum'", TextView.class);
    View view;
    // The link is bound only for clicks, so its view is kept in viewChangeBtn for unbind.
    view = Utils.findRequiredView(source, R.id.cphone_txt_change, "method 'onClick'");
    viewChangeBtn = view;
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
    ChangePhoneActivity target = this.target;
    // A null target shows the bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtMobileNum = null;

    // Removing the listener stops the link from calling into the activity after unbind.
    viewChangeBtn.setOnClickListener(null);
    viewChangeBtn = null;

    super.unbind();
  }
}
