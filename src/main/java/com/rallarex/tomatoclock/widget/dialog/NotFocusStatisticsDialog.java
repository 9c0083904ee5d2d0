/*
 * Bottom dialog that shows one day's sleep or away-from-phone records, the total time, the target
 * and the percent of the target reached. Callers give the day and show type through
 * setSelectDateMillis and the target through setTargetInfo. Values given before onCreate wait in
 * fields, and initView applies them and then calls setData. After creation, setSelectDateMillis
 * reloads at once. setData, and setTargetInfo when the target is zero, run DBSelectTool queries on
 * the networkIO executor and post the view changes back to the UI thread. initWindow fills
 * screenPoint, and the content height is scaled from it.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.LeavePhoneTb;
import com.rallarex.tomatoclock.db.entity.SleepTb;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.model.TargetModel;
import com.rallarex.tomatoclock.tool.AppExecutors;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.FocusCalendarActivity;

import java.util.ArrayList;
import java.util.List;

public class NotFocusStatisticsDialog extends Dialog {
    private Activity activity;
    /**
     * Screen size in pixels, filled by initWindow. Its x becomes the window width and its y scales
     * the content height. It stays 0,0 if the window manager is null.
     */
    protected Point screenPoint;
    private WindowManager.LayoutParams attributes;
    private RecyclerView recyclerView;
    private String mSelectDay;
    private String mTitle;
    /**
     * These three strings are kept in fields so that values worked out before onCreate can still
     * be shown by initView.
     */
    private String totalTime;//总时长
    private String targetHour;//目标
    private String targetPercent;//目标完成率

    private TextView tvTitle,tvTotalTime,tvTargetSeconds,tvTargetProgress;
    private ImageView dImgTarget;
    private ImageView dImgTargetP;
    private View contentView;
    /**
     * Compared with FocusCalendarActivity.TYPE_SLEEP and TYPE_NOPHONE. It picks which table
     * setData and setTargetInfo query and which icons are shown.
     */
    private int mShowType;

    private NotFocusDialogAdapter notFocusDialogAdapter;

    /**
     * Set by setTargetInfo. A zero target is replaced by 1 before the percent is divided.
     */
    int targetSeconds;//目标时长
    /**
     * The list the adapter shows. Each load fills a new one on the executor thread and swaps it in
     * on the UI thread, so the adapter's list never changes under it.
     */
    List<Object> lists = null;//当天的记录
    private DBSelectTool selectTool;//数据库查询类

    /**
     * The Activity is kept for runOnUiThread and as the adapter's context. A single DBSelectTool
     * serves every query this dialog makes.
     */
    public NotFocusStatisticsDialog(@NonNull Activity context) {
        super(context);
        activity = context;
        screenPoint = new Point();
        selectTool = new DBSelectTool(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWindow and initView, because findViewById on a Dialog
        // searches the content that has been set.
        setContentView(R.layout.dialog_not_focus);
        initWindow();
        initView();
    }

    private void initView() {
        dImgTarget = findViewById(R.id.iv_target);
        dImgTargetP = findViewById(R.id.iv_target_progress);
        contentView = findViewById(R.id.dialog_content);
        tvTitle = findViewById(R.id.tv_dialog_date);
        tvTitle.setText(mTitle);
        tvTotalTime = findViewById(R.id.tv_dialog_total_time);
        tvTotalTime.setText(totalTime);
        tvTargetSeconds = findViewById(R.id.tv_target_value);
        tvTargetSeconds.setText(targetHour);
        tvTargetProgress = findViewById(R.id.tv_target_progress_value);
        tvTargetProgress.setText(targetPercent);


        recyclerView = findViewById(R.id.recycler_dialog_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        // Runs last, because setData uses contentView and recyclerView, which are found above.
        setData();
    }

    /**
     * Queries the records for mSelectDay off the UI thread, then resizes the content and binds the
     * list on the UI thread. When the query returns nothing, the list shown is emptied, and height
     * and background keep their previous state.
     */
    private void setData() {

        // Read on the UI thread before the work is handed off. The UI-thread block below changes
        // this same object and sets it again so the new height takes effect.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        AppExecutors.getInstance().networkIO().execute(()->{
            List<Object> records = new ArrayList<>();

            // A show type other than sleep or no-phone queries nothing and binds the empty list.
            if(mShowType == FocusCalendarActivity.TYPE_SLEEP){
                List<SleepTb> sleepTbs = selectTool.selectSleepDateByDayDate(mSelectDay);
                if(sleepTbs != null && sleepTbs.size() > 0){
                    records.addAll(sleepTbs);

                    // The icon change and the list bind are separate posts from the same thread,
                    // so they run in the order they were posted.
                    activity.runOnUiThread(() -> {
                        dImgTarget.setImageResource(R.drawable.ic_target_sleep);
                        dImgTargetP.setImageResource(R.drawable.ic_target_sleep_progress);
                    });
                }else{
                    // The return stops the resize-and-bind post below from being queued.
                    activity.runOnUiThread(() -> showEmptyList(records));
                    return;
                }
            }else if(mShowType == FocusCalendarActivity.TYPE_NOPHONE){
                List<LeavePhoneTb> leavePhoneTbs = selectTool.selectLeavePhoneDataByDayDate(mSelectDay);
                if(leavePhoneTbs != null && leavePhoneTbs.size() > 0){
                    records.addAll(leavePhoneTbs);

                    activity.runOnUiThread(() -> {
                        dImgTarget.setImageResource(R.drawable.ic_target_no_phone);
                        dImgTargetP.setImageResource(R.drawable.ic_target_no_phone_progress);
                    });
                }else{
                    activity.runOnUiThread(() -> showEmptyList(records));
                    return;
                }
            }

            activity.runOnUiThread(() -> {
                lists = records;

                // More than two records switches to the taller layout. On a screen 2000 pixels
                // high that is 1018 pixels, against 694 pixels for two or fewer.
                if(lists != null && lists.size() > 2){
                    layoutParams.height = (int) (screenPoint.y * 0.509);
                    contentView.setLayoutParams(layoutParams);
                    contentView.setBackgroundResource(R.drawable.ic_dialog_long_bg);
                } else {
                    layoutParams.height = (int) (screenPoint.y * 0.347);
                    contentView.setLayoutParams(layoutParams);
                    contentView.setBackgroundResource(R.drawable.ic_dialog_not_focus_statistics_bg);
                }
                // The adapter is created once. Later loads hand it their own list through setDatas.
                if(notFocusDialogAdapter == null){
                    notFocusDialogAdapter  = new NotFocusDialogAdapter(activity,lists);
                    recyclerView.setAdapter(notFocusDialogAdapter);
                } else{
                    notFocusDialogAdapter.setDatas(lists);
                }

            });
        });
    }

    /**
     * For a day without records: the adapter shows the empty list; height and background stay.
     */
    private void showEmptyList(List<Object> records) {
        lists = records;
        if(notFocusDialogAdapter != null){
            notFocusDialogAdapter.setDatas(lists);
        }
    }

    /**
     * Puts the dialog at the bottom with the bottom-sheet animation, a 0.6 dim and a transparent
     * window background, so contentView's drawable gives the visible shape. The window width is
     * set to the screen width in the window's attribute object.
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
                Display display = windowManager.getDefaultDisplay();
                display.getSize(screenPoint);
            }
            attributes = window.getAttributes();
            attributes.width = screenPoint.x;
        }
    }

    /**
     * Before onCreate the views are null, so this only stores the type. initView does not set
     * icons; setData sets them once records load. This method does not reload data.
     */
    public void setShowType(int showType){
        this.mShowType = showType;
        //选择显示数据后更改图标
        if(dImgTarget == null){
            return;
        }
        if(mShowType == FocusCalendarActivity.TYPE_SLEEP){
            dImgTarget.setImageResource(R.drawable.ic_target_sleep);
            dImgTargetP.setImageResource(R.drawable.ic_target_sleep_progress);
        }else if(this.mShowType == FocusCalendarActivity.TYPE_NOPHONE){
            dImgTarget.setImageResource(R.drawable.ic_target_no_phone);
            dImgTargetP.setImageResource(R.drawable.ic_target_no_phone_progress);
        }
    }

    /**
     * mSelectDay in "yyyy-MM-dd" form is the key for every query, and mTitle is the header text. A
     * null tvTitle means the dialog is not created yet, and initView will apply both and load.
     */
    public void setSelectDateMillis(long millis,int showType) {
        this.mShowType = showType;
        mSelectDay = DateTool.getInstance().formatDate(millis,"yyyy-MM-dd");
        mTitle = DateTool.getInstance().formatDate(millis,"yyyy年MM月dd日");
        if(tvTitle != null){
            tvTitle.setText(mTitle);
            setData();
        }
    }



    /**
     * Expects "target-seconds" as two integers split on '-'. For example, "3600-1800" gives a
     * target of 3600, an actual of 1800 and "50". A missing second part or a non-number throws. A
     * zero target is looked up for mSelectDay, so call this after setSelectDateMillis.
     */
    public void setTargetInfo(String s){
        String[] split = s.split("-");
        targetSeconds = Integer.parseInt(split[0]);
        final int seconds = Integer.parseInt(split[1]);
        LogTool.e("seconds",seconds + " targetSeconds:" + targetSeconds);
        // The async lookup is used only for the sleep and no-phone types. Any other type falls
        // through to the direct path below.
        if(targetSeconds == 0){
            if(mShowType == FocusCalendarActivity.TYPE_SLEEP){
                AppExecutors.getInstance().networkIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        TargetModel targetModel = selectTool.selectSleepTargetMinutes(mSelectDay);
                        // Minutes to seconds, e.g. 480 gives 28800. A day with no stored target
                        // takes the app-wide setting, as in StatisticDayDialog.
                        targetSeconds = (targetModel != null ? targetModel.getTargetMinutes() : MkvTool.getAppSleepMinute()) * 60;
                        // In the sleep path the strings are worked out inside this post, so the
                        // field writes happen on the UI thread together with the setText calls.
                        tvTargetSeconds.post(new Runnable() {
                            @Override
                            public void run() {
                                totalTime = getTime(seconds);
                                targetHour = DateTool.getInstance().getHour(targetSeconds);
                                if (targetSeconds == 0){//当目标为0小时0分时，为防止除0的情况出现，这里特殊处理
                                    targetSeconds = 1;
                                }

                                float p= (float)seconds/(float)targetSeconds;
                                targetPercent = String.valueOf((int)(p*100));

                                if(tvTotalTime != null){
                                    tvTotalTime.setText(totalTime);
                                    tvTargetSeconds.setText(targetHour);
                                    tvTargetProgress.setText(targetPercent);
                                }
                            }
                        });
                    }
                });
                return;
            }else if(mShowType == FocusCalendarActivity.TYPE_NOPHONE){
                AppExecutors.getInstance().networkIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        TargetModel targetModel = selectTool.selectLeavePhoneTargetMinutes(mSelectDay);
                        // Uses the app-wide away-from-phone minute setting when the day has no
                        // stored target. Here the strings are built on the executor thread and
                        // only the setText calls are posted.
                        targetSeconds = (targetModel != null ? targetModel.getTargetMinutes() : MkvTool.getAppLeavePhoneMinute()) * 60;
                        totalTime = getTime(seconds);
                        targetHour = DateTool.getInstance().getHour(targetSeconds);
                        if (targetSeconds == 0){//当目标为0小时0分时，为防止除0的情况出现，这里特殊处理
                            targetSeconds = 1;
                        }

                        float p= (float)seconds/(float)targetSeconds;
                        targetPercent = String.valueOf((int)(p*100));

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(tvTotalTime != null){
                                    tvTotalTime.setText(totalTime);
                                    tvTargetSeconds.setText(targetHour);
                                    tvTargetProgress.setText(targetPercent);
                                }
                            }
                        });
                    }
                });
                return;
            }

        }
        // Direct path: the target is nonzero, or it is zero and the show type is neither sleep nor
        // no-phone.
        totalTime = getTime(seconds);
        targetHour = DateTool.getInstance().getHour(targetSeconds);
        if (targetSeconds == 0){//当目标为0小时0分时，为防止除0的情况出现，这里特殊处理
            targetSeconds = 1;
        }

        // The percent is cut, not rounded, and can pass 100. 5400 of 3600 gives "150". With the
        // zero target replaced by 1, 30 seconds gives "3000".
        float p= (float)seconds/(float)targetSeconds;
        targetPercent = String.valueOf((int)(p*100));

        // Before onCreate tvTotalTime is null, and the strings wait in the fields for initView.
        if(tvTotalTime != null){
            tvTotalTime.setText(totalTime);
            tvTargetSeconds.setText(targetHour);
            tvTargetProgress.setText(targetPercent);
        }
    }
    /**
     * Gives unpadded parts. 45 gives "45秒", 125 gives "2分钟5秒", and 3725 gives "1小时2分钟5秒".
     */
    private String getTime(int seconds) {
        String time = "";
        if(seconds < 60){
            time = seconds+ "秒";
        }else{
            int minute = seconds / 60;
            seconds = seconds % 60;
            if(minute < 60){
                time = minute +"分钟" +seconds+"秒";
            }else{
                int hour = minute / 60;
                minute = minute % 60;
                time = hour +"小时" +minute +"分钟"+ seconds+"秒";
            }
        }
            return time;
    }
}
