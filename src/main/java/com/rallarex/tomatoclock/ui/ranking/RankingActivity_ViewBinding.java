/*
 * Connects RankingActivity's annotated fields to the views of its layout and routes clicks on five
 * views to its OnClick method. The constructor looks up each view by id, casting it to the field's
 * type, and keeps the clickable views so that unbind can detach their listeners; unbind then
 * clears the fields and hands over to the base binding. Binding must happen after the content view
 * is set, since each lookup is required to find its view, and unbind may run only once.
 */
package com.rallarex.tomatoclock.ui.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class RankingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RankingActivity target;

  private View viewDaynum;

  private View viewCalendar;

  private View viewDaynumDesc;

  private View viewRanking;

  private View viewShare;

  public RankingActivity_ViewBinding(RankingActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRGTop = Utils.findRequiredViewAsType(source, R.id.ranking_rg, "field 'mRGTop'", RadioGroup.class);
    target.mRbMonth = Utils.findRequiredViewAsType(source, R.id.ranking_rbtn_month, "field 'mRbMonth'", RadioButton.class);
    target.mRbTotal = Utils.findRequiredViewAsType(source, R.id.ranking_rbtn_total, "field 'mRbTotal'", RadioButton.class);
    target.mImgRankingTitle = Utils.findRequiredViewAsType(source, R.id.ranking_txt_rankingtitle, "field 'mImgRankingTitle'", TextView.class);
    target.mImgJoinTime = Utils.findRequiredViewAsType(source, R.id.ranking_txt_jointime, "field 'mImgJoinTime'", TextView.class);
    target.mImgUserHead = Utils.findRequiredViewAsType(source, R.id.ranking_img_userhead, "field 'mImgUserHead'", ImageView.class);
    target.mImgRankingNum = Utils.findRequiredViewAsType(source, R.id.ranking_txt_rankingnum, "field 'mImgRankingNum'", TextView.class);
    // The day-count text is both a bound field and a click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ranking_txt_daynum, "field 'mImgDayNum' and method 'OnClick'");
    target.mImgDayNum = Utils.castView(view, R.id.ranking_txt_daynum, "field 'mImgDayNum'", TextView.class);
    viewDaynum = view;
    // A debouncing listener ignores a second click arriving right after the first, so a quick
    // double tap opens a dialog or screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.ranking_recycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ranking_img_calendar, "method 'OnClick'");
    viewCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ranking_txt_daynum_desc, "method 'OnClick'");
    viewDaynumDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ranking_txt_ranking, "method 'OnClick'");
    viewRanking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ranking_img_share, "method 'OnClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRGTop = null;
    target.mRbMonth = null;
    target.mRbTotal = null;
    target.mImgRankingTitle = null;
    target.mImgJoinTime = null;
    target.mImgUserHead = null;
    target.mImgRankingNum = null;
    target.mImgDayNum = null;
    target.mRecycler = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    viewDaynum.setOnClickListener(null);
    viewDaynum = null;
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewDaynumDesc.setOnClickListener(null);
    viewDaynumDesc = null;
    viewRanking.setOnClickListener(null);
    viewRanking = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    // The base binding releases its own bindings last.
    super.unbind();
  }
}
