/*
 * Connects a MineFragment to the views in its layout and sends their clicks back to the fragment,
 * then undoes both on request. The constructor looks up twenty-three views by id and stores them
 * in the fragment's fields. It also attaches a click listener to twenty-two more views, and every
 * one of those listeners forwards to the single target.onClick(View). The private view fields
 * exist only so unbind() can reach those same views again, remove each listener and drop every
 * reference. The expected order is one construction per fragment view, then exactly one unbind()
 * before that view hierarchy is discarded.
 */
package com.rallarex.tomatoclock.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.tomatoclock.R;

/**
 * Implements Unbinder so the owner can keep this object and later call unbind() to release
 * everything the constructor set up.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind(), which sets it to null; that null is how a second
   * unbind() call is detected.
   */
  private MineFragment target;

  /**
   * Each view7f... field holds one view that got a click listener in the constructor. It is kept
   * only so unbind() can clear that listener; the same rule applies to every field of this kind
   * below.
   */
  private View view7f0903b6;

  private View view7f0903b7;

  private View view7f0903a0;

  private View view7f0903a3;

  private View view7f090399;

  private View view7f090390;

  private View view7f09038e;

  private View view7f090389;

  private View view7f09038b;

  private View view7f09039c;

  private View view7f09039f;

  private View view7f090385;

  private View view7f09037f;

  private View view7f0903ac;

  private View view7f0903b2;

  private View view7f09036e;

  private View view7f09036f;

  private View view7f09039b;

  private View view7f090384;

  private View view7f090387;

  private View view7f0904c0;

  private View view7f0904c2;

  /**
   * source must be the root of the fragment's inflated layout and must contain every id used here.
   * If any lookup fails, construction stops with an exception, and fields that were already
   * assigned stay set on the fragment.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    // Stored before any lookup because unbind() needs this reference to null out the fragment's
    // fields and to detect a repeated unbind().
    this.target = target;

    // Reused for each click target in turn; the lasting reference is copied into the matching
    // view7f... field right after each lookup.
    View view;
    // The quoted description names the field and appears only in the exception thrown when the id
    // is absent. findRequiredViewAsType also casts the view, so a view of a different class fails
    // here too.
    target.mTxtUsername = Utils.findRequiredViewAsType(source, R.id.minef_txt_nickname, "field 'mTxtUsername'", TextView.class);
    target.mTxtUserVipdate = Utils.findRequiredViewAsType(source, R.id.minef_txt_login_vipdate, "field 'mTxtUserVipdate'", TextView.class);
    target.mImgVipStatus = Utils.findRequiredViewAsType(source, R.id.minef_img_vipstatus, "field 'mImgVipStatus'", ImageView.class);
    target.mTxtVipnotice = Utils.findRequiredViewAsType(source, R.id.minef_txt_vipnotice, "field 'mTxtVipnotice'", TextView.class);
    target.mTxtVipnoticeBtn = Utils.findRequiredViewAsType(source, R.id.minef_txt_vipnotice_btn, "field 'mTxtVipnoticeBtn'", TextView.class);
    target.mSwOpenForever = Utils.findRequiredViewAsType(source, R.id.minef_sw_openforevermode, "field 'mSwOpenForever'", Switch.class);
    target.mTxtTomatoEndCount = Utils.findRequiredViewAsType(source, R.id.minef_txt_tomato_num_value, "field 'mTxtTomatoEndCount'", TextView.class);
    target.mTxtTomatotimeValue = Utils.findRequiredViewAsType(source, R.id.minef_txt_tomatotime_value, "field 'mTxtTomatotimeValue'", TextView.class);
    target.mTxtResttimeValue = Utils.findRequiredViewAsType(source, R.id.minef_txt_resttime_value, "field 'mTxtResttimeValue'", TextView.class);
    target.mTxtLongresttiemValue = Utils.findRequiredViewAsType(source, R.id.minef_txt_longresttime_value, "field 'mTxtLongresttiemValue'", TextView.class);
    target.mTxtLongrestintervalValue = Utils.findRequiredViewAsType(source, R.id.minef_txt_longrestinterval_value, "field 'mTxtLongrestintervalValue'", TextView.class);
    target.mTxtFocustimeValue = Utils.findRequiredViewAsType(source, R.id.minef_txt_focustime_value, "field 'mTxtFocustimeValue'", TextView.class);
    target.mTxtLeavephoneValue = Utils.findRequiredViewAsType(source, R.id.minef_txt_leavephone_value, "field 'mTxtLeavephoneValue'", TextView.class);
    target.mTxtSleepValue = Utils.findRequiredViewAsType(source, R.id.minef_txt_sleep_value, "field 'mTxtSleepValue'", TextView.class);
    target.mTxtSkinClockName = Utils.findRequiredViewAsType(source, R.id.minef_txt_clock_face_skin_value, "field 'mTxtSkinClockName'", TextView.class);
    // Despite its name, mTxtSkipAppSwitch is bound to a Switch, so the fragment must declare it as
    // a Switch or a superclass of it.
    target.mTxtSkipAppSwitch = Utils.findRequiredViewAsType(source, R.id.settings_white_list_switch, "field 'mTxtSkipAppSwitch'", Switch.class);
    target.mSwOpenShake = Utils.findRequiredViewAsType(source, R.id.minef_sw_openshake, "field 'mSwOpenShake'", Switch.class);
    target.mImgUserhead = Utils.findRequiredViewAsType(source, R.id.minef_img_header, "field 'mImgUserhead'", ImageView.class);
    // The four Group fields are ConstraintLayout Groups, which apply visibility changes to every
    // view they reference, so the fragment can show or hide a whole section through one field.
    target.mGroupRanking = Utils.findRequiredViewAsType(source, R.id.minef_group_ranking, "field 'mGroupRanking'", Group.class);
    target.mGroupTrees = Utils.findRequiredViewAsType(source, R.id.minef_group_trees, "field 'mGroupTrees'", Group.class);
    target.mGroupActivity = Utils.findRequiredViewAsType(source, R.id.minef_group_activity, "field 'mGroupActivity'", Group.class);
    target.mGroupOtherApp = Utils.findRequiredViewAsType(source, R.id.minef_group_otherapp, "field 'mGroupOtherApp'", Group.class);
    // Only bound here; this class sets no adapter or layout manager on the RecyclerView.
    target.mRecyclerMoreApp = Utils.findRequiredViewAsType(source, R.id.minef_recycler_moreapp, "field 'mRecyclerMoreApp'", RecyclerView.class);
    // The click targets are looked up by id separately from the field views above. Some are
    // background views or titles rather than the value views, so a tap on a row's label is what
    // reaches onClick.
    view = Utils.findRequiredView(source, R.id.minef_viewbg_userdate, "method 'onClick'");
    view7f0903b6 = view;
    // DebouncingOnClickListener from ButterKnife drops a click when another debounced click has
    // just been handled and its main-thread post has not yet run. Two rapid taps, even on two
    // different views here, therefore produce one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twenty-two listeners call the same method with the clicked view, so
        // MineFragment.onClick has to branch on v.getId() to tell, for example, the rest-time
        // title from the sleep title.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.minef_viewbg_vipdata, "method 'onClick'");
    view7f0903b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This title view and the following title views carry click handling, while their matching
    // value views above are only stored in fields.
    view = Utils.findRequiredView(source, R.id.minef_txt_tomato_num_title, "method 'onClick'");
    view7f0903a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.minef_txt_tomatotime_title, "method 'onClick'");
    view7f0903a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.minef_txt_resttime_title, "method 'onClick'");
    view7f090399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.minef_txt_longresttime_title, "method 'onClick'");
    view7f090390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.minef_txt_longrestinterval_title, "method 'onClick'");
    view7f09038e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.minef_txt_focustime_title, "method 'onClick'");
    view7f090389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.minef_txt_leavephone_title, "method 'onClick'");
    view7f09038b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.minef_txt_sleep_title, "method 'onClick'");
    view7f09039c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The sound-setting title is registered for clicks but has no matching value field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.minef_txt_soundsetting_title, "method 'onClick'");
    view7f09039f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.minef_txt_clock_face_skin_title, "method 'onClick'");
    view7f090385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.minef_txt_about_title, "method 'onClick'");
    view7f09037f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ranking and trees background views are tapped as areas; their visibility on screen is
    // governed through mGroupRanking and mGroupTrees.
    view = Utils.findRequiredView(source, R.id.minef_viewbg_ranking, "method 'onClick'");
    view7f0903ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.minef_viewbg_trees, "method 'onClick'");
    view7f0903b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ranking and trees buttons route to onClick as well, separate from the background views
    // above, so onClick sees two distinct ids for each section.
    view = Utils.findRequiredView(source, R.id.minef_btn_activity_ranking, "method 'onClick'");
    view7f09036e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.minef_btn_activity_trees, "method 'onClick'");
    view7f09036f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.minef_txt_send_title, "method 'onClick'");
    view7f09039b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cdkey and contact-us titles are plain entries with no bound value view.
    view = Utils.findRequiredView(source, R.id.minef_txt_cdkey_title, "method 'onClick'");
    view7f090384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.minef_txt_contactus_title, "method 'onClick'");
    view7f090387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two settings_white_list ids come from a different id prefix than the minef ones but are
    // found under the same source root, so that layout must include them.
    view = Utils.findRequiredView(source, R.id.settings_white_list_config, "method 'onClick'");
    view7f0904c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last click target; after this statement the constructor has set every field and every
    // listener.
    view = Utils.findRequiredView(source, R.id.settings_white_list_model_trigger, "method 'onClick'");
    view7f0904c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases everything the constructor bound. It is meant to be called once, when the fragment's
   * view hierarchy is being torn down.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws, so callers must not unbind the same
    // binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that even if a later line throws, this binding is already marked as
    // cleared.
    this.target = null;

    // Nulling every view field stops the fragment from keeping the old view tree alive after that
    // tree is destroyed. Code in the fragment that reads these fields after unbind() gets null.
    target.mTxtUsername = null;
    target.mTxtUserVipdate = null;
    target.mImgVipStatus = null;
    target.mTxtVipnotice = null;
    target.mTxtVipnoticeBtn = null;
    target.mSwOpenForever = null;
    target.mTxtTomatoEndCount = null;
    target.mTxtTomatotimeValue = null;
    target.mTxtResttimeValue = null;
    target.mTxtLongresttiemValue = null;
    target.mTxtLongrestintervalValue = null;
    target.mTxtFocustimeValue = null;
    target.mTxtLeavephoneValue = null;
    target.mTxtSleepValue = null;
    target.mTxtSkinClockName = null;
    target.mTxtSkipAppSwitch = null;
    target.mSwOpenShake = null;
    target.mImgUserhead = null;
    target.mGroupRanking = null;
    target.mGroupTrees = null;
    target.mGroupActivity = null;
    target.mGroupOtherApp = null;
    target.mRecyclerMoreApp = null;

    // Removing each listener matters because every listener holds the fragment through target. A
    // stored view that outlives this binding would otherwise keep the fragment reachable and could
    // still call onClick.
    view7f0903b6.setOnClickListener(null);
    view7f0903b6 = null;
    view7f0903b7.setOnClickListener(null);
    view7f0903b7 = null;
    view7f0903a0.setOnClickListener(null);
    view7f0903a0 = null;
    view7f0903a3.setOnClickListener(null);
    view7f0903a3 = null;
    view7f090399.setOnClickListener(null);
    view7f090399 = null;
    view7f090390.setOnClickListener(null);
    view7f090390 = null;
    view7f09038e.setOnClickListener(null);
    view7f09038e = null;
    view7f090389.setOnClickListener(null);
    view7f090389 = null;
    view7f09038b.setOnClickListener(null);
    view7f09038b = null;
    view7f09039c.setOnClickListener(null);
    view7f09039c = null;
    view7f09039f.setOnClickListener(null);
    view7f09039f = null;
    view7f090385.setOnClickListener(null);
    view7f090385 = null;
    view7f09037f.setOnClickListener(null);
    view7f09037f = null;
    view7f0903ac.setOnClickListener(null);
    view7f0903ac = null;
    view7f0903b2.setOnClickListener(null);
    view7f0903b2 = null;
    view7f09036e.setOnClickListener(null);
    view7f09036e = null;
    view7f09036f.setOnClickListener(null);
    view7f09036f = null;
    view7f09039b.setOnClickListener(null);
    view7f09039b = null;
    view7f090384.setOnClickListener(null);
    view7f090384 = null;
    view7f090387.setOnClickListener(null);
    view7f090387 = null;
    view7f0904c0.setOnClickListener(null);
    view7f0904c0 = null;
    view7f0904c2.setOnClickListener(null);
    // After this line the binding holds no views and no target; it cannot be reused, and a new one
    // must be built for a new view hierarchy.
    view7f0904c2 = null;
  }
}
