/*
 * Connects RankingMainActivity's annotated fields and click method to the views of its layout, and
 * clears them again. The constructors look up each view by id, fail if one is missing or of the
 * wrong type, store it in the activity's field, and send clicks on the create text and the
 * own-challenge card to the activity's onClick. unbind reverses this exactly once: it nulls the
 * fields and detaches both listeners, and a second call throws.
 */
package com.rallarex.tomatoclock.ui.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class RankingMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RankingMainActivity target;

  private View txtCreateView;
  private View myRankingView;

  public RankingMainActivity_ViewBinding(RankingMainActivity activity) {
    // The window's decor view is the root for every lookup below.
    this(activity, activity.getWindow().getDecorView());
  }

  public RankingMainActivity_ViewBinding(final RankingMainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.rankingm_txt_create, "field 'mTxtCreate' and method 'onClick'");
    target.mTxtCreate = Utils.castView(view, R.id.rankingm_txt_create, "field 'mTxtCreate'", TextView.class);
    txtCreateView = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
    // quick double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTxtUnjoin = Utils.findRequiredViewAsType(source, R.id.rankingm_txt_unjoin, "field 'mTxtUnjoin'", TextView.class);
    target.mImgJoinRankImg = Utils.findRequiredViewAsType(source, R.id.rankingm_img_allranking_img, "field 'mImgJoinRankImg'", ImageView.class);
    target.mTxtJoinRankName = Utils.findRequiredViewAsType(source, R.id.rankingm_txt_allranking_name, "field 'mTxtJoinRankName'", TextView.class);
    target.mTxtJoinType = Utils.findRequiredViewAsType(source, R.id.rankingm_txt_allranking_jointype, "field 'mTxtJoinType'", TextView.class);
    target.mTxtJoinNum = Utils.findRequiredViewAsType(source, R.id.rankingm_txt_allranking_joinnum, "field 'mTxtJoinNum'", TextView.class);
    target.mRecyler = Utils.findRequiredViewAsType(source, R.id.rankingm_recycler_allranking, "field 'mRecyler'", RecyclerView.class);
    // The card has no field, only the click route, so it is kept in myRankingView for unbind to
    // detach.
    view = Utils.findRequiredView(source, R.id.rankingm_view_myranking, "method 'onClick'");
    myRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RankingMainActivity target = this.target;
    // target is nulled on the first call, so this check makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtCreate = null;
    target.mTxtUnjoin = null;
    target.mImgJoinRankImg = null;
    target.mTxtJoinRankName = null;
    target.mTxtJoinType = null;
    target.mTxtJoinNum = null;
    target.mRecyler = null;

    txtCreateView.setOnClickListener(null);
    txtCreateView = null;
    myRankingView.setOnClickListener(null);
    myRankingView = null;

    super.unbind();
  }
}
