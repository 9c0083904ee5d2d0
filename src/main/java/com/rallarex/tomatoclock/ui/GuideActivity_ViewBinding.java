/*
 * Binds GuideActivity's pager and page indicator from its layout through ButterKnife helpers and
 * clears both again on unbind. The one-argument constructor uses the window's decor view as the
 * lookup root. Each lookup is a required lookup, so it fails at bind time rather than leaving a
 * null field.
 */
package com.rallarex.tomatoclock.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.widget.banner.IndicatorView;

public class GuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewpage, "field 'mViewPager'", ViewPager2.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.guide_viewpage_indicator, "field 'mIndicatorView'", IndicatorView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // Target is nulled before the fields are cleared, so a second unbind throws instead of
    // silently running twice; the base class unbinds last, after this class's own fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicatorView = null;

    super.unbind();
  }
}
