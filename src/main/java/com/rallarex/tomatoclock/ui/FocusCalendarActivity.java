/*
 * Shows a scrollable, month-by-month focus calendar and opens a statistics dialog for a tapped
 * day, chosen by the selected tab. initParams wires the four tab buttons, the back and today
 * buttons and a vertical RecyclerView, then calls initDatas. initDatas builds two list items per
 * month, July 2021 through December 2079, on a background executor and hands them to setAdapter on
 * the UI thread. setAdapter creates the CalendarAdapter once, scrolls near the current month and
 * installs the click handler; later tab taps reuse that adapter with the new show type.
 * smoothMoveToPosition and the scroll listener share mToPosition and mShouldScroll to finish long
 * jumps in two stages.
 */
package com.rallarex.tomatoclock.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.FocusTomatoModel;
import com.rallarex.tomatoclock.tool.AppExecutors;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.ui.adapter.CalendarAdapter;
import com.rallarex.tomatoclock.widget.dialog.NotFocusStatisticsDialog;
import com.rallarex.tomatoclock.widget.dialog.StatisticDayDialog;
import com.rallarex.tomatoclock.widget.dialog.StatisticsAllDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 功能：用于展示专注统计的日历图形界面
 */
public class FocusCalendarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Show-type codes held in mShowType and passed to CalendarAdapter.setShowType and
     * NotFocusStatisticsDialog; onClick maps each tab to one of them.
     */
    public static int TYPE_ALL = 0;   //显示所有控件
    public static int TYPE_FOCUS = 1;   //只显示专注
    public static int TYPE_SLEEP = 2;   //只显示休息
    public static int TYPE_NOPHONE = 3;   //只显示离开手机
    /**
     * Replaced with 2021 in initDatas, together with minMonth, before any position is computed;
     * getCurrentDayPosition depends on both values.
     */
    private int MIN_YEAR = 1980;
    private int minMonth;
    private TextView tvCalendarAll;
    private TextView tvCalendarFocus;
    private TextView tvCalendarSleep;
    private TextView tvCalendarNoPhone;
    /**
     * Set by getCurrentDayPosition in setAdapter; the first scroll and the today button both
     * target the item just before it.
     */
    private int currentDayPosition;

    private int mShowType = TYPE_ALL;

    private StatisticsAllDialog statisticsAllDialog;

    private NotFocusStatisticsDialog notFocusStatisticsDialog;

    private StatisticDayDialog statisticDayDialog;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_focus_calendar;
    }

    @Override
    protected void initParams() {

        tvCalendarAll = findViewById(R.id.tv_calendar_all);
        tvCalendarFocus = findViewById(R.id.tv_calendar_focus);
        tvCalendarSleep = findViewById(R.id.tv_calendar_sleep);
        tvCalendarNoPhone = findViewById(R.id.tv_calendar_no_phone);

        tvCalendarAll.setOnClickListener(this);
        tvCalendarFocus.setOnClickListener(this);
        tvCalendarSleep.setOnClickListener(this);
        tvCalendarNoPhone.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_back_today).setOnClickListener(this);

        tvCalendarAll.setSelected(true);

        recyclerCalendar = findViewById(R.id.recycler_calendar);
        recyclerCalendar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Completes a two-stage jump: when smoothMoveToPosition first had to scroll a far target
        // into view, the next scroll-state change clears the flag and calls it again so the target
        // can be aligned to the top.
        recyclerCalendar.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(recyclerCalendar, mToPosition);
                }
            }
        });
        initDatas();
    }

    private void initDatas() {
        List<FocusTomatoModel> focusTomatoModelList = new ArrayList<>();

        MIN_YEAR = 2021;
        minMonth = 7;

        // The list is filled off the UI thread and handed to setAdapter through runOnUiThread only
        // after both loops end, so the adapter never receives a partly built list.
        AppExecutors.getInstance().networkIO().execute(() -> {
            // MIN_YEAR + 58 is 2079, and the first year starts at minMonth: 6 + 58 * 12 = 702
            // months, giving 1404 items.
            for (int year = MIN_YEAR; year <= (MIN_YEAR + 58); year++) {
                int start = 1;
                if (year == MIN_YEAR) {
                    start = minMonth;
                }
                for (int month = start; month <= 12; month++) {
                    // Each month adds a type-1 header followed by a type-2 item carrying the day
                    // count, so month k, counting July 2021 as 0, sits at indexes 2k and 2k+1.
                    FocusTomatoModel focusTomatoModel0 = new FocusTomatoModel(1, String.valueOf(month), year, month, 0);
                    if (month == 1) {
                        focusTomatoModel0.setGroupStart(true);
                    } else {
                        focusTomatoModel0.setGroupStart(false);
                    }
                    focusTomatoModelList.add(focusTomatoModel0);
                    //获取当月天数
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month - 1);
                    // Setting the day to 1 keeps the date inside the target month, so
                    // getActualMaximum reports that month's length (for example 29 for February
                    // 2024) and cannot roll over from a day such as the 31st.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    int maximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    FocusTomatoModel focusTomatoModel1 = new FocusTomatoModel(2, String.valueOf(maximum), year, month, maximum);
                    // December closes a year group, just as January opens one.
                    focusTomatoModel1.setGroupEnd(month == 12);
                    focusTomatoModelList.add(focusTomatoModel1);
                }
            }


            runOnUiThread(() -> setAdapter(focusTomatoModelList));
        });
    }

    private void setAdapter(List<FocusTomatoModel> focusTomatoModelList) {
        // Only the first call builds the adapter and the click listener; later calls from
        // setSelected take the else branch and refresh the existing adapter.
        if (memoryAdapter == null) {
            memoryAdapter = new CalendarAdapter(this, focusTomatoModelList);
            memoryAdapter.setShowType(mShowType);
            recyclerCalendar.setAdapter(memoryAdapter);
            //滚动到当前日期的前一个位置
            currentDayPosition = getCurrentDayPosition();
            // Worked example: in March 2024 the position is 63, so this scrolls to 62, the header
            // item of February 2024.
            recyclerCalendar.scrollToPosition(currentDayPosition - 1);
            // The listener reads mShowType at tap time, so switching tabs changes which dialog
            // opens without reinstalling the listener; each dialog is created once, on first need,
            // and then reused.
            memoryAdapter.setOnCalendarClickListener(calendar -> {
                //控制显示弹窗
                if (mShowType == TYPE_ALL) {
                    //全部
                    List<com.haibin.calendarview.Calendar.Scheme> schemes1 = calendar.getSchemes();
                    ArrayList dialyStats = null;
                    if ((schemes1 != null) && (schemes1.size() > 0)) {
                        // The first scheme's attached object is treated as an ArrayList of daily
                        // stats; when there are no schemes, the dialog receives null.
                        dialyStats = (ArrayList) schemes1.get(0).getObj();
                    }
                    if (statisticsAllDialog == null) {
                        statisticsAllDialog = new StatisticsAllDialog(this);
                    }
                    statisticsAllDialog.setDatas(calendar.getTimeInMillis(), dialyStats);
                    statisticsAllDialog.show();
                    return;

                } else if (mShowType == TYPE_FOCUS) {

                    //专注
                    if (statisticDayDialog == null) {
                        statisticDayDialog = new StatisticDayDialog(this);
                    }
                    String scheme = calendar.getScheme();
                    // The scheme needs at least two space-separated tokens, and the second one is
                    // passed on: scheme "a b" gives targetInfo "b". Otherwise the tap is ignored,
                    // after the dialog has already been created.
                    if (scheme == null || scheme.split(" ").length < 2) {
                        return;
                    }
                    LogTool.e("scheme", scheme);
                    String targetInfo = scheme.split(" ")[1];
                    //dialog 调出 (the day and target are set first: its first load reads them)
                    statisticDayDialog.setTargetInfo(targetInfo);
                    statisticDayDialog.setSelectDateMillis(calendar.getTimeInMillis());
                    statisticDayDialog.show();

                } else {
                    // 休息与离开手机

                    if (notFocusStatisticsDialog == null) {

                        notFocusStatisticsDialog = new NotFocusStatisticsDialog(FocusCalendarActivity.this);
                    }
                    String scheme = calendar.getScheme();
                    if (scheme == null || scheme.split(" ").length < 2) {
                        return;
                    }
                    LogTool.e("scheme", scheme);
                    String leaveInfo = scheme.split(" ")[1];
                    //dialog 调出
                    notFocusStatisticsDialog.show();
                    notFocusStatisticsDialog.setSelectDateMillis(calendar.getTimeInMillis(), mShowType);
                    notFocusStatisticsDialog.setTargetInfo(leaveInfo);
                    notFocusStatisticsDialog.setShowType(mShowType);
                }
            });
        } else {
            memoryAdapter.setShowType(mShowType);
            memoryAdapter.clearScheme();
            // When called from setSelected, this is the adapter's own list handed back, so nothing
            // is rebuilt; only the show type and the schemes change.
            memoryAdapter.setDatas(focusTomatoModelList);
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_back_today:
                //返回今天
                smoothMoveToPosition(recyclerCalendar, currentDayPosition - 1);
                break;
            case R.id.tv_calendar_all:
                // Each tab only records its show type here; setSelected then reapplies it to the
                // adapter.
                mShowType = TYPE_ALL;
                setSelected(tvCalendarAll);
                break;
            case R.id.tv_calendar_focus:
                mShowType = TYPE_FOCUS;
                setSelected(tvCalendarFocus);
                break;
            case R.id.tv_calendar_sleep:
                mShowType = TYPE_SLEEP;
                setSelected(tvCalendarSleep);
                break;
            case R.id.tv_calendar_no_phone:
                mShowType = TYPE_NOPHONE;
                setSelected(tvCalendarNoPhone);
                break;
            default:
                break;
        }
    }

    /**
     * 设置当前按钮选择样式
     *
     * @param view
     */
    private void setSelected(TextView view) {
        tvCalendarAll.setSelected(false);
        tvCalendarFocus.setSelected(false);
        tvCalendarSleep.setSelected(false);
        tvCalendarNoPhone.setSelected(false);
        view.setSelected(true);
        //设置数据
        if (memoryAdapter != null) {
            setAdapter(memoryAdapter.getDatas());
        }
    }

    /**
     * 指定位置滚动到顶部
     *
     * @param mRecyclerView 对应控件
     * @param n             相对屏幕顶部编号
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int n) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // There are three cases, based on the visible range. A target above it is simply scrolled
        // to. A target inside it is scrolled by its child's top offset so it lands at the top:
        // with first 10, last 20 and n 15, it scrolls by child 5's top. A target below it is first
        // scrolled into view and finished later by the scroll listener.
        if (n < firstItem) {
            // 如果跳转位置在第一个可见位置之前，就smoothScrollToPosition可以直接跳转
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // 跳转位置在第一个可见位置之后，最后一个可见项之前
            int movePosition = n - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                // smoothScrollBy来滑动到指定位置
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            // 再通过onScrollStateChanged控制再次调用当前smoothMoveToPosition方法
            mRecyclerView.smoothScrollToPosition(n);
            mToPosition = n;
            mShouldScroll = true;
        }

    }

    /**
     * Hold the pending second-stage target and the flag that makes the scroll listener call
     * smoothMoveToPosition once more; the listener resets the flag before that call.
     */
    private int mToPosition;
    private boolean mShouldScroll;
    private CalendarAdapter memoryAdapter;
    private RecyclerView recyclerCalendar;

    private int getCurrentDayPosition() {
        Calendar instance = DateTool.getInstance().getTodayDate();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        LogTool.e("getCurrentDayPosition_month", month + "");

        // Counts months since minMonth of MIN_YEAR, doubles the count for two items per month and
        // subtracts 1, landing on the day-count item of the previous month; July 2021 gives -1.
        return ((year - MIN_YEAR) * 12 + (month - minMonth)) * 2 - 1;
    }
}
