/*
 * Binds MemberActivity's view fields and click handler to views under a source view, and clears
 * them again. The constructor looks up each id, assigns the fields, and routes three views' clicks
 * to target.onClick through debouncing listeners. It keeps those three views so unbind can detach
 * their listeners. unbind works once; a second call throws.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class MemberActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MemberActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on them.
   */
  private View imgLifeLongView;
  private View shareView;
  private View buyView;

  public MemberActivity_ViewBinding(MemberActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or has the wrong type; the message names the field.
    target.mGroupLifeLong = Utils.findRequiredViewAsType(source, R.id.member_group_lifelong, "field 'mGroupLifeLong'", ConstraintLayout.class);
    View view;
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.member_img_lifelong_bg, "field 'mImgLifeLong' and method 'onClick'");
    target.mImgLifeLong = Utils.castView(view, R.id.member_img_lifelong_bg, "field 'mImgLifeLong'", ImageView.class);
    imgLifeLongView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTxtCountDown = Utils.findRequiredViewAsType(source, R.id.member_txt_lifelong_countdowntime, "field 'mTxtCountDown'", TextView.class);
    target.mTxtLifeLongPrice = Utils.findRequiredViewAsType(source, R.id.member_txt_lifelong_price, "field 'mTxtLifeLongPrice'", TextView.class);
    target.mTxtLifeLongOldPrice = Utils.findRequiredViewAsType(source, R.id.member_txt_lifelong_oldprice, "field 'mTxtLifeLongOldPrice'", TextView.class);
    target.mRecyclerPrice = Utils.findRequiredViewAsType(source, R.id.member_recycler_price, "field 'mRecyclerPrice'", RecyclerView.class);
    target.sendGiftBg = Utils.findRequiredViewAsType(source, R.id.buyvip_img_send_bg, "field 'sendGiftBg'", ImageView.class);
    target.mTxtGiftTitle = Utils.findRequiredViewAsType(source, R.id.buyvip_img_send_title, "field 'mTxtGiftTitle'", TextView.class);
    target.mTxtGiftContent = Utils.findRequiredViewAsType(source, R.id.buyvip_img_send_content, "field 'mTxtGiftContent'", TextView.class);
    target.mCompareRecycler = Utils.findRequiredViewAsType(source, R.id.buyvip_vip_compare_recycler, "field 'mCompareRecycler'", RecyclerView.class);
    target.mTxtAgree = Utils.findRequiredViewAsType(source, R.id.agree_tv, "field 'mTxtAgree'", TextView.class);
    // The share and buy views only get click listeners and have no field.
    view = Utils.findRequiredView(source, R.id.member_txt_lifelong_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_txt_buy, "method 'onClick'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupLifeLong = null;
    target.mImgLifeLong = null;
    target.mTxtCountDown = null;
    target.mTxtLifeLongPrice = null;
    target.mTxtLifeLongOldPrice = null;
    target.mRecyclerPrice = null;
    target.sendGiftBg = null;
    target.mTxtGiftTitle = null;
    target.mTxtGiftContent = null;
    target.mCompareRecycler = null;
    target.mTxtAgree = null;

    // Removing the listeners drops their references to the activity.
    imgLifeLongView.setOnClickListener(null);
    imgLifeLongView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    buyView.setOnClickListener(null);
    buyView = null;

    // The base-class bindings are cleared last.
    super.unbind();
  }
}
