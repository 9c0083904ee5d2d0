/*
 * Connects the single deletion button of CancellationActivity to its onClick through a debouncing
 * listener. The view must exist in the source view or the decor view, or the constructor throws.
 * The activity has no bound fields, so unbind only removes the listener. A second call to unbind
 * throws.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class CancellationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CancellationActivity target;

  private View viewCancellationBtn;

  @UiThread
  public CancellationActivity_ViewBinding(CancellationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationActivity_ViewBinding(final CancellationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Only the click is bound, and the view is kept in viewCancellationBtn so unbind can reach it
    // later.
    view = Utils.findRequiredView(source, R.id.cancellation_txt_btn, "method 'onClick'");
    viewCancellationBtn = view;
    // The debouncing listener ignores further taps until it re-arms on the main thread, which
    // helps avoid opening the dialog twice from a double tap.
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
    CancellationActivity target = this.target;
    // target is null only after an earlier unbind, so this rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops its reference to the activity.
    viewCancellationBtn.setOnClickListener(null);
    viewCancellationBtn = null;

    super.unbind();
  }
}
