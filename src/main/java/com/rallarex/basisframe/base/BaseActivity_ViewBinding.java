/*
 * Binds BaseActivity's three title-bar fields to views under a source view and sends back-image
 * clicks to onClickView through a debouncing listener. unbind clears the fields and the listener,
 * and calling it a second time throws.
 */
package com.rallarex.basisframe.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.tomatoclock.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View backView;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    // The title is optional, so a layout without it leaves tvTitle null.
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.toplayout_txt_title, "field 'tvTitle'", TextView.class);
    // The back view is looked up directly so that the same view can also take the click listener.
    view = source.findViewById(R.id.toplayout_img_back);
    target.tvBack = Utils.castView(view, R.id.toplayout_img_back, "field 'tvBack'", ImageView.class);
    // The listener is attached only when the view exists, which matches the @Optional on
    // onClickView.
    if (view != null) {
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    }
    target.topViewLine = source.findViewById(R.id.toplayout_view_line);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBack = null;
    target.topViewLine = null;
    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
  }
}
