/*
 * Binds LabelActivity's recycler and routes clicks on the add button to the activity's onClick.
 * unbind detaches both so the views stop referring to the activity, then defers to the base
 * binding.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class LabelActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LabelActivity target;

  private View labelImgAddView;

  public LabelActivity_ViewBinding(LabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LabelActivity_ViewBinding(final LabelActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.label_recycler, "field 'mRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.label_img_add, "method 'onClick'");
    labelImgAddView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;

    // Removing the listener drops the view's reference to the captured target.
    labelImgAddView.setOnClickListener(null);
    labelImgAddView = null;

    super.unbind();
  }
}
