/*
 * Shows one day's statistics in a bottom dialog: a ViewPager2 with three indicator views and a
 * tomato count label. Call setSelectDateMillis, and optionally setTargetInfo, before showing,
 * because onCreate uses those fields to set the title and run setData. setData queries the
 * database on a background executor and then fills or updates the pager adapter on the UI thread.
 * Calling setSelectDateMillis after creation refreshes the title and runs the queries again, and
 * each page change updates the indicators through setSelect.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.model.CountModel;
import com.rallarex.tomatoclock.model.TargetModel;
import com.rallarex.tomatoclock.tool.AppExecutors;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.adapter.StatisticsDialogAdapter;

import java.util.List;

public class StatisticDayDialog extends Dialog {


    private TextView tvTitle;

    private TextView tvEatTomatoCount;

    private View vSelected0, vSelected1, vSelected2;

    private ViewPager2 pager;

    private StatisticsDialogAdapter statisticsDialogAdapter;

    /**
     * Filled with the display size in initWindow; it stays 0,0 if the window or its WindowManager
     * is null.
     */
    protected Point screenPoint;

    private final Activity activity;
    private final DBSelectTool selectTool;

    /**
     * The title text, for example "yyyy年MM月dd日"; onCreate shows it if it was set earlier.
     */
    private String mTitle;
    /**
     * Day key in "yyyy-MM-dd" form, passed to every query in setData.
     */
    private String mSelectDay;
    /**
     * Passed to the adapter each time setData delivers results, so a new value only shows after
     * the next load.
     */
    private String mTargetInfo;

    public StatisticDayDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        this.screenPoint = new Point();
        // One query helper per dialog, built with the activity as its context.
        selectTool = new DBSelectTool(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, and the view is passed to initView so the lookups search this
        // tree.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_statistics_day, null);
        setContentView(view);
        initWindow();
        initView(view);
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_dialog_date);
        if (tvTitle != null) {
            tvTitle.setText(mTitle);
        }
        tvEatTomatoCount = view.findViewById(R.id.tv_dialog_eat_tomato);
        vSelected0 = view.findViewById(R.id.v_dialog_selected_0);
        vSelected1 = view.findViewById(R.id.v_dialog_selected_1);
        vSelected2 = view.findViewById(R.id.v_dialog_selected_2);
        pager = view.findViewById(R.id.pager_statistics);
        // Each page change runs setSelect so the indicators follow the visible page.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }
        });

        // First load. Later loads come only from setSelectDateMillis once the views exist.
        setData();
    }

    private void setData() {
        // All queries run off the main thread. Views are touched only inside the runOnUiThread
        // block below.
        AppExecutors.getInstance().networkIO().execute(() -> {
            List oneDatas = selectTool.selectEventFocusDateByDay(mSelectDay);
            List twoDatas = selectTool.selectTomatoChildPauseDateByday(mSelectDay);
            TargetModel model = selectTool.selectFocusTargetMinutes(mSelectDay);
            // With no target stored for that day, it falls back to the app-wide attention minutes.
            if (model == null) {
                model = new TargetModel();
                model.setTargetMinutes(MkvTool.getAppAttentionMinute());
            }
            CountModel totalEvent = selectTool.selectEventNumberByDayDate(mSelectDay);
            // The same count query runs with argument 1 here and 2 below, which feed the tomato
            // and small-tomato figures.
            CountModel totalTomato = selectTool.selectTomatoNumberByDayDate(mSelectDay, 1);
            CountModel focusTime = selectTool.selectFocusTimeByDay(mSelectDay);
            CountModel totalPause = selectTool.selectPauseNumberByDayDate(mSelectDay);
            CountModel totalSmallTomato = selectTool.selectTomatoNumberByDayDate(mSelectDay, 2);
            String event = String.valueOf(totalEvent.getDuration());
            String tomato = String.valueOf(totalTomato.getDuration());
            String focus = String.valueOf(focusTime.getDuration());
            String pause = String.valueOf(totalPause.getDuration());
            String smallTomato = String.valueOf(totalSmallTomato.getDuration());
            // Target minutes times 60 gives seconds, the unit setFocusTargetS expects; for
            // example, 25 minutes becomes 1500.
            int focusTotalMinute = model.getTargetMinutes() * 60;
            // The final locals captured here are handed to the UI thread, where the adapter and
            // label are updated.
            activity.runOnUiThread(() -> {
                tvEatTomatoCount.setText(activity.getString(R.string.total_eat_tamato_count, totalTomato.getDuration()));
                // The first load creates the adapter and attaches it to the pager. Later loads
                // reuse the same adapter, so the pager is not given a new one.
                if (statisticsDialogAdapter == null) {
                    statisticsDialogAdapter = new StatisticsDialogAdapter(activity, oneDatas);
                    statisticsDialogAdapter.setFocusTargetS(focusTotalMinute);
                    statisticsDialogAdapter.setTargetInfo(mTargetInfo);
                    pager.setAdapter(statisticsDialogAdapter);
                } else {
                    statisticsDialogAdapter.setFocusTargetS(focusTotalMinute);
                    statisticsDialogAdapter.setTargetInfo(mTargetInfo);
                    statisticsDialogAdapter.setTwoDatas(oneDatas);
                }
                // Both branches end by pushing the counts for the first page and the two lists for
                // the second page.
                statisticsDialogAdapter.setOnePageData(event, tomato, focus, pause, smallTomato);
                statisticsDialogAdapter.setTwoPageData(oneDatas, twoDatas);
                statisticsDialogAdapter.setTwoPageData(oneDatas, twoDatas);
            });
        });

    }

    /**
     * Hides all three indicators and the tomato count, then shows only the ones for the current
     * page. The count appears only on page 2, and any other position leaves everything hidden.
     */
    private void setSelect(int postion) {
        vSelected0.setVisibility(View.GONE);
        vSelected1.setVisibility(View.GONE);
        vSelected2.setVisibility(View.GONE);
        tvEatTomatoCount.setVisibility(View.GONE);
        if (postion == 0) {
            vSelected0.setVisibility(View.VISIBLE);
        } else if (postion == 1) {
            vSelected1.setVisibility(View.VISIBLE);
        } else if (postion == 2) {
            tvEatTomatoCount.setVisibility(View.VISIBLE);
            vSelected2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Anchors the window at the bottom, dims the area behind it to 0.6, makes its background
     * transparent and reads the display width into screenPoint.
     */
    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            window.setDimAmount(0.6f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager windowManager = window.getWindowManager();
            if (windowManager != null) {
                // Without a WindowManager, screenPoint stays 0,0.
                windowManager.getDefaultDisplay().getSize(screenPoint);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = screenPoint.x;
        }
    }

    /**
     * Builds the query key and the title from the same instant. Before onCreate, tvTitle is null,
     * so the values are only stored. After onCreate, the title is updated at once and the day is
     * loaded again.
     */
    public void setSelectDateMillis(long mSelectDateMillis) {
        this.mSelectDay = DateTool.getInstance().formatDate(mSelectDateMillis, "yyyy-MM-dd");
        this.mTitle = DateTool.getInstance().formatDate(mSelectDateMillis, "yyyy年MM月dd日");
        if (tvTitle != null) {
            tvTitle.setText(mTitle);
            setData();
        }
    }

    /**
     * Only stores the text; setData reads it when it next posts results.
     */
    public void setTargetInfo(String mTargetInfo) {
        this.mTargetInfo = mTargetInfo;
    }
}
