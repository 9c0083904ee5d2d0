/*
 * Binds CDkeyActivity's input, button and link to its fields. It registers debouncing click
 * listeners on the button and the link, and both forward to CDkeyActivity.onClick. Each view is
 * required: a missing id or a wrong type throws while the constructor runs. unbind clears the
 * three fields and both listeners once, and throws on a second call.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class CDkeyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CDkeyActivity target;

  private View viewBtnCdkey;

  private View viewTxtMyCdkey;

  @UiThread
  public CDkeyActivity_ViewBinding(CDkeyActivity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CDkeyActivity_ViewBinding(final CDkeyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEdtCdkey = Utils.findRequiredViewAsType(source, R.id.cdkey_edt_cdkeycontent, "field 'mEdtCdkey'", EditText.class);
    View view;
    // The button is both a field and a click source, so a single lookup serves both.
    // findRequiredView finds it, and castView checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.cdkey_btn_cdkey, "field 'mBtnCdkey' and method 'onClick'");
    target.mBtnCdkey = Utils.castView(view, R.id.cdkey_btn_cdkey, "field 'mBtnCdkey'", Button.class);
    viewBtnCdkey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the link: one lookup, a cast to TextView, then a click listener.
    view = Utils.findRequiredView(source, R.id.cdkey_txt_mycdkey, "field 'mTxtMyCdkey' and method 'onClick'");
    target.mTxtMyCdkey = Utils.castView(view, R.id.cdkey_txt_mycdkey, "field 'mTxtMyCdkey'", TextView.class);
    viewTxtMyCdkey = view;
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
    CDkeyActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the binding from holding these views through the activity after
    // unbind.
    target.mEdtCdkey = null;
    target.mBtnCdkey = null;
    target.mTxtMyCdkey = null;

    // Clearing the listeners removes their references to the activity.
    viewBtnCdkey.setOnClickListener(null);
    viewBtnCdkey = null;
    viewTxtMyCdkey.setOnClickListener(null);
    viewTxtMyCdkey = null;

    super.unbind();
  }
}
