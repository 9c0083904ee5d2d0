/*
 * Wires PosterActivity's annotated fields and click handler to the inflated views. The constructor
 * looks up each required view in the source hierarchy and stores the typed ones in the activity's
 * fields. It also attaches debouncing listeners that forward back-button and share-button taps to
 * the activity's onClick. Clickable views are kept in this object's own fields so that unbind can
 * detach their listeners and drop every reference, leaving the activity's view fields null.
 */
package com.rallarex.tomatoclock.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.widget.banner.Banner;
import com.rallarex.tomatoclock.widget.banner.IndicatorView;

public class PosterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private PosterActivity target;

  private View view7f0a0217;

  private View view7f0a0473;

  private View view7f0a0472;

  private View view7f0a0471;

  private View view7f0a0474;

  public PosterActivity_ViewBinding(PosterActivity activity) {
    // Binds against the window's decor view, so ids are resolved across the whole activity layout.
    this(activity, activity.getWindow().getDecorView());
  }

  public PosterActivity_ViewBinding(final PosterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent, so
    // each of these ids must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0a0217 = view;
    // DebouncingOnClickListener drops a tap that follows another before the next frame, so a fast
    // double tap runs onClick once instead of sharing or saving twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.poster_banner, "field 'banner'", Banner.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.poster_banner_indicator, "field 'indicatorView'", IndicatorView.class);
    target.mTxtDesc = Utils.findRequiredViewAsType(source, R.id.poster_txt_desc, "field 'mTxtDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.poster_txt_sharedwx, "method 'onClick'");
    view7f0a0474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_txt_sharedsavelocal, "method 'onClick'");
    view7f0a0473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_txt_sharedqywx, "method 'onClick'");
    view7f0a0472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_txt_sharedwxmoment, "method 'onClick'");
    view7f0a0471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PosterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.banner = null;
    target.indicatorView = null;
    target.mTxtDesc = null;

    // Listeners are cleared before the references are dropped, so the views no longer reach the
    // activity through the forwarding callbacks.
    view7f0a0217.setOnClickListener(null);
    view7f0a0217 = null;
    view7f0a0474.setOnClickListener(null);
    view7f0a0474 = null;
    view7f0a0473.setOnClickListener(null);
    view7f0a0473 = null;
    view7f0a0472.setOnClickListener(null);
    view7f0a0472 = null;
    view7f0a0471.setOnClickListener(null);
    view7f0a0471 = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
