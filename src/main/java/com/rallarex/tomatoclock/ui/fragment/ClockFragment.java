/*
 * Runs a pomodoro-style focus screen. An inner CountDown timer drives focus and rest periods, a
 * ClockHandler counts paused seconds once per second, and onClick plus the gesture listener move
 * clockType between initial, focusing, paused, stopped and rest. Each session builds an EventTb
 * with one TomatosTb per focus or rest period and TomatosChildTb records for focus and pause
 * segments, which tomatoFinishClock saves through DBAddTool. ininTomatoEvent must run before
 * createNewTomato, which copies the event's uuid, and completeTomato folds each closed tomato into
 * the totals shown in the summary dialogs. An unfinished session is written to MkvTool in
 * onSaveInstanceState, and initView restores it into the paused state.
 */
package com.rallarex.tomatoclock.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.rallarex.basisframe.base.BaseFragment;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.EventTb;
import com.rallarex.tomatoclock.db.entity.TomatosChildTb;
import com.rallarex.tomatoclock.db.entity.TomatosTb;
import com.rallarex.tomatoclock.db.tool.DBAddTool;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.job.AddJobManager;
import com.rallarex.tomatoclock.model.CountModel;
import com.rallarex.tomatoclock.tool.AppExecutors;
import com.rallarex.tomatoclock.tool.AppTool;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.DensityTool;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.UUIDTool;
import com.rallarex.tomatoclock.tool.VibrateTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.setting.LabelActivity;
import com.rallarex.tomatoclock.ui.setting.SoundSettingActivity;
import com.rallarex.tomatoclock.widget.CircularProgressView;
import com.rallarex.tomatoclock.widget.ClockDialImageView;
import com.rallarex.tomatoclock.widget.ClockNumWithShadowView;
import com.rallarex.tomatoclock.widget.OnDoubleClickListener;
import com.rallarex.tomatoclock.widget.dialog.EditReasonDialog;
import com.rallarex.tomatoclock.widget.dialog.FinishedDialog;
import com.rallarex.tomatoclock.widget.dialog.PromptDialog;
import com.rallarex.tomatoclock.widget.dialog.SelectNumberDialog;
import com.rallarex.tomatoclock.widget.dialog.UnfinishedDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Fragment that keeps all session state in fields shared by the click handlers, the inner
 * CountDown and the dialogs. clockType selects which branch of onTick, onFinish, pauseFocus and
 * stopFocus runs, so every transition sets it before calling those methods.
 */
public class ClockFragment extends BaseFragment implements View.OnClickListener {
    //秒表Handler
    private ClockHandler clockHandler;
    //内部倒计时
    private CountDown timer;

    //秒表类型分类
    private int clockType = 0;
    //    初始状态
    private final int TYPE_INITIAL = 0;
    //    专注中(倒计时)
    private final int TYPE_FOCUSING = 1;
    //    暂停中(正计时)
    private final int TYPE_PAUSE = 2;
    //    用户手动关闭
    private final int TYPE_STOP = 3;
    //    休息中
    private final int TYPE_REST = 4;

    //计时总时长
    private int mClockSeconds = 15;
    //记录专注计时秒数(实际专注时长)
    private int mRecordFocusSecond;
    //短休息时长
    private int mRestSeconds = 10;

    //当前状态Layout类型
    //    垂直状态
    private final int VERTICAL = 0;
    //    水平状态
    private final int HORIZONTAL = 1;
    /**
     * Tracks which layout set is active. pauseFocus, showRestTime and showFocusUI read it to pick
     * the vertical or horizontal groups, and only setHorizontalUI and setVerticalUI change it.
     */
    private int orientation = VERTICAL;

    //    任务总时长
    private int eventTotalSeconds = 0;
    //    专注时长(净时长)
    private int eventFocusSeconds = 0;
    //    番茄个数
    private int eventTomatoNumber = 0;
    //    被打断次数
    private int eventPauseNumber = 0;
    //    休息个数
    private int eventRestNumber = 0;

    //    单个番茄内部暂停次数
    private int tomatoPauseNumber = 0;
    //    番茄暂停总时长(毫秒)
    private int tomatoPauseTotalSeconds = 0;

    //当前事件
    private EventTb eventTb;
    //当前番茄
    private TomatosTb tomatosTb;
    //番茄列表
    private List<TomatosTb> tomatosTbList;
    //子事件
    private List<TomatosChildTb> tomatosChildTbList;

    //番茄时钟开始时间
    private long tomatoStartTime;
    /**
     * Text form of tomatoStartTime, used as the begin_time of a new tomato and of focus-segment
     * child records. ininTomatoEvent, nextFocus and addTomatoChild(2) always refresh both values
     * together.
     */
    private String tomatoStartDate;
    //番茄时钟暂停时间
    private String tomatoPauseDate;
    /**
     * Millisecond time at which the current pause began. addTomatoChild(1) sets it, or after a
     * restore pauseFocus parses it from the last child record's end_time; addTomatoChild(2)
     * subtracts it to get the pause length.
     */
    private long tomatoPauseTime;
    //    标签UUID
    String labelUuid;

    /**
     * Arrow beside the dial, visible in the initial state only when the default dial skin is
     * chosen.
     */
    private ImageView ivClockArrow;
    //    未专注状态下Group
    private Group groupUnFocus;
    //    专注中Group
    private Group groupFocus;
    //    暂停中Group
    private Group groupPause;
    //    暂停中Group Horizontal
    private Group groupPauseHorizontal;
    //    休息中Group
    private Group groupRest;
    //    休息中Group Horizontal
    private Group groupRestHorizontal;
    //    默认钟Group
    private Group groupClockDefault;
    //    专注按钮，休息按钮，暂停按钮所在Group
    private Group groupFocusTop;

    //    数字钟布局
    private ClockNumWithShadowView clockNum;
    //    数字钟布局 LayoutParams
    private ViewGroup.MarginLayoutParams clockNumLayoutParams;

    //    默认钟布局
    private CircularProgressView clockProgress;
    //    默认钟布局 LayoutParams
    private ViewGroup.MarginLayoutParams clockDialLayoutParams;
    //    记录默认钟的总刻度
    private int maxProgress;

    //    专注中静音按钮
    private ImageView ivMute;
    /**
     * Touch target for the mute icon. It is shown together with ivMute, and only when
     * MkvTool.getSoundOpenStatus() is true.
     */
    private View ivMuteGroup;
    //    当页面中央任意点击后的3s自动消失
    private long showFocusUIMillis;

    //    默认模式单点切换UI状态除去按钮的高度
    private int dp76;

    /**
     * Host pager; swiping is disabled while a session runs and re-enabled by showInitialClockUI.
     */
    private ViewPager2 pager2;
    /**
     * Root content view. A tap on it re-shows the focus controls, and its bottom padding of dp76
     * is set only in portrait.
     */
    private ConstraintLayout vClockContent;

    //    设置显示默认钟 & 数字钟
    private boolean isShowDefaultDial;

    //    暂停原因
    private TextView tvPauseReason;
    //    专注中提示, 水平显示才使用
    private TextView tvFocusingHorizontal;
    //    暂停的逻辑秒表
    private TextView tvPauseTime;
    //    暂停的逻辑秒表NUM
    private TextView tvPauseNumTime;
    //    专注按钮上的事件名称
    private TextView tvFocusClockName;
    //    专注按钮上的事件名称, 水平显示才使用
    private TextView tvFocusClockNameHorizontal;
    //    今日专注时长
    private TextView tvTodayFocusTime;
    //    累计专注时长
    private TextView tvAllFocusTime;
    //    Clock内嵌标签
    private TextView tvClockName;
    //    秒表数
    private TextView tvClockCount;

    //    放弃按钮DIALOG
    private PromptDialog giveUpDialog;
    //    没有完成DIALOG
    private UnfinishedDialog unfinishedDialog;
    //    休息完成
    private FinishedDialog restFinishDialog;
    //    编辑原因
    EditReasonDialog editReasonDialog;
    //    选择番茄个数
    SelectNumberDialog selectTomatoTD;
    //    专注倒计时剩余秒数
    private int pauseRecordSecond;

    /**
     * Raw resource ids resolved from bell names stored in MkvTool. getIdentifier yields 0 for an
     * unknown name, which playSound treats as no sound. clockSoundId loops during focus and
     * restSoundId during rest; the two completion ids play once when a period ends.
     */
    private int clockSoundId;
    private int restSoundId;
    private int clockCSoundId;
    private int restCSoundId;
    //    多媒体
    MediaPlayer player;

    //    db 添加插入
    DBAddTool addTool;
    /**
     * Query helper whose LiveData results feed the today and all-time focus labels.
     */
    DBSelectTool selectTool;

    /**
     * Takes the host ViewPager2 so the fragment can lock page swiping while a focus or rest period
     * runs.
     */
    public ClockFragment(ViewPager2 pager2) {
        super();
        this.pager2 = pager2;
    }

    private MainActivity mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host to MainActivity; hosting this fragment in any other activity throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, reloads the durations and the dial skin from
        // MkvTool, then resets to the initial screen so a changed setting applies;
        // showInitialClockUI also discards any timer. Durations are stored as minutes, so 25
        // becomes 1500 seconds.
        if (!hidden) {
            //恢复时刷新专注时间
            //专注类型
            mClockSeconds = MkvTool.getTomatoTime() * 60;
            //休息类型
            mRestSeconds = MkvTool.getRestTime() * 60;
            //长休息类型
            loneRestSeconds = MkvTool.getLongRestTime() * 60;
            loneRestInterva = MkvTool.getLongRestInterva();
            // Skin value 1 selects the circular default dial; any other value selects the number
            // clock.
            isShowDefaultDial = MkvTool.getClockSkinShowType() == 1 ? true : false;
            showInitialClockUI();
        }
    }

    /**
     * Long-rest length in seconds; restCountDown and onTick choose it over mRestSeconds by the
     * interval test.
     */
    private int loneRestSeconds;
    /**
     * Used as a modulus in restCountDown and onTick, so it must be non-zero once a rest begins, or
     * the division throws ArithmeticException.
     */
    private int loneRestInterva;

    @Override
    protected void initView(View view) {
        // This timer is built before mClockSeconds is reloaded. showInitialClockUI, called further
        // down, sets timer to null, so the first real timer comes from startFocusCount.
        timer = new CountDown(mClockSeconds * 1000, 10);
        clockHandler = new ClockHandler(this);

        // Converts 76 dp to pixels once; setVerticalUI uses it as the dial's top margin and the
        // content's bottom padding.
        dp76 = DensityTool.dip2px(mainActivity, 76);
        //专注类型
        mClockSeconds = MkvTool.getTomatoTime() * 60;
        //休息类型
        mRestSeconds = MkvTool.getRestTime() * 60;
        //长休息类型
        loneRestSeconds = MkvTool.getLongRestTime() * 60;
        loneRestInterva = MkvTool.getLongRestInterva();
        //初始化DB操作类
        addTool = new DBAddTool(getContext());
        //初始化DB查询类
        selectTool = new DBSelectTool(getContext());
        isShowDefaultDial = MkvTool.getClockSkinShowType() == 1 ? true : false;
        // Resolved again in onResume, so a bell changed in SoundSettingActivity takes effect on
        // return.
        clockSoundId = mainActivity.getResources().getIdentifier(MkvTool.getClockBell(), "raw", mainActivity.getPackageName());
        restSoundId = mainActivity.getResources().getIdentifier(MkvTool.getRestBell(), "raw", mainActivity.getPackageName());
        clockCSoundId = mainActivity.getResources().getIdentifier(MkvTool.getFocusComplateBell(), "raw", mainActivity.getPackageName());
        restCSoundId = mainActivity.getResources().getIdentifier(MkvTool.getRestComplateBell(), "raw", mainActivity.getPackageName());

        clockProgress = view.findViewById(R.id.clock_progress);
        //记录默认钟的总刻度
        maxProgress = clockProgress.getMaxProgress();
        vClockContent = view.findViewById(R.id.v_clock_content);

        //垂直界面
        //未专注状态下Group
        groupUnFocus = view.findViewById(R.id.group_un_focus);
        //专注中模式Group
        groupFocus = view.findViewById(R.id.group_focus);
        ivClockArrow = view.findViewById(R.id.iv_clock_arrow);
        groupFocusTop = view.findViewById(R.id.group_focus_top);
        //暂停中Group
        groupPause = view.findViewById(R.id.group_pause);
        //暂停中Group Horizontal
        groupPauseHorizontal = view.findViewById(R.id.group_pause_horizontal);
        //休息中Group
        groupRest = view.findViewById(R.id.group_rest);
        //休息中Group Horizontal
        groupRestHorizontal = view.findViewById(R.id.group_rest_horizontal);
        //默认钟Group
        groupClockDefault = view.findViewById(R.id.group_clock_default);

        clockNum = view.findViewById(R.id.clock_num);
        // Holds the live layout params object, so setMargins in the orientation methods edits the
        // view's layout directly.
        clockNumLayoutParams = (ViewGroup.MarginLayoutParams) clockNum.getLayoutParams();
        //        专注中横屏提示
        tvFocusingHorizontal = view.findViewById(R.id.tv_focusing_horizontal);
        ivMute = view.findViewById(R.id.iv_mute);
        ivMuteGroup = view.findViewById(R.id.v_mute);
        // The selected state means sound on. The mute toggle flips it and passes the inverse to
        // muteSound.
        ivMute.setSelected(true);

        tvPauseReason = view.findViewById(R.id.tv_pause_reason);
        tvFocusClockName = view.findViewById(R.id.tv_clock_focus_name);
        tvFocusClockNameHorizontal = view.findViewById(R.id.tv_clock_focus_name_horizontal);
        tvTodayFocusTime = view.findViewById(R.id.tv_focus_time);
        tvAllFocusTime = view.findViewById(R.id.tv_focus_all_time);
        tvClockName = view.findViewById(R.id.tv_clock_name);
        tvClockCount = view.findViewById(R.id.tv_clock_count);
        tvPauseTime = view.findViewById(R.id.tv_pause_time);
        tvPauseNumTime = view.findViewById(R.id.tv_pause_num_time);
        ImageView ivChangeVoice = view.findViewById(R.id.iv_change_voice);
        ClockDialImageView dialImageView = view.findViewById(R.id.iv_clock_dial);
        clockDialLayoutParams = (ViewGroup.MarginLayoutParams) dialImageView.getLayoutParams();

        View vCLock = view.findViewById(R.id.v_clock_name);
        TextView tvStartFocus = view.findViewById(R.id.tv_start_focus);


        // Puts the screen into the initial state, and discards the timer built above, before any
        // listener is attached.
        showInitialClockUI();
        tvPauseReason.setOnClickListener(this);
        vClockContent.setOnClickListener(this);
        ivChangeVoice.setOnClickListener(this);
        vCLock.setOnClickListener(this);
        tvStartFocus.setOnClickListener(this);
        ivMuteGroup.setOnClickListener(this);
        view.findViewById(R.id.v_change_orientation).setOnClickListener(this);
        //休息中group点击事件
        view.findViewById(R.id.v_rest_stop).setOnClickListener(this);
        //休息中group点击事件
        view.findViewById(R.id.v_rest_stop_horizontal).setOnClickListener(this);
        //休息中group点击事件
        view.findViewById(R.id.v_rest_skip).setOnClickListener(this);
        //休息中group点击事件
        view.findViewById(R.id.v_rest_skip_horizontal).setOnClickListener(this);
        //专注中group点击事件
        view.findViewById(R.id.v_stop).setOnClickListener(this);
        //专注中group点击事件
        view.findViewById(R.id.v_stop_horizontal).setOnClickListener(this);
        //暂停中group点击事件
        view.findViewById(R.id.v_restart).setOnClickListener(this);
        //暂停中group点击事件
        view.findViewById(R.id.v_restart_horizontal).setOnClickListener(this);
        // Both clock skins share one listener, so tap, double tap and long press behave the same
        // on either.
        clockNum.setOnDoubleClickListener(doubleClickListener);
        dialImageView.setOnDoubleClickListener(doubleClickListener);

        // Binds the label names and starts observing focus totals before any restore, so the
        // labels are filled even in a restored session.
        initClockDate();
        //如果之前没有正常结束,重新赋值
        int unFinishedStatus = MkvTool.getHaveUnFinished();
        // A non-zero status means onSaveInstanceState saved a session. The bottom bar, paging and
        // system bars are hidden as during focus, and the saved event, tomatoes and child records
        // are reloaded. The last tomato in the list becomes the current one.
        if (unFinishedStatus != 0) {
            mainActivity.goneBtm();
            pager2.setUserInputEnabled(false);
            ImmersionBar.with(mainActivity).hideBar(BarHide.FLAG_HIDE_BAR).init();
            eventTb = MkvTool.getUnFinishedDataE();
            tomatosTbList = MkvTool.getUnFinishedDataT();
            if (null != tomatosTbList && tomatosTbList.size() > 0) {
                tomatosTb = tomatosTbList.get(tomatosTbList.size() - 1);
            }
            tomatosChildTbList = MkvTool.getUnFinishedDataTC();
            // Status 1 restores into the paused state. clockType is set to focusing so pauseFocus
            // passes its guard, and iscontinuepause stops pauseFocus from adding a focus child
            // while making it rebuild the pause counter from the saved records. pauseRecordSecond
            // holds the remaining focus seconds that the continue button resumes from.
            if (unFinishedStatus == 1) {
                iscontinuepause = true;
                pauseRecordSecond = MkvTool.getLastUnfinishedseconds();
                tvClockCount.setText(DateTool.getInstance().getTimeStr(mainActivity, pauseRecordSecond));
                clockType = 1;
                ivClockArrow.setVisibility(View.INVISIBLE);
                groupUnFocus.setVisibility(View.INVISIBLE);
                pauseFocus();
            }
        }
    }

    /**
     * Reason typed in EditReasonDialog. addTomatoChild(2) attaches it to the pause record on
     * resume and then clears it, so a reason belongs to one pause only.
     */
    String pauseReason = "";

    //    初始化Clock数据
    public void initLabelDate() {
        // Public refresh of the chosen label's uuid and its name in all three labels; it repeats
        // the label part of initClockDate.
        labelUuid = MkvTool.getChooseLabelUuid();
        tvClockName.setText(MkvTool.getChooseLabelName());
        tvFocusClockName.setText(MkvTool.getChooseLabelName());
        tvFocusClockNameHorizontal.setText(MkvTool.getChooseLabelName());
    }

    /**
     * Fills the label texts and observes total and today focus time with the activity as lifecycle
     * owner. The texts update whenever the query result changes, and observation ends when the
     * activity is destroyed.
     */
    private void initClockDate() {
        tvClockName.setText(MkvTool.getChooseLabelName());
        tvFocusClockName.setText(MkvTool.getChooseLabelName());
        tvFocusClockNameHorizontal.setText(MkvTool.getChooseLabelName());
        labelUuid = MkvTool.getChooseLabelUuid();
        LiveData<CountModel> totalTimeTb = selectTool.selectTotalFocusTime();
        totalTimeTb.observe(mainActivity, new androidx.lifecycle.Observer<CountModel>() {
            @Override
            public void onChanged(CountModel model) {
                // The duration from CountModel is formatted by DateTool's minute formatter.
                tvAllFocusTime.setText(DateTool.getInstance().getTimeStrMinute(model.getDuration()));
            }
        });
        LiveData<CountModel> todayTimeTb = selectTool.selectTodayFocusTime();
        todayTimeTb.observe(mainActivity, new androidx.lifecycle.Observer<CountModel>() {
            @Override
            public void onChanged(CountModel model) {
                tvTodayFocusTime.setText(DateTool.getInstance().getTimeStrMinute(model.getDuration()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-resolves the bells and the skin on every return, for example from
        // SoundSettingActivity or LabelActivity.
        clockSoundId = mainActivity.getResources().getIdentifier(MkvTool.getClockBell(), "raw", mainActivity.getPackageName());
        restSoundId = mainActivity.getResources().getIdentifier(MkvTool.getRestBell(), "raw", mainActivity.getPackageName());
        clockCSoundId = mainActivity.getResources().getIdentifier(MkvTool.getFocusComplateBell(), "raw", mainActivity.getPackageName());
        restCSoundId = mainActivity.getResources().getIdentifier(MkvTool.getRestComplateBell(), "raw", mainActivity.getPackageName());
        isShowDefaultDial = MkvTool.getClockSkinShowType() == 1 ? true : false;
        // While paused, returns early so the dial keeps showing the paused remaining time instead
        // of being redrawn full.
        if (clockType == TYPE_PAUSE) { return; }
        // Otherwise redraws the dial full, or the number at mClockSeconds; during a running period
        // the next onTick overwrites this.
        setClock();
        // isgoChooseLabel is set only by the label click, so the new label is read only after
        // returning from LabelActivity.
        if (isgoChooseLabel) {
            isgoChooseLabel = false;
            tvClockName.setText(MkvTool.getChooseLabelName());
            tvFocusClockName.setText(MkvTool.getChooseLabelName());
            tvFocusClockNameHorizontal.setText(MkvTool.getChooseLabelName());
            labelUuid = MkvTool.getChooseLabelUuid();
        }
    }

    private void setClock() {
        // The default skin animates to full scale over 2000 ms; the number skin shows the whole
        // focus length.
        if (isShowDefaultDial) {
            clockProgress.setProgress(maxProgress, 2000);
        } else {
            clockNum.setCurSeconds(mClockSeconds);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen pauses a running focus period and any playing bell. In every other
        // state pauseFocus only pauses the sound.
        pauseFocus();
        pauseSound();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //            修改声音
            case R.id.iv_change_voice:
                startActivity(new Intent(getContext(), SoundSettingActivity.class));
                break;
            case R.id.tv_pause_reason:
                if (editReasonDialog == null) {
                    editReasonDialog = new EditReasonDialog(mainActivity);
                    editReasonDialog.setOnSureClickListener(reason -> pauseReason = reason);
                }
                editReasonDialog.show();
                break;
            //            开始专注
            case R.id.tv_start_focus:
                // Order matters. ininTomatoEvent creates the EventTb and the list that
                // createNewTomato, called from tomatoStartClock, uses. clockType must already be
                // focusing for startFocusCount to start the timer.
                clockType = TYPE_FOCUSING;
                ininTomatoEvent();
                startFocusCount();
                tomatoStartClock();
                // System bars stay hidden for the session; showInitialClockUI shows them again.
                ImmersionBar.with(mainActivity).hideBar(BarHide.FLAG_HIDE_BAR).init();
                break;
            //            切换横竖屏布局
            case R.id.v_change_orientation:
                // Toggles on the activity's requested orientation, so the first tap from the
                // default portrait switches to landscape.
                if (mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setVerticalUI();
                } else {
                    setHorizontalUI();
                }
                break;
            //            防止点击穿透
            case R.id.v_clock_content:
                // During focus a tap on the content re-shows the auto-hiding controls; in other
                // states showFocusUI returns at once.
                showFocusUI();
                break;
            case R.id.v_clock_name:
                isgoChooseLabel = true;
                startActivity(new Intent(getContext(), LabelActivity.class));
                break;
            //            静音
            case R.id.v_mute:
                // The icon's selected state is the sound-on flag, and muteSound receives its
                // inverse.
                ivMute.setSelected(!ivMute.isSelected());
                muteSound(!ivMute.isSelected());
                break;
            case R.id.v_rest_stop:
            case R.id.v_rest_stop_horizontal:
                // Ends the session from a rest. tomatoFinishClock closes and saves the rest
                // tomato, completeTomato adds it to the totals, and the summary dialog shows them;
                // its button returns to the initial screen.
                if (restFinishDialog == null) {
                    restFinishDialog = new FinishedDialog(mainActivity);
                    restFinishDialog.setOnClickListener(() -> showInitialClockUI());
                }
                tomatoFinishClock();
                completeTomato();
                restFinishDialog.show();
                restFinishDialog.setDialogEventName(MkvTool.getChooseLabelName());
                restFinishDialog.setDialogTitle("非常棒！");
                restFinishDialog.setDialogFocusTime(eventFocusSeconds);
                restFinishDialog.setDialogTomatoNum(eventTomatoNumber + "");
                restFinishDialog.setDialogTotalTime(eventTotalSeconds);
                restFinishDialog.setDialogPauseNum(eventPauseNumber + "");
                break;
            //            跳过
            case R.id.v_rest_skip:
            case R.id.v_rest_skip_horizontal:
                // Cancels the rest countdown before nextFocus starts a focus period, so the rest
                // timer cannot fire onFinish afterwards.
                if (timer != null) {
                    timer.pause();
                }
                nextFocus();
                break;
            //            停止
            case R.id.v_stop:
            case R.id.v_stop_horizontal:
                stopFocus();
                break;
            //            继续
            case R.id.v_restart:
            case R.id.v_restart_horizontal:
                // Resumes from pause. restartCountDown starts a new timer from the saved remaining
                // seconds, startFocusCount restores the focus layout and stops the pause ticker,
                // and tomatoContinueClock records the pause segment. The looping focus bell
                // restarts only for a focus tomato.
                clockType = TYPE_FOCUSING;
                restartCountDown();
                startFocusCount();
                tomatoContinueClock();
                if (null != tomatosTb) {
                    if (tomatosTb.getType() == 1) {
                        playSound(clockSoundId, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换为横屏布局
     */
    private void setHorizontalUI() {
        // Zeroes the margins and padding used in portrait, and swaps each visible portrait group
        // for its landscape twin so the current state's controls stay on screen. The landscape
        // focusing hint replaces groupFocus only for the default dial.
        orientation = HORIZONTAL;
        vClockContent.setPadding(0, 0, 0, 0);
        clockDialLayoutParams.setMargins(0, 0, 0, 0);
        mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        tvFocusClockName.setVisibility(View.INVISIBLE);
        tvFocusClockNameHorizontal.setVisibility(View.VISIBLE);
        if (!isShowDefaultDial) {
            clockNumLayoutParams.setMargins(0, 0, 0, 0);
            clockNum.setOrientation(ClockNumWithShadowView.HORIZONTAL);
        }
        if (groupRest.getVisibility() == View.VISIBLE) {
            groupRest.setVisibility(View.INVISIBLE);
            groupRestHorizontal.setVisibility(View.VISIBLE);
        }
        if (groupPause.getVisibility() == View.VISIBLE) {
            if (isShowDefaultDial) {
                tvPauseTime.setVisibility(View.VISIBLE);
            } else {
                tvPauseNumTime.setVisibility(View.VISIBLE);
            }

            groupPause.setVisibility(View.INVISIBLE);
            groupPauseHorizontal.setVisibility(View.VISIBLE);
        }
        if (isShowDefaultDial) {
            if (groupFocus.getVisibility() == View.VISIBLE) {
                groupFocus.setVisibility(View.INVISIBLE);
                tvFocusingHorizontal.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setVerticalUI() {
        // Mirror of setHorizontalUI: restores the dp76 top margin and bottom padding and swaps the
        // landscape groups back. showInitialClockUI calls it, so returning to the initial screen
        // always restores portrait.
        orientation = VERTICAL;
        vClockContent.setPadding(0, 0, 0, dp76);
        clockDialLayoutParams.setMargins(0, dp76, 0, 0);
        mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        tvFocusClockNameHorizontal.setVisibility(View.INVISIBLE);
        tvFocusClockName.setVisibility(View.VISIBLE);

        if (!isShowDefaultDial) {
            clockNumLayoutParams.setMargins(0, dp76, 0, 0);
            clockNum.setOrientation(ClockNumWithShadowView.VERTICAL);
        }
        if (groupRestHorizontal.getVisibility() == View.VISIBLE) {
            groupRestHorizontal.setVisibility(View.INVISIBLE);
            groupRest.setVisibility(View.VISIBLE);
        }
        if (groupPauseHorizontal.getVisibility() == View.VISIBLE) {
            if (isShowDefaultDial) {
                tvPauseTime.setVisibility(View.VISIBLE);
            } else {
                tvPauseNumTime.setVisibility(View.VISIBLE);
            }

            groupPauseHorizontal.setVisibility(View.INVISIBLE);
            groupPause.setVisibility(View.VISIBLE);
        }
        if (tvFocusingHorizontal.getVisibility() == View.VISIBLE) {
            tvFocusingHorizontal.setVisibility(View.INVISIBLE);
            groupFocus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set by the label click and consumed in onResume.
     */
    boolean isgoChooseLabel = false;

    //    是否处于专注倒计时中
    private boolean mIsFocusing;

    /**
     * 此方法中主要设置布局
     */
    private void startFocusCount() {
        // Paging is locked in every case, but the rest of the work runs only when clockType is
        // focusing. showRestTime calls this after setting rest, so for a rest only paging changes.
        pager2.setUserInputEnabled(false);
        if (clockType == TYPE_FOCUSING) {
            mIsFocusing = true;
            showFocusUIMillis = System.currentTimeMillis();
            // Stops the pause ticker, so no once-per-second pause messages run during focus.
            clockHandler.removeMessages(ClockHandler.TYPE_PAUSE);
            mainActivity.goneBtm();
            groupRest.setVisibility(View.INVISIBLE);
            groupRestHorizontal.setVisibility(View.INVISIBLE);
            tvPauseTime.setVisibility(View.INVISIBLE);
            tvPauseNumTime.setVisibility(View.INVISIBLE);
            groupPause.setVisibility(View.INVISIBLE);
            groupPauseHorizontal.setVisibility(View.INVISIBLE);
            groupUnFocus.setVisibility(View.INVISIBLE);
            ivClockArrow.setVisibility(View.INVISIBLE);
            tvClockCount.setAlpha(1);
            //显示专注中布局
            showFocusUI();
            tvFocusClockName.setText(MkvTool.getChooseLabelName());
            tvFocusClockNameHorizontal.setText(MkvTool.getChooseLabelName());
            // A null timer means showInitialClockUI discarded it, so a fresh one covers the full
            // focus length. An existing timer, such as the one restartCountDown built, is started
            // again as it is.
            if (null == timer) { timer = new CountDown(mClockSeconds * 1000, 10); }
            timer.start();
        }

    }

    /**
     * True only between a restore in initView and the next pauseFocus, which clears it.
     */
    private boolean iscontinuepause = false;

    /**
     * Moves a running focus period to paused. It cancels the timer, records the focus segment that
     * just ended, shows the pause controls with the count dimmed, and starts the pause ticker at
     * zero or at the restored value.
     */
    private void pauseFocus() {
        pauseSound();
        if (clockType != TYPE_FOCUSING) {

            return;
        }
        if (null != timer) {
            timer.pause();
        }
        clockType = TYPE_PAUSE;
        // Skipped on restore, so no new focus segment is recorded for a session reloaded from
        // saved data.
        if (!iscontinuepause) { addTomatoChild(1); }
        mIsFocusing = false;
        groupFocus.setVisibility(View.INVISIBLE);
        tvFocusingHorizontal.setVisibility(View.INVISIBLE);
        if (orientation == VERTICAL) {
            groupPause.setVisibility(View.VISIBLE);
            if (isShowDefaultDial) {
                tvPauseTime.setVisibility(View.VISIBLE);
            } else {
                tvPauseNumTime.setVisibility(View.VISIBLE);
            }
        } else {
            if (isShowDefaultDial) {
                tvPauseTime.setVisibility(View.VISIBLE);
            } else {
                tvPauseNumTime.setVisibility(View.VISIBLE);
            }
            groupPauseHorizontal.setVisibility(View.VISIBLE);
        }
        groupFocusTop.setVisibility(View.VISIBLE);
        if (MkvTool.getSoundOpenStatus()) {
            ivMute.setVisibility(View.VISIBLE);
            ivMuteGroup.setVisibility(View.VISIBLE);
        }
        if (orientation == VERTICAL) {
            tvFocusClockName.setVisibility(View.VISIBLE);
        } else {
            tvFocusClockNameHorizontal.setVisibility(View.VISIBLE);
        }
        tvClockCount.setAlpha(0.3f);

        tvPauseTime.setText(getString(R.string.pause_time_, "00:00"));
        tvPauseNumTime.setText(getString(R.string.pause_time_, "00:00"));
        if (iscontinuepause) {
            if (null != tomatosChildTbList && tomatosChildTbList.size() > 0) {
                // Restored pause time is the number of seconds since the end_time of the last
                // saved child record. For example, 10:00:00 to 10:02:30 gives 150, and the ticker
                // continues from there.
                tomatoPauseDate = tomatosChildTbList.get(tomatosChildTbList.size() - 1).getEnd_time();
                tomatoPauseTime = DateTool.getInstance().formatDate(tomatoPauseDate, "yyyy-MM-dd HH:mm:ss");
                long curtime = DateTime.now().getMillis();
                clockHandler.pauseSeconds = (int) ((curtime - tomatoPauseTime) / 1000);
            }
            iscontinuepause = false;
        } else {
            clockHandler.pauseSeconds = 0;
        }

        // The first tick comes after one second; ClockHandler then re-posts itself until its
        // messages are removed.
        clockHandler.sendEmptyMessageDelayed(ClockHandler.TYPE_PAUSE, 1000);
    }

    //    终止计时
    public void stopFocus() {
        // Stop is handled only while focusing or paused. Under five minutes of recorded focus, for
        // example 240 s, the give-up prompt appears and abandoning saves nothing. From 300 s up to
        // the full length the unfinished prompt appears. If the recorded seconds already reach
        // mClockSeconds, only the state changes.
        if (clockType == TYPE_FOCUSING || clockType == TYPE_PAUSE) {
            // Set before the dialogs open, so onTick stops updating and pauseFocus returns early
            // while a dialog is shown.
            clockType = TYPE_STOP;
            LogTool.e("mRecordFocusSecond", mRecordFocusSecond + "");
            if (mRecordFocusSecond < 5 * 60) {
                if (null != timer) {
                    timer.pause();
                }
                if (giveUpDialog == null) {
                    giveUpDialog = new PromptDialog(mainActivity);
                    giveUpDialog.setOnClickListener(new PromptDialog.OnClickListener() {
                        @Override
                        public void onLeftClick() {
                            showInitialClockUI();
                        }

                        @Override
                        public void onRightClick() {
                            // Continue resumes from pauseRecordSecond, the remaining seconds last
                            // written by onTick.
                            clockType = TYPE_FOCUSING;
                            restartCountDown();
                            startFocusCount();
                        }
                    });
                }
                giveUpDialog.show();
                giveUpDialog.setDialogIcon(R.drawable.ic_prompt_dialog_clock);
                giveUpDialog.setDialogTitle("刚开始就要放弃吗？");
                giveUpDialog.setDialogSubTitle("少于5分钟不会计入专注时长哦！");
                giveUpDialog.setDialogLeftBtn("狠心放弃");
                giveUpDialog.setDialogRightBtn("继续坚持");
            } else {
                if (mRecordFocusSecond < mClockSeconds) {
                    //                未完成专注倒计时
                    if (null != timer) {
                        timer.pause();
                    }
                    if (unfinishedDialog == null) {
                        unfinishedDialog = new UnfinishedDialog(mainActivity);
                        unfinishedDialog.setOnClickListener(new UnfinishedDialog.OnClickListener() {
                            //    提前结束后的数据DIALOG
                            FinishedDialog focusUnFinishedDialog;

                            @Override
                            public void onFinishClick() {
                                if (focusUnFinishedDialog == null) {
                                    focusUnFinishedDialog = new FinishedDialog(mainActivity);
                                    focusUnFinishedDialog.setOnClickListener(() -> showInitialClockUI());
                                }
                                // Status 2 marks the tomato as ended early before it is closed and
                                // saved.
                                tomatosTb.setStatus(2);
                                tomatoFinishClock();
                                completeTomato();
                                focusUnFinishedDialog.show();
                                focusUnFinishedDialog.setDialogEventName(MkvTool.getChooseLabelName());
                                focusUnFinishedDialog.setDialogTitle("本次专注数据");
                                focusUnFinishedDialog.setDialogFocusTime(eventFocusSeconds);
                                focusUnFinishedDialog.setDialogTomatoNum(eventTomatoNumber + "");
                                focusUnFinishedDialog.setDialogTotalTime(eventTotalSeconds);
                                focusUnFinishedDialog.setDialogPauseNum(eventPauseNumber + "");
                            }

                            @Override
                            public void onContinueClick() {
                                clockType = TYPE_FOCUSING;
                                restartCountDown();
                                startFocusCount();
                                tomatoContinueClock();
                            }
                        });
                    }
                    unfinishedDialog.show();
                    // Shows the time that remains: for example, 1500 planned minus 600 recorded
                    // gives 900 seconds.
                    unfinishedDialog.setDialogTime(DateTool.getInstance().getTimeStr(mainActivity, mClockSeconds - mRecordFocusSecond));
                    unfinishedDialog.startCountDownTimer();
                }
            }
        }

    }


    /**
     * 恢复到初始状态的界面, 并结束当前计时
     */
    private void showInitialClockUI() {
        // Shows the system bars and restores portrait, then hides every session group and shows
        // the idle controls.
        ImmersionBar.with(mainActivity).hideBar(BarHide.FLAG_SHOW_BAR).init();
        setVerticalUI();
        clockType = TYPE_INITIAL;
        pager2.setUserInputEnabled(true);
        mainActivity.visibleBtm();
        groupRest.setVisibility(View.INVISIBLE);
        groupRestHorizontal.setVisibility(View.INVISIBLE);
        groupPause.setVisibility(View.INVISIBLE);
        tvPauseTime.setVisibility(View.INVISIBLE);
        tvPauseNumTime.setVisibility(View.INVISIBLE);
        groupPauseHorizontal.setVisibility(View.INVISIBLE);
        groupFocus.setVisibility(View.INVISIBLE);
        tvFocusingHorizontal.setVisibility(View.INVISIBLE);
        groupFocusTop.setVisibility(View.INVISIBLE);
        ivMute.setVisibility(View.GONE);
        ivMuteGroup.setVisibility(View.GONE);
        groupUnFocus.setVisibility(View.VISIBLE);
        if (isShowDefaultDial) {
            ivClockArrow.setVisibility(View.VISIBLE);
        } else {
            ivClockArrow.setVisibility(View.INVISIBLE);
        }
        // Stops the pause ticker and ends the timer. onFinish is called directly after clockType
        // is already initial, so it skips vibration and both completion branches. It only stops
        // the sound and zeroes the display, which the skin code below then redraws full.
        if (null != clockHandler) {
            clockHandler.removeMessages(ClockHandler.TYPE_PAUSE);
        }
        if (null != timer) {
            timer.pause();
            timer.onFinish();
            timer = null;
        }

        if (isShowDefaultDial) {
            clockNum.setVisibility(View.INVISIBLE);
            groupClockDefault.setVisibility(View.VISIBLE);
            tvClockCount.setAlpha(1);
            tvClockCount.setText(DateTool.getInstance().getTimeStr(mainActivity, mClockSeconds));
            clockProgress.setProgress(maxProgress, 2000);
        } else {
            groupClockDefault.setVisibility(View.INVISIBLE);
            clockNum.setVisibility(View.VISIBLE);
            clockNum.setCurSeconds(mClockSeconds);
        }

    }

    /**
     * 设置通用倒计时属性,表示在专注中的属性,设置专注事件名称,显示静音按钮
     */

    private void showFocusUI() {
        // 只有启动倒计时时才允许显示的布局元素
        if (!mIsFocusing) { return; }
        // Portrait re-shows the controls only when groupFocus is hidden. Landscape uses the hidden
        // state of the portrait name label as its check, then shows the landscape name and, for
        // the default dial, the focusing hint.
        if (orientation == VERTICAL) {
            if (groupFocus.getVisibility() == View.INVISIBLE) {
                groupFocus.setVisibility(View.VISIBLE);
                groupFocusTop.setVisibility(View.VISIBLE);
                if (MkvTool.getSoundOpenStatus()) {
                    ivMute.setVisibility(View.VISIBLE);
                    ivMuteGroup.setVisibility(View.VISIBLE);
                }
                tvFocusClockName.setVisibility(View.VISIBLE);
                tvFocusClockNameHorizontal.setVisibility(View.INVISIBLE);

            }
        } else {
            if (tvFocusClockName.getVisibility() == View.INVISIBLE) {
                groupFocus.setVisibility(View.INVISIBLE);
                groupFocusTop.setVisibility(View.VISIBLE);
                if (MkvTool.getSoundOpenStatus()) {
                    ivMute.setVisibility(View.VISIBLE);
                    ivMuteGroup.setVisibility(View.VISIBLE);
                }
                tvFocusClockName.setVisibility(View.INVISIBLE);
                tvFocusClockNameHorizontal.setVisibility(View.VISIBLE);
                if (isShowDefaultDial) {
                    tvFocusingHorizontal.setVisibility(View.VISIBLE);
                }
            }
        }
        // Each call stamps the time, and the delayed check hides the controls only when 3000 ms
        // have passed since the latest stamp. Example: with taps at 0 and 2000 ms, the first check
        // at 3000 sees 1000 ms and does nothing, and the second at 5000 sees 3000 ms and hides.
        showFocusUIMillis = System.currentTimeMillis();
        groupFocus.postDelayed(() -> {
            long intervalMillis = System.currentTimeMillis() - showFocusUIMillis;
            LogTool.e("intervalMillis", intervalMillis + "");
            if (intervalMillis >= 3000) {
                mainActivity.runOnUiThread(() -> {
                    tvFocusClockNameHorizontal.setVisibility(View.INVISIBLE);
                    groupFocus.setVisibility(View.INVISIBLE);
                    groupFocusTop.setVisibility(View.INVISIBLE);
                    ivMute.setVisibility(View.GONE);
                    ivMuteGroup.setVisibility(View.GONE);
                    tvFocusClockName.setVisibility(View.INVISIBLE);
                });
            }
        }, 3000);
    }

    private void nextFocus() {
        // Starts the next focus tomato in the same event; it runs when a rest is skipped or the
        // rest-over dialog continues. The start time is stamped before tomatoStartClock, so the
        // new tomato's begin_time is now.
        clockType = TYPE_FOCUSING;
        if (null != timer) {
            // Replaces a live timer with one for the full focus length; a null timer is left for
            // startFocusCount to create.
            timer = new CountDown(mClockSeconds * 1000, 10);
        }
        tomatoStartTime = DateTime.now().getMillis();
        tomatoStartDate = new DateTime(tomatoStartTime).toString("yyyy-MM-dd HH:mm:ss");
        startFocusCount();
        tomatoStartClock();
    }

    /**
     * 显示休息时长
     */
    private void showRestTime() {
        //1.UI修改
        clockType = TYPE_REST;
        // Enters rest. It shows the rest controls for the current orientation, counts the rest,
        // and creates a rest tomato, which first folds the finished focus tomato into the totals.
        // It then starts the rest timer. Because clockType is already rest, the startFocusCount
        // call only locks paging.
        groupPause.setVisibility(View.INVISIBLE);
        tvPauseTime.setVisibility(View.INVISIBLE);
        groupPauseHorizontal.setVisibility(View.INVISIBLE);
        if (orientation == VERTICAL) {
            groupRest.setVisibility(View.VISIBLE);
        } else {
            groupRestHorizontal.setVisibility(View.VISIBLE);
        }

        groupFocusTop.setVisibility(View.VISIBLE);
        if (MkvTool.getSoundOpenStatus()) {
            ivMute.setVisibility(View.VISIBLE);
            ivMuteGroup.setVisibility(View.VISIBLE);
        }
        tvFocusClockName.setVisibility(View.VISIBLE);
        tvFocusClockName.setText(MkvTool.getChooseLabelName());
        // Incremented before restCountDown reads it to choose a long or short rest.
        eventRestNumber++;
        createNewTomato(2);

        restCountDown();
        //        通用效果的修改
        startFocusCount();
    }

    private void restCountDown() {
        // Runs only when a timer exists. A long rest is chosen when eventRestNumber modulo
        // loneRestInterva is 1 and the count exceeds the interval: with interval 4, rests 5, 9 and
        // 13 are long and rests 1 to 4 are short. The rest tomato's planned seconds are
        // overwritten to match.
        if (timer != null) {
            timer = null;
            // 每隔loneRestInterva次休息使用一次长休息
            if (eventRestNumber % loneRestInterva == 1 && eventRestNumber > loneRestInterva) {
                timer = new CountDown((loneRestSeconds) * 1000, 10);
                tomatosTb.setPlan_seconds(loneRestSeconds);
            } else {
                timer = new CountDown(mRestSeconds * 1000, 10);
                tomatosTb.setPlan_seconds(mRestSeconds);
            }
            timer.start();
        }
    }

    private void restartCountDown() {
        // CountDown.pause cancels the timer, and a cancelled CountDownTimer cannot resume, so a
        // new timer is built from the remaining seconds: 1234 seconds left gives 1234000 ms.
        if (timer != null) {
            timer = null;
        }
        timer = new CountDown(pauseRecordSecond * 1000, 10);
        timer.start();
    }

    private void tomatoStartClock() {

        // Counts the focus tomato first, so finishTomatoDialog's title shows this tomato's number.
        eventTomatoNumber++;
        createNewTomato(1);
    }

    private void tomatoContinueClock() {
        // Closes the pause that just ended as a type-2 child record.
        addTomatoChild(2);
    }

    private void tomatoFinishClock() {
        // Closes the current tomato with mRecordFocusSecond as its seconds and now as its end
        // time. A focus tomato also stores its pause count and its pause milliseconds converted to
        // seconds, for example 45600 ms to 45. If child records exist, a final focus segment is
        // appended, and then the event is saved. tomatosTb and tomatosChildTbList must already
        // exist; createNewTomato creates them.
        tomatosTb.setSeconds(mRecordFocusSecond);
        tomatosTb.setEnd_time(DateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
//        如果为番茄类型，则记录番茄的暂停次数
        if (tomatosTb != null && tomatosTb.getType() == 1) {
            tomatosTb.setPause_count(tomatoPauseNumber);
            tomatosTb.setPause_seconds(tomatoPauseTotalSeconds / 1000);
        }
//    如果当前番茄进行过暂停，则记录一个状态到子事件里
        if (tomatosChildTbList.size() > 0) {
            //            结束专注
            addTomatoChild(1);
        }
        saveTomatoEvent();
    }

    private void ininTomatoEvent() {
        // Resets the event totals and the tomato list and stamps the start time, then creates the
        // EventTb whose uuid and label uuid every tomato and child record copies. Clearing the
        // list in place keeps the same list object.
        eventTotalSeconds = 0;
        eventFocusSeconds = 0;
        eventTomatoNumber = 0;
        eventPauseNumber = 0;
        if (tomatosTbList == null) {
            tomatosTbList = new ArrayList<>();
        } else {
            tomatosTbList.clear();
        }
        tomatoStartTime = DateTime.now().getMillis();
        tomatoStartDate = new DateTime(tomatoStartTime).toString("yyyy-MM-dd HH:mm:ss");

        eventTb = new EventTb();
        eventTb.setEvent_uuid(UUIDTool.createUUID());
        eventTb.setBegin_time(tomatoStartDate);
        eventTb.setLabel_uuid(labelUuid);
    }

    private void createNewTomato(int tomatoType) {
        //累计上一个番茄的时长
        completeTomato();
        if (tomatoType == 1) {
            playSound(clockSoundId, true);
        } else {
            playSound(restSoundId, true);
        }
        //重置内部暂停次数
        tomatoPauseNumber = 0;
        tomatoPauseTotalSeconds = 0;
        pauseRecordSecond = 0;
        tomatosTb = new TomatosTb();
        tomatosTb.setTomato_uuid(UUIDTool.createUUID());
        tomatosTb.setEvent_uuid(eventTb.getEvent_uuid());
        tomatosTb.setLabel_uuid(eventTb.getLabel_uuid());
        tomatosTb.setBegin_time(tomatoStartDate);
        tomatosTb.setPlan_seconds(mClockSeconds);
        tomatosTb.setSeconds(mClockSeconds);
        tomatosTb.setType(tomatoType);
        tomatosTb.setStatus(1);
        tomatosTbList.add(tomatosTb);
        if (tomatosChildTbList == null) {
            tomatosChildTbList = new ArrayList<>();
        } else {
            tomatosChildTbList.clear();
        }
    }

    private void completeTomato() {
        // Only focus tomatoes, type 1, add to the focus seconds, while every tomato adds its
        // seconds plus its pause seconds to the total. Example: a 1500 s focus tomato with 60 s of
        // pause adds 1500 to focus and 1560 to total. The finish flows call this right after
        // tomatoFinishClock, so the current tomato's final seconds are counted.
        if (tomatosTb != null) {
            if (tomatosTb.getType() == 1) {
                eventFocusSeconds = tomatosTb.getSeconds() + eventFocusSeconds;
            }
            eventTotalSeconds = tomatosTb.getSeconds() + eventTotalSeconds + tomatosTb.getPause_seconds();
        }
    }

    private void addTomatoChild(int child_type) {
        String begin_time;
        String end_time;
        long seconds;
        // Type 1 records a focus segment from the last start to now and marks now as the pause
        // start. Type 2 records the pause from that mark to now, marks now as the new start, and
        // counts the pause. Times are in milliseconds and stored divided by 1000, so 10:00:00 to
        // 10:05:30 is 330000 ms, stored as 330 seconds.
        if (child_type == 1) {
            begin_time = tomatoStartDate;
            tomatoPauseTime = DateTime.now().getMillis();
            tomatoPauseDate = new DateTime(tomatoPauseTime).toString("yyyy-MM-dd HH:mm:ss");
            end_time = tomatoPauseDate;
            seconds = tomatoPauseTime - tomatoStartTime;
        } else {
            begin_time = tomatoPauseDate;
            tomatoStartTime = DateTime.now().getMillis();
            tomatoStartDate = new DateTime(tomatoStartTime).toString("yyyy-MM-dd HH:mm:ss");
            end_time = tomatoStartDate;
            seconds = tomatoStartTime - tomatoPauseTime;

            // Accumulated in milliseconds; tomatoFinishClock converts the total to seconds.
            tomatoPauseTotalSeconds += seconds;
            tomatoPauseNumber++;
            eventPauseNumber++;
        }
        TomatosChildTb tomatosChildTb = new TomatosChildTb();
        //           如果当前是继续的状态,记录暂停原因
        if (child_type == 2) {
            tomatosChildTb.setPause_reason(pauseReason);
            pauseReason = "";
        }
        tomatosChildTb.setChild_uuid(UUIDTool.createUUID());
        tomatosChildTb.setEvent_uuid(eventTb.getEvent_uuid());
        tomatosChildTb.setTomato_uuid(tomatosTb.getTomato_uuid());
        tomatosChildTb.setBegin_time(begin_time);
        tomatosChildTb.setEnd_time(end_time);

        tomatosChildTb.setSeconds(seconds / 1000);
        tomatosChildTb.setType(child_type);
        tomatosChildTb.setCreate_time(DateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
        tomatosChildTbList.add(tomatosChildTb);
    }

    private void saveTomatoEvent() {
        // Stamps the event end time on the calling thread, then hands the event with its tomato
        // and child lists to DBAddTool on the executor returned by AppExecutors.networkIO().
        eventTb.setEnd_time(DateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                addTool.addEvent(eventTb, tomatosTbList, tomatosChildTbList);
            }
        });
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_clock;
    }

    /**
     * Counts pause seconds. Each TYPE_PAUSE message adds one to pauseSeconds, writes the formatted
     * value into both pause labels, and posts the next message one second later. The fragment is
     * held through a WeakReference, so queued messages do not reference it strongly.
     */
    private static class ClockHandler extends Handler {
        public static int TYPE_PAUSE = 1;

        private final WeakReference<ClockFragment> weakReference;
        /**
         * pauseFocus sets this to 0, or to the restored pause length, before the first message.
         */
        public int pauseSeconds = 0;

        public ClockHandler(ClockFragment clockFragment) {
            this.weakReference = new WeakReference<>(clockFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ClockFragment clockFragment = weakReference.get();
            if (msg.what == TYPE_PAUSE) {
                pauseSeconds = pauseSeconds + 1;
                String timeStr = DateTool.getInstance().getTimeStr(clockFragment.mainActivity, pauseSeconds);
                // The count advances even while the fragment is hidden, so the label is right when
                // it is shown again.
                if (clockFragment.isVisible()) {
                    clockFragment.tvPauseTime.setText(clockFragment.getString(R.string.pause_time_, timeStr));
                    clockFragment.tvPauseNumTime.setText(clockFragment.getString(R.string.pause_time_, timeStr));
                }
                this.sendEmptyMessageDelayed(TYPE_PAUSE, 1000);
            }
        }
    }

    /**
     * Gesture handler shared by both clock skins: a single click picks the length or re-shows the
     * controls, a long click stops, and a double click pauses.
     */
    private final OnDoubleClickListener doubleClickListener = new OnDoubleClickListener() {

        @Override
        public void onClick() {

            // In the initial state, a single click opens the focus-length picker only when
            // AppTool.isvip allows it. Choosing 25 sets mClockSeconds to 1500, redraws the idle
            // screen, stores the minutes and passes them to AddJobManager.
            if (clockType == TYPE_INITIAL) {
                if (false == AppTool.isvip(getActivity())) { return; }
                if (null == selectTomatoTD) {
                    selectTomatoTD = new SelectNumberDialog(mainActivity, 1);
                    selectTomatoTD.setOnChooseListener(number -> {
                        mClockSeconds = number * 60;
                        showInitialClockUI();
                        MkvTool.saveTomatoTime(number);
                        AddJobManager.getInstance().setSettingData("tomatoMinute", number + "");
                    });
                }
                selectTomatoTD.show();
            }
            // During focus this also re-shows the auto-hiding controls; in other states
            // showFocusUI returns at once.
            showFocusUI();
        }

        @Override
        public void onLongClick() {
            // Both gestures stop the bell, so the stop dialog or the pause state is silent.
            stopFocus();
            stopSound();
        }

        @Override
        public void onDoubleClick() {
            pauseFocus();
            stopSound();
        }
    };

    /**
     * Timer for focus and rest periods that ticks every 10 ms. It reads the outer clockType to
     * decide whether a tick updates the focus bookkeeping and which completion flow onFinish runs.
     * Its dialogs belong to each timer instance and are built on first use.
     */
    private class CountDown extends CountDownTimer {
        //    单个番茄完成
        private PromptDialog finishTomatoDialog;
        //    事件完成DIALOG
        private FinishedDialog greatFinishDialog;
        //    休息结束DIALOG
        private PromptDialog restOverDialog;

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks in other states, such as stopped while a dialog is open, change nothing.
            if (clockType == TYPE_FOCUSING || clockType == TYPE_REST) {
                //                时间逻辑运算
                if (clockType == TYPE_FOCUSING) {
                    // Remaining and elapsed focus seconds: with mClockSeconds 1500 and 1234567 ms
                    // left, pauseRecordSecond is 1234 and mRecordFocusSecond is 266. stopFocus,
                    // restartCountDown and onSaveInstanceState read these values.
                    pauseRecordSecond = (int) (millisUntilFinished / 1000);
                    mRecordFocusSecond = mClockSeconds - pauseRecordSecond;
                }
                String timeStr = DateTool.getInstance().getTimeStr(mainActivity, (int) (millisUntilFinished / 1000));

                if (isShowDefaultDial) {
                    // With 10 ms ticks the text changes about once a second, so it is set only
                    // when it differs.
                    if (false == TextUtils.equals(tvClockCount.getText(), timeStr)) {
                        tvClockCount.setText(timeStr);
                    }
                    // The scale must match the duration restCountDown chose, so the same long-rest
                    // test is repeated here.
                    int totalCount = clockType == TYPE_FOCUSING ? mClockSeconds
                            : (eventRestNumber % loneRestInterva == 1 && eventRestNumber > loneRestInterva ? loneRestSeconds : mRestSeconds);
                    // One second is subtracted so the dial reaches zero during the last second.
                    // Example with maxProgress 360 and 1500 s total: 750000 ms left gives 749000 ×
                    // 360 / 1500000 = 179.76, cast to 179. Under 1000 ms the value is negative and
                    // is clamped to 0.
                    int progress = (int) ((millisUntilFinished - 1000) * ((double) maxProgress / (totalCount * 1000)));
                    if (progress < 0) { progress = 0; }
                    clockProgress.setProgress(progress);
                } else {
                    clockNum.setCurSeconds((int) (millisUntilFinished / 1000));
                }
            }
        }

        @Override
        public void onFinish() {
            // Runs when a period ends, or when showInitialClockUI calls it directly. It stops the
            // looping bell, vibrates if enabled, and zeroes the display. It then branches on
            // clockType: a rest ends with the rest-over prompt, and a focus period ends with the
            // event summary or, when forever mode is on, with a prompt to rest or finish.
            LogTool.e("countdown", "finish");
            stopSound();

            // Vibration is skipped on the direct call from showInitialClockUI, which sets the
            // initial state first.
            if (MkvTool.getOpenShakeMode() == 1 && clockType != TYPE_INITIAL) {
                VibrateTool.startVibrate(getContext());
            }
            if (isShowDefaultDial) {
                tvClockCount.setText("00:00");
                clockProgress.setProgress(0f);
            } else {
                clockNum.setCurSeconds(0);
            }
            mIsFocusing = false;

            // After a rest, ending saves the rest tomato and shows the totals, while continuing
            // starts the next focus through nextFocus. The texts show the next tomato's number,
            // eventTomatoNumber plus one.
            if (clockType == TYPE_REST) {
                playSound(restCSoundId, false);
                if (null == restOverDialog) {

                    restOverDialog = new PromptDialog(mainActivity);
                    restOverDialog.setOnClickListener(new PromptDialog.OnClickListener() {
                        @Override
                        public void onLeftClick() {
                            if (greatFinishDialog == null) {
                                greatFinishDialog = new FinishedDialog(mainActivity);
                                greatFinishDialog.setOnClickListener(() -> showInitialClockUI());
                            }
                            tomatoFinishClock();
                            completeTomato();
                            greatFinishDialog.show();
                            greatFinishDialog.setDialogEventName(MkvTool.getChooseLabelName());
                            greatFinishDialog.setDialogTitle("非常棒！");
                            greatFinishDialog.setDialogFocusTime(eventFocusSeconds);
                            greatFinishDialog.setDialogTomatoNum(eventTomatoNumber + "");
                            greatFinishDialog.setDialogTotalTime(eventTotalSeconds);
                            greatFinishDialog.setDialogPauseNum(eventPauseNumber + "");
                        }

                        @Override
                        public void onRightClick() {
                            nextFocus();
                        }
                    });
                }

                restOverDialog.show();
                restOverDialog.setDialogIcon(R.drawable.ic_prompt_dialog_clock);
                restOverDialog.setDialogTitle("休息时间结束");
                restOverDialog.setDialogSubTitle("5s后自动开始第" + "" + (eventTomatoNumber + 1) + "个番茄");
                restOverDialog.setDialogLeftBtn("结束");
                restOverDialog.setDialogRightBtn("继续专注");
                restOverDialog.startCountDownTimer("s后自动开始第" + "" + (eventTomatoNumber + 1) + "个番茄");
            } else if (clockType == TYPE_FOCUSING) {
                playSound(clockCSoundId, false);
                // With forever mode off, the event ends after one focus tomato, which is closed,
                // saved and summed before the summary shows.
                if (MkvTool.getOpenForeverMode() == 0) {
                    if (greatFinishDialog == null) {
                        greatFinishDialog = new FinishedDialog(mainActivity);
                        greatFinishDialog.setOnClickListener(() -> showInitialClockUI());
                    }
                    tomatoFinishClock();
                    completeTomato();
                    greatFinishDialog.show();
                    greatFinishDialog.setDialogEventName(MkvTool.getChooseLabelName());
                    greatFinishDialog.setDialogTitle("非常棒！");
                    greatFinishDialog.setDialogFocusTime(eventFocusSeconds);
                    greatFinishDialog.setDialogTomatoNum(eventTomatoNumber + "");
                    greatFinishDialog.setDialogTotalTime(eventTotalSeconds);
                    greatFinishDialog.setDialogPauseNum(eventPauseNumber + "");
                } else {
                    // With forever mode on, the prompt offers ending the event or moving to rest
                    // through showRestTime.
                    if (finishTomatoDialog == null) {
                        finishTomatoDialog = new PromptDialog(mainActivity);
                        finishTomatoDialog.setOnClickListener(new PromptDialog.OnClickListener() {
                            @Override
                            public void onLeftClick() {
                                if (greatFinishDialog == null) {
                                    greatFinishDialog = new FinishedDialog(mainActivity);
                                    greatFinishDialog.setOnClickListener(() -> showInitialClockUI());
                                }
                                tomatoFinishClock();
                                completeTomato();
                                greatFinishDialog.show();
                                greatFinishDialog.setDialogEventName(MkvTool.getChooseLabelName());
                                greatFinishDialog.setDialogTitle("非常棒！");
                                greatFinishDialog.setDialogFocusTime(eventFocusSeconds);
                                greatFinishDialog.setDialogTomatoNum(eventTomatoNumber + "");
                                greatFinishDialog.setDialogTotalTime(eventTotalSeconds);
                                greatFinishDialog.setDialogPauseNum(eventPauseNumber + "");
                            }

                            @Override
                            public void onRightClick() {
                                showRestTime();
                            }
                        });
                    }

                    finishTomatoDialog.show();
                    finishTomatoDialog.setDialogIcon(R.drawable.ic_prompt_dialog_tomato);
                    // eventTomatoNumber already includes this tomato, counted in tomatoStartClock,
                    // so the third tomato shows 3.
                    finishTomatoDialog.setDialogTitle("太棒了！完成第" + eventTomatoNumber + "个番茄！");
                    finishTomatoDialog.setDialogSubTitle("5s后自动开始休息");
                    finishTomatoDialog.setDialogLeftBtn("结束");
                    finishTomatoDialog.setDialogRightBtn("休息一下");
                    finishTomatoDialog.startCountDownTimer();
                }
            }
        }

        public void pause() {
            // Cancels the underlying CountDownTimer. A cancelled timer cannot resume, so callers
            // build a new CountDown to continue.
            this.cancel();
        }
    }

    private void playSound(int soundId, boolean isloop) {
        // Plays a raw resource only when sound is enabled and the id resolved. The previous player
        // is stopped and released first, so at most one player exists at a time.
        if (!MkvTool.getSoundOpenStatus()) { return; }
        if (soundId == 0) { return; }
        if (player != null) {
            player.stop();
            player.release();
        }
        player = MediaPlayer.create(getContext(), soundId);
        player.setLooping(isloop);//是否循环播放
        player.start();
    }

    //    终止音乐播放
    private void stopSound() {
        // Stops without releasing; playSound releases this player before creating the next one,
        // and onDestroy releases the last one.
        if (null != player) {
            player.stop();
        }
    }

    //    暂停音乐播放
    private void pauseSound() {
        // Pauses in place; runs when focus pauses or the fragment stops.
        if (null != player) {
            player.pause();
        }
    }

    //    是否静音
    private void muteSound(boolean isMute) {
        // Sets volume 0 or full on both channels, and only on the current player.
        if (null != player) {
            if (isMute) {
                player.setVolume(0, 0);
            } else {
                player.setVolume(1, 1);
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Any non-initial state saves the event, tomato and child lists plus the remaining focus
        // seconds; initView reads them back to restore the paused session.
        if (clockType != 0) {
            MkvTool.saveHaveUnFinished(true);
            MkvTool.saveUnFinishedData(eventTb, tomatosTbList, tomatosChildTbList);
            MkvTool.saveLastUnfinishedseconds(pauseRecordSecond);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the timer, drops pending pause ticks and releases the media player, so nothing
        // fires or plays after the fragment is gone.
        super.onDestroy();
        if (null != timer) {
            timer.pause();
            timer = null;
        }
        if (null != clockHandler) {
            clockHandler.removeMessages(ClockHandler.TYPE_PAUSE);
            clockHandler = null;
        }
        if (null != player) {
            player.release();
            player = null;
        }
    }
}
