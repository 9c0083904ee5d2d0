/*
 * Assigns WebViewActivity's web view and progress bar from the layout and clears them again on
 * unbind. A missing id makes binding fail, and a second unbind throws because target is already
 * null.
 */
package com.rallarex.tomatoclock.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.widget.CustomWebView;
import com.rallarex.tomatoclock.widget.WebProgress;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups require the view to exist and to be of the given class.
    target.mCWV = Utils.findRequiredViewAsType(source, R.id.webview_cwv, "field 'mCWV'", CustomWebView.class);
    target.mProgerssBar = Utils.findRequiredViewAsType(source, R.id.webview_progressbar, "field 'mProgerssBar'", WebProgress.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCWV = null;
    target.mProgerssBar = null;

    super.unbind();
  }
}
