/*
 * Connects a TreesMainActivity to the views of its layout and sends their clicks to it. The
 * constructor looks up each view by id under a root view, stores it on the activity's fields, and
 * gives nine of them a listener that forwards to the activity's onClick. The private view fields
 * keep those clickable views so that unbind can remove the listeners later. unbind then clears
 * every reference, and a second call throws, so each binding is unbound once.
 */
package com.rallarex.tomatoclock.ui.trees;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.widget.LevelProgressView;

public class TreesMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind and used as the sign that the bindings are already cleared.
   */
  private TreesMainActivity target;

  /**
   * Each of the nine view fields keeps one clickable view so unbind can detach its listener; the
   * first four views also sit on activity fields, while the last five are kept only here.
   */
  private View view2131296813;

  private View view2131296814;

  private View view2131296815;

  private View view2131296932;

  private View view2131296497;

  private View view2131296495;

  private View view2131296496;

  private View view2131296492;

  private View view2131296494;

  /**
   * Searches the whole window's decor view, so the activity's layout must already be set when this
   * runs, or the required lookups fail.
   */
  public TreesMainActivity_ViewBinding(TreesMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TreesMainActivity_ViewBinding(final TreesMainActivity target, View source) {
    // The base binding runs first and binds its own fields from the same root.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it is looked up, stored in its private field, then given a
    // listener.
    View view;
    // Fails at once if the id is missing or the view is of another type; the quoted text only
    // names the field in that error.
    target.mImgUserhead = Utils.findRequiredViewAsType(source, R.id.treesm_img_head, "field 'mImgUserhead'", ImageView.class);
    target.mTxtManureNum = Utils.findRequiredViewAsType(source, R.id.treesm_txt_manure, "field 'mTxtManureNum'", TextView.class);
    target.mTxtSunNum = Utils.findRequiredViewAsType(source, R.id.treesm_txt_sun, "field 'mTxtSunNum'", TextView.class);
    target.mTxtWaterNum = Utils.findRequiredViewAsType(source, R.id.treesm_txt_water, "field 'mTxtWaterNum'", TextView.class);
    target.mImgTrees = Utils.findRequiredViewAsType(source, R.id.treesm_img_trees, "field 'mImgTrees'", ImageView.class);
    target.mLImgWater = Utils.findRequiredViewAsType(source, R.id.treesm_lottieimg_water, "field 'mLImgWater'", LottieAnimationView.class);
    target.mLImgSun = Utils.findRequiredViewAsType(source, R.id.treesm_lottieimg_sun, "field 'mLImgSun'", LottieAnimationView.class);
    target.mLImgManure = Utils.findRequiredViewAsType(source, R.id.treesm_lottieimg_manure, "field 'mLImgManure'", LottieAnimationView.class);
    // Found and cast in two steps because the same view also needs a listener, and the text names
    // both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.treesm_lottieimg_usewater, "field 'mLImgUseWater' and method 'onClick'");
    target.mLImgUseWater = Utils.castView(view, R.id.treesm_lottieimg_usewater, "field 'mLImgUseWater'", LottieAnimationView.class);
    view2131296813 = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so one tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same target.onClick with the clicked view, so onClick must
        // tell the buttons apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.treesm_lottieimg_usesun, "field 'mLImgUseSun' and method 'onClick'");
    target.mLImgUseSun = Utils.castView(view, R.id.treesm_lottieimg_usesun, "field 'mLImgUseSun'", LottieAnimationView.class);
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.treesm_lottieimg_usemanure, "field 'mLImgUseManure' and method 'onClick'");
    target.mLImgUseManure = Utils.castView(view, R.id.treesm_lottieimg_usemanure, "field 'mLImgUseManure'", LottieAnimationView.class);
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.treesm_txt_btntrees, "field 'mTxtBtnTrees' and method 'onClick'");
    target.mTxtBtnTrees = Utils.castView(view, R.id.treesm_txt_btntrees, "field 'mTxtBtnTrees'", TextView.class);
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only fill fields and have no click handling.
    target.mTxtLevelNum = Utils.findRequiredViewAsType(source, R.id.treesm_txt_levelnum, "field 'mTxtLevelNum'", TextView.class);
    target.mTxtError = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'mTxtError'", TextView.class);
    target.mLevelPvLevel = Utils.findRequiredViewAsType(source, R.id.treesm_levelpv_level, "field 'mLevelPvLevel'", LevelProgressView.class);
    target.mLevelPvHp = Utils.findRequiredViewAsType(source, R.id.treesm_levelpv_hp, "field 'mLevelPvHp'", LevelProgressView.class);
    target.mGroupUse = Utils.findRequiredViewAsType(source, R.id.treesm_group_use, "field 'mGroupUse'", Group.class);
    target.mGroupLevel = Utils.findRequiredViewAsType(source, R.id.treesm_group_level, "field 'mGroupLevel'", Group.class);
    // From here on the views get a listener but no activity field, so the private field is the
    // only reference to them.
    view = Utils.findRequiredView(source, R.id.treesm_img_mine, "method 'onClick'");
    view2131296497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.treesm_img_message, "method 'onClick'");
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.treesm_img_shop, "method 'onClick'");
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.treesm_img_share, "method 'onClick'");
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.treesm_img_strategy, "method 'onClick'");
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor: activity fields are nulled, listeners are detached, then the base
   * binding is cleared.
   */
  @Override
  public void unbind() {
    TreesMainActivity target = this.target;
    // Calling unbind twice ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so that any later call sees the bindings as gone.
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding.
    target.mImgUserhead = null;
    target.mTxtManureNum = null;
    target.mTxtSunNum = null;
    target.mTxtWaterNum = null;
    target.mImgTrees = null;
    target.mLImgWater = null;
    target.mLImgSun = null;
    target.mLImgManure = null;
    target.mLImgUseWater = null;
    target.mLImgUseSun = null;
    target.mLImgUseManure = null;
    target.mTxtBtnTrees = null;
    target.mTxtLevelNum = null;
    target.mTxtError = null;
    target.mLevelPvLevel = null;
    target.mLevelPvHp = null;
    target.mGroupUse = null;
    target.mGroupLevel = null;

    // Each anonymous listener holds the activity, so it is removed from its view before the field
    // is dropped.
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;

    // The base binding is cleared last, reversing the order of the constructor.
    super.unbind();
  }
}
