/*
 * Connects BindWxActivity's logo field and the bind button's click to the view tree, and undoes
 * both in unbind.
 */
package com.rallarex.tomatoclock.ui.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class BindWxActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindWxActivity target;

  private View bingwxTxtBingwxView;

  public BindWxActivity_ViewBinding(BindWxActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public BindWxActivity_ViewBinding(final BindWxActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mImgBindLogo = Utils.findRequiredViewAsType(source, R.id.bingwx_img_logo, "field 'mImgBindLogo'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bingwx_txt_bingwx, "method 'onClick'");
    bingwxTxtBingwxView = view;
    // The debouncing listener forwards the tap to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindWxActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBindLogo = null;

    // The listener is removed so the view no longer holds the activity through the anonymous
    // class.
    bingwxTxtBingwxView.setOnClickListener(null);
    bingwxTxtBingwxView = null;

    super.unbind();
  }
}
