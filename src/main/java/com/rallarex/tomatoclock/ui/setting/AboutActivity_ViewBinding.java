/*
 * Connects AboutActivity's views to its field and click handler. The constructor finds the version
 * TextView and both rows inside the source view, and fails if any of them is missing. It sends
 * clicks from both rows through debouncing listeners to AboutActivity.onClick. unbind undoes this
 * once: it clears the field and both listeners, and throws if it is called again.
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

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutActivity target;

  private View viewUserAgreement;

  private View viewPrivacyStatement;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no source given, the window's decor view is where the views are searched, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string is used only in the exception message when the id is missing or the
    // view is not a TextView.
    target.mTxtVison = Utils.findRequiredViewAsType(source, R.id.about_txt_version, "field 'mTxtVison'", TextView.class);
    View view;
    // Both rows share one handler, and AboutActivity.onClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.setting_linear_useragreement, "method 'onClick'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_linear_privacystatement, "method 'onClick'");
    viewPrivacyStatement = view;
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
    AboutActivity target = this.target;
    // target also works as the bound flag: null means unbind already ran, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtVison = null;

    // Removing the listeners drops their references to the activity, so the rows can no longer
    // call into it after unbind.
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewPrivacyStatement.setOnClickListener(null);
    viewPrivacyStatement = null;

    super.unbind();
  }
}
