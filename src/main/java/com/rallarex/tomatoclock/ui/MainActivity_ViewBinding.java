/*
 * Binds MainActivity's three tab icons, bottom group and three selection indicators, and routes
 * clicks on the icons to onClick. The icon views are also kept in their own fields so their
 * listeners can be detached on unbind. All lookups are required, so a missing view fails at bind
 * time.
 */
package com.rallarex.tomatoclock.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  private View statisticalView;
  private View clockView;
  private View settingView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local variable is reused for each icon: it is looked up, cast into the activity field,
    // stored for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.main_txt_statistical, "field 'ivStatistics' and method 'onClick'");
    target.ivStatistics = Utils.castView(view, R.id.main_txt_statistical, "field 'ivStatistics'", ImageView.class);
    statisticalView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach target.onClick, so one
    // quick double tap cannot run two fragment switches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_txt_clock, "field 'ivClock' and method 'onClick'");
    target.ivClock = Utils.castView(view, R.id.main_txt_clock, "field 'ivClock'", ImageView.class);
    clockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_txt_mine, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.main_txt_mine, "field 'ivSetting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.groupBottom = Utils.findRequiredViewAsType(source, R.id.group_btm, "field 'groupBottom'", Group.class);
    target.vSelectStatistics = Utils.findRequiredView(source, R.id.v_select_statistics, "field 'vSelectStatistics'");
    target.vSelectClock = Utils.findRequiredView(source, R.id.v_select_clock, "field 'vSelectClock'");
    target.vSelectSetting = Utils.findRequiredView(source, R.id.v_select_setting, "field 'vSelectSetting'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Target is nulled first, so a second unbind throws instead of reaching the already-nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatistics = null;
    target.ivClock = null;
    target.ivSetting = null;
    target.groupBottom = null;
    target.vSelectStatistics = null;
    target.vSelectClock = null;
    target.vSelectSetting = null;

    // Listeners are removed from the stored views so they no longer reference the activity after
    // unbind.
    statisticalView.setOnClickListener(null);
    statisticalView = null;
    clockView.setOnClickListener(null);
    clockView = null;
    settingView.setOnClickListener(null);
    settingView = null;

    super.unbind();
  }
}
