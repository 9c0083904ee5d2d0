/*
 * Connects RankingDetailActivity's layout views to its fields and sends clicks on the invite, join
 * and quit views to its onClick. The constructor looks each view up by id and assigns it to the
 * target. It keeps its own references to the three clickable views so that unbind can detach their
 * listeners. unbind may run once; afterwards the target's view fields are null.
 */
package com.rallarex.tomatoclock.ui.ranking;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.widget.RadiuImageView;

public class RankingDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind, which also uses it to detect a second call.
   */
  private RankingDetailActivity target;

  private View view7f090453;

  private View view7f090454;

  /**
   * The quit view has no field on the activity, so this reference is the only one kept for it.
   */
  private View view7f09045c;

  public RankingDetailActivity_ViewBinding(RankingDetailActivity target) {
    // The window's decor view is the lookup root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RankingDetailActivity_ViewBinding(final RankingDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent or the view has a
    // different type; the quoted text names the field in that message.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.rankingd_img_cover, "field 'mImgCover'", RadiuImageView.class);
    target.mTxtRankingTitle = Utils.findRequiredViewAsType(source, R.id.rankingd_txt_name, "field 'mTxtRankingTitle'", TextView.class);
    target.mTxtRankingUser = Utils.findRequiredViewAsType(source, R.id.rankingd_txt_username, "field 'mTxtRankingUser'", TextView.class);
    target.mTxtPrice = Utils.findRequiredViewAsType(source, R.id.rankingd_txt_price, "field 'mTxtPrice'", TextView.class);
    target.mTxtProject = Utils.findRequiredViewAsType(source, R.id.rankingd_txt_project, "field 'mTxtProject'", TextView.class);
    target.mTxtGist = Utils.findRequiredViewAsType(source, R.id.rankingd_txt_gist, "field 'mTxtGist'", TextView.class);
    target.mTxtStandardTime = Utils.findRequiredViewAsType(source, R.id.rankingd_txt_standardtime, "field 'mTxtStandardTime'", TextView.class);
    target.mGroupMyJoin = Utils.findRequiredViewAsType(source, R.id.rankingd_group_myjoin, "field 'mGroupMyJoin'", Group.class);
    target.mTxtJoinTime = Utils.findRequiredViewAsType(source, R.id.rankingd_txt_joindate, "field 'mTxtJoinTime'", TextView.class);
    target.mTxtJoinNum = Utils.findRequiredViewAsType(source, R.id.rankingd_txt_joinnum, "field 'mTxtJoinNum'", TextView.class);
    target.mRecyclerUser = Utils.findRequiredViewAsType(source, R.id.rankingd_recycler_joinpeople, "field 'mRecyclerUser'", RecyclerView.class);
    target.mTxtRemark = Utils.findRequiredViewAsType(source, R.id.rankingd_txt_remark, "field 'mTxtRemark'", TextView.class);
    // The view is looked up once, then cast for the field and given the click listener, because
    // the same view backs both the field and the method binding.
    view = Utils.findRequiredView(source, R.id.rankingd_txt_invite, "field 'mTxtInvite' and method 'onClick'");
    target.mTxtInvite = Utils.castView(view, R.id.rankingd_txt_invite, "field 'mTxtInvite'", TextView.class);
    view7f090453 = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All three listeners call the same
    // onClick, which dispatches by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rankingd_txt_join, "field 'mTxtJoin' and method 'onClick'");
    target.mTxtJoin = Utils.castView(view, R.id.rankingd_txt_join, "field 'mTxtJoin'", TextView.class);
    view7f090454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rankingd_txt_quite, "method 'onClick'");
    view7f09045c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RankingDetailActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so touching them from a late callback raises
    // NullPointerException.
    target.mImgCover = null;
    target.mTxtRankingTitle = null;
    target.mTxtRankingUser = null;
    target.mTxtPrice = null;
    target.mTxtProject = null;
    target.mTxtGist = null;
    target.mTxtStandardTime = null;
    target.mGroupMyJoin = null;
    target.mTxtJoinTime = null;
    target.mTxtJoinNum = null;
    target.mRecyclerUser = null;
    target.mTxtRemark = null;
    target.mTxtInvite = null;
    target.mTxtJoin = null;

    // Detaching the listeners stops the views from keeping the target reachable.
    view7f090453.setOnClickListener(null);
    view7f090453 = null;
    view7f090454.setOnClickListener(null);
    view7f090454 = null;
    view7f09045c.setOnClickListener(null);
    view7f09045c = null;

    super.unbind();
  }
}
