/*
 * Connects the activity's layout to its bound fields. It looks up the redeemed label and the list
 * by id and stores them on the activity. Clicks on the label go through a debouncing listener to
 * the activity's onClick. unbind undoes this and may run only once.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class MyCDkeyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyCDkeyActivity target;

  private View mTxtCdkeyedView;

  @UiThread
  public MyCDkeyActivity_ViewBinding(MyCDkeyActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCDkeyActivity_ViewBinding(final MyCDkeyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mycdkey_txt_cdkeyed, "field 'mTxtCdkeyed' and method 'onClick'");
    target.mTxtCdkeyed = Utils.castView(view, R.id.mycdkey_txt_cdkeyed, "field 'mTxtCdkeyed'", TextView.class);
    // Kept so that unbind can detach the click listener after the field on the activity has been
    // cleared.
    mTxtCdkeyedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mycdkey_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCDkeyActivity target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtCdkeyed = null;
    target.mRecycler = null;

    mTxtCdkeyedView.setOnClickListener(null);
    mTxtCdkeyedView = null;

    super.unbind();
  }
}
