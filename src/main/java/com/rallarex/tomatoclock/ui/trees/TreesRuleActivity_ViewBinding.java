/*
 * Binds the ViewPager2 and IndicatorView fields of a TreesRuleActivity from a root view, by
 * default the window's decor view. Each lookup fails at once if its view is missing or of the
 * wrong type. unbind nulls both fields before the base binding is cleared, and it throws if it is
 * called again.
 */
package com.rallarex.tomatoclock.ui.trees;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.widget.banner.IndicatorView;

public class TreesRuleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TreesRuleActivity target;

  public TreesRuleActivity_ViewBinding(TreesRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TreesRuleActivity_ViewBinding(TreesRuleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.treesrule_viewpager2, "field 'viewPager2'", ViewPager2.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.treesrule_banner_indicator, "field 'indicatorView'", IndicatorView.class);
  }

  @Override
  public void unbind() {
    TreesRuleActivity target = this.target;
    // A repeated unbind throws here instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.indicatorView = null;

    super.unbind();
  }
}
