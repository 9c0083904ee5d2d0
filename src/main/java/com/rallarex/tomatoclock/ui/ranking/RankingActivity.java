/*
 * Shows a team's ranking screen: it reads the team id, asks the presenter for the monthly list and
 * switches between monthly and total lists through the radio group. Each list response fills the
 * header with the user's own rank, day count and avatar, and stores the models that later taps
 * need, so the calendar dialog does nothing until a first response has arrived. Tapping an avatar
 * in monthly mode requests that user's daily records, which are laid onto the days from the start
 * day, or the 1st, up to today. Sharing sends an invitation link for the team to WeChat chat or
 * moments.
 */
package com.rallarex.tomatoclock.ui.ranking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.RankingContract;
import com.rallarex.tomatoclock.model.ranking.JoinUserModel;
import com.rallarex.tomatoclock.model.ranking.OtherRaningDataModel;
import com.rallarex.tomatoclock.model.ranking.RankingListModel;
import com.rallarex.tomatoclock.presenter.RankingPresenter;
import com.rallarex.tomatoclock.tool.JumpActivityTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.WXShareTool;
import com.rallarex.tomatoclock.ui.ranking.adapter.RankingUserAdapter;
import com.rallarex.tomatoclock.widget.dialog.RankingCalendarDialog;
import com.rallarex.tomatoclock.widget.dialog.ShareDialog;
import com.rallarex.tomatoclock.widget.dialog.UserRankDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Description: 赛排行榜
 */
public class RankingActivity extends RxBaseActivity<RankingPresenter> implements RankingContract.IView {


    @BindView(R.id.ranking_rbtn_month)
    RadioButton mRbMonth;

    @BindView(R.id.ranking_rbtn_total)
    RadioButton mRbTotal;

    @BindView(R.id.ranking_rg)
    RadioGroup mRGTop;

    @BindView(R.id.ranking_txt_rankingtitle)
    TextView mImgRankingTitle;
    @BindView(R.id.ranking_txt_jointime)
    TextView mImgJoinTime;
    @BindView(R.id.ranking_img_userhead)
    ImageView mImgUserHead;
    @BindView(R.id.ranking_txt_rankingnum)
    TextView mImgRankingNum;
    @BindView(R.id.ranking_txt_daynum)
    TextView mImgDayNum;

    @BindView(R.id.ranking_recycler)
    RecyclerView mRecycler;

    ShareDialog shareDialog;

    UserRankDialog userRankDialog;
    RankingCalendarDialog calendarDialog;

    /**
     * Current year and month as "yyyy/MM", shown in the header in monthly mode and used in the
     * per-user dialog title.
     */
    String monthDate;

    RankingUserAdapter userAdapter;

    /**
     * Days of the current month from today down to the start day, newest first; built on the first
     * list response and used to order the per-user records.
     */
    List<Integer> monthDays;


    /**
     * Tracks the checked radio button; starts true because the first request asks for the month
     * list, and the avatar tap handler reads it to ignore taps on the total list.
     */
    private boolean isMonth = true;

    /**
     * 当前用户的排行信息
     */
    JoinUserModel userModel;

    /**
     * 排行榜信息
     */
    RankingListModel rankingModel;

    /**
     * 他人数据记录情况：Hashmap
     * <p>
     * Key：1号-31号 ;   Value：数据源 ；
     */
    HashMap<Integer, OtherRaningDataModel> hashMap;

    /**
     * 个人日期统计完整记录
     */
    List<OtherRaningDataModel> showList;

    /**
     * 当前选中的类型：
     * focus 专注
     * sleep 睡眠
     * leavephone 不看手机
     */
    String rankingDateType = "";

    /**
     * Read from the launching intent's "teamId" extra; every presenter call and the share link use
     * it.
     */
    String teamId;


    private Bitmap shareBitmap;

    @Override
    protected void initParams() {
        teamId = getIntent().getStringExtra("teamId");

        shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ranking_shareimg);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new RankingUserAdapter();
        mRecycler.setAdapter(userAdapter);

        userRankDialog = new UserRankDialog(this);

        monthDate = DateTime.now().toString("yyyy/MM");
        mImgJoinTime.setText(monthDate);


        // Loads the month list up front, matching the initial value of isMonth; later loads come
        // from the radio group listener below.
        mPresenter.getRankingList(teamId, "month");
        mRbMonth.setTypeface(Typeface.DEFAULT_BOLD);

        mRGTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.ranking_rbtn_month:
                        isMonth = true;
                        mPresenter.getRankingList(teamId, "month");
                        mRbMonth.setTypeface(Typeface.DEFAULT_BOLD);
                        mRbTotal.setTypeface(Typeface.DEFAULT);
                        break;
                    case R.id.ranking_rbtn_total:
                        isMonth = false;
                        mPresenter.getRankingList(teamId, "total");
                        mRbMonth.setTypeface(Typeface.DEFAULT);
                        mRbTotal.setTypeface(Typeface.DEFAULT_BOLD);
                        break;
                }
            }
        });

        userAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Avatar taps are ignored on the total list. The dialog header is filled now, but
                // the dialog is shown only when the presenter returns that user's records.
                if (!isMonth) return;
                JoinUserModel user = (JoinUserModel) userAdapter.getData().get(position);
                if (view.getId() == R.id.item_rankinguser_img_head) {
                    mPresenter.getRankingFoucusDatailByUid(teamId, user.getU_id());
                    userRankDialog.setUserDate(user.getHeadimgurl(), user.getNickname(), monthDate + " " + getSelectProjectName(rankingDateType) + "数据");
                }
            }
        });


        // Inflated without a parent, since the adapter attaches it itself as a footer.
        View foot = LayoutInflater.from(this).inflate(R.layout.footview_ranking, null);
        userAdapter.addFooterView(foot);
    }


    @OnClick({R.id.ranking_txt_daynum_desc, R.id.ranking_txt_daynum,
            R.id.ranking_img_calendar, R.id.ranking_img_share, R.id.ranking_txt_ranking})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ranking_txt_ranking:
                JumpActivityTool.startRankingDetailActivity(this, teamId);
                break;
            case R.id.ranking_img_calendar:
            case R.id.ranking_txt_daynum:
            case R.id.ranking_txt_daynum_desc:
                // Both models come from a list response; until one has arrived these taps do
                // nothing.
                if (userModel == null || rankingModel == null) break;
                // The dialog is built once, so its day count, project name and time limit are the
                // values current at the first tap; later taps reuse it.
                if (calendarDialog == null) {
                    calendarDialog = new RankingCalendarDialog(this, userModel.getDay(), getSelectProjectName(rankingDateType), getMinutes(rankingModel.getTeam().getRange_limit()));
                    calendarDialog.setOnChangeListener(new RankingCalendarDialog.OnChangeListener() {
                        @Override
                        public void onMonthChange(String date) {
                            // Each month the user moves to triggers a calendar request; its result
                            // arrives in getRankingCalendarDataSuccess.
                            mPresenter.getRankingCalendarData(teamId, date);
                        }
                    });
                }
                calendarDialog.show();
                break;

            case R.id.ranking_img_share:
                // Created on first tap and reused; chat sharing passes true and moments sharing
                // passes false.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                    shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
                        @Override
                        public void onShareWx() {
                            share(true);
                        }

                        @Override
                        public void onShareWxMoment() {
                            share(false);
                        }
                    });
                }
                shareDialog.show();
                break;
        }
    }

    /**
     * Parses the team's limit string as whole minutes; a non-numeric value throws
     * NumberFormatException.
     */
    private String getMinutes(String limit) {
        int time = Integer.parseInt(limit);
        return getMinutes(time);
    }

    /**
     * Formats minutes as text: up to 60 stays in minutes (60 gives "60分钟"), larger values split
     * into hours and minutes, so 90 gives "1小时30分钟" and 120 gives "2小时00分钟".
     */
    private String getMinutes(int limit) {
        if (limit <= 60) {
            return limit + "分钟";
        } else {
            int hour = limit / 60;
            int minute = limit % 60;
            if (minute == 0) {
                return hour + "小时00分钟";
            } else {
                return hour + "小时" + minute + "分钟";
            }
        }


    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void inject() {
        DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(GlobalAppComponent.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void getRankingListSuccess(RankingListModel model) {
        // Replaces the whole list on each load, whether monthly or total.
        userAdapter.setList(model.getList());

        rankingModel = model;


        userModel = model.getMy();
        Glide.with(getContext()).load(userModel.getHeadimgurl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mImgUserHead);

        // The day list depends only on the team's start date and today, so it is built on the
        // first response only.
        if (monthDays == null) getJoinDayListByMonth(model.getTeam().getAudit_time());
        mImgRankingTitle.setText(model.getTeam().getTitle());
        if (isMonth) {
            mImgJoinTime.setText(monthDate);
        } else {
            mImgJoinTime.setText("自" + model.getTeam().getAudit_time() + "开始统计数据");
        }
        mImgRankingNum.setText(userModel.getKrange());

        // A rank of "0" is shown as "-" instead of the number.
        if (TextUtils.equals(userModel.getKrange(), "0")) {
            mImgRankingNum.setText("-");
        }
        mImgDayNum.setText(userModel.getDay());
        // Stored last; the avatar tap and the calendar dialog read it to name the project, and
        // before the first response it is empty, which yields an empty name.
        rankingDateType = model.getTeam().getRange_item();
    }

    @Override
    public void getRankingFoucusDatailByUidSuccess(List<OtherRaningDataModel> dataSource) {
        if (dataSource != null) {
            // Each response rebuilds the map, keyed by the day of month parsed from "yyyy-MM-dd";
            // two records on the same day keep the later one.
            hashMap = new HashMap<>();

            for (int i = 0; i < dataSource.size(); i++) {
                OtherRaningDataModel mm = dataSource.get(i);
                DateTimeFormatter dateTime1 = DateTimeFormat.forPattern("yyyy-MM-dd");
                DateTime time = dateTime1.parseDateTime(mm.getDate());
                int day = time.getDayOfMonth();
                hashMap.put(day, mm);
            }

        }

        // The list object is reused across calls and cleared, so the dialog receives the same
        // instance each time.
        if (showList == null) {
            showList = new ArrayList<>();
        }
        showList.clear();
        // Records are laid onto monthDays in its order, newest day first; days with no record get
        // an empty model, and each entry gets its day number as a string, so days [15, 14] with a
        // record only for the 14th give an empty 15 entry, then the 14 record.
        if (monthDays != null) {
            for (int i = 0; i < monthDays.size(); i++) {
                int day = monthDays.get(i);
                OtherRaningDataModel model = hashMap.get(day);
                if (model == null) {
                    model = new OtherRaningDataModel();
                }
                model.setDay(day + "");
                showList.add(model);
            }
        }

        userRankDialog.show();
        userRankDialog.setData(showList);

    }

    @Override
    public void getRankingCalendarDataSuccess(List<String> list) {
        // Adds the dates returned for the month the calendar dialog asked for.
        calendarDialog.addDate(list);
    }

    /**
     * Lists days from today back to the start day: the team's start day if it falls in the current
     * month, otherwise the 1st. A start on the 10th of this month with today the 15th gives [15,
     * 14, 13, 12, 11, 10]; a start in an earlier month with today the 3rd gives [3, 2, 1].
     */
    private void getJoinDayListByMonth(String startDate) {
        monthDays = new ArrayList<>();
        DateTimeFormatter dateTime1 = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime joinDate = dateTime1.parseDateTime(startDate);
        DateTime dateTime = DateTime.now();
        int startDay = 0;

        if (TextUtils.equals(joinDate.toString("yyyy-MM"), dateTime.toString("yyyy-MM"))) {
            startDay = joinDate.getDayOfMonth();
        } else {
            startDay = 1;
        }
        int endDay = dateTime.getDayOfMonth();
        for (int i = endDay; i >= startDay; i--) {
            monthDays.add(i);
        }
    }


    /**
     * Roll changes only the day field and wraps within the month, so rolling back from the 1st of
     * a February in a common year lands on 28.
     */
    public int getCurrentMonthLastDay() {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * @param selectType focus/sleep/leavephone
     * @return 项目名称：专注/睡眠/不看手机
     */
    private String getSelectProjectName(String selectType) {
        if (TextUtils.equals(selectType, "focus")) {
            return "专注";
        } else if (TextUtils.equals(selectType, "sleep")) {
            return "睡眠";
        } else if (TextUtils.equals(selectType, "leavephone")) {
            return "不看手机";
        }
        return "";
    }

    /**
     * Builds the invitation from the stored nickname and the title currently shown, linking to the
     * team's match page; wxFriend true targets a chat and false targets moments.
     */
    private void share(boolean wxFriend) {
        WXShareTool.shareUrl(this,
                MkvTool.getUserNikename() + "邀请你一起加入" + mImgRankingTitle.getText().toString(),
                "自律即自由，和小伙伴一起专注、进阶！",
                "http://todo.example/web/tomato/match/#/?teamId=" + teamId, wxFriend, shareBitmap);
    }
}
