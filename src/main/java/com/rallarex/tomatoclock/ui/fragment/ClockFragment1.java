/*
 * Runs the focus-timer screen. clockType drives a focus and rest cycle: a CountDownTimer subclass
 * redraws the dial and posts time and progress on LiveEventBus, and a Handler counts paused
 * seconds. Starting focus creates an EventTb with one TomatosTb row for each focus or rest period
 * and TomatosChildTb rows for each focus and pause segment; closing a row adds to the event
 * counters, and the event with its lists is written through DBAddTool on a background executor.
 * Finishing a focus either shows the run summary or offers a rest, and finishing a rest offers the
 * next tomato, with long rests chosen from the rest count. Progress is cached through MkvTool at
 * each whole minute and in onSaveInstanceState, and initView restores or saves that cache when the
 * screen is rebuilt, while chained MediaPlayers loop the bells and TomatoService runs during
 * timing.
 */
package com.rallarex.tomatoclock.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.basisframe.base.RxBaseFragment;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerFragmentComponent;
import com.rallarex.basisframe.di.module.FragmentModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.MineContract;
import com.rallarex.tomatoclock.db.entity.EventTb;
import com.rallarex.tomatoclock.db.entity.LabelTb;
import com.rallarex.tomatoclock.db.entity.TomatosChildTb;
import com.rallarex.tomatoclock.db.entity.TomatosTb;
import com.rallarex.tomatoclock.db.tool.DBAddTool;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.job.AddJobManager;
import com.rallarex.tomatoclock.model.AppUpdateModel;
import com.rallarex.tomatoclock.model.H5ActivityModel;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.model.UploadSoundTypeModel;
import com.rallarex.tomatoclock.model.todo.TodoEventModel;
import com.rallarex.tomatoclock.presenter.MinePresenter;
import com.rallarex.tomatoclock.service.TomatoService;
import com.rallarex.tomatoclock.tool.AppExecutors;
import com.rallarex.tomatoclock.tool.AppTool;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.DensityTool;
import com.rallarex.tomatoclock.tool.JumpActivityTool;
import com.rallarex.tomatoclock.tool.LocalNoticeManager;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.PermissionWindowUtils;
import com.rallarex.tomatoclock.tool.ToastManager;
import com.rallarex.tomatoclock.tool.UUIDTool;
import com.rallarex.tomatoclock.tool.VibrateTool;
import com.rallarex.tomatoclock.tool.download.AppDownLoadHelper;
import com.rallarex.tomatoclock.tool.download.AppProgressListener;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.setting.FocusSoundSettingActivity;
import com.rallarex.tomatoclock.ui.setting.H5Activity;
import com.rallarex.tomatoclock.ui.setting.LabelActivity;
import com.rallarex.tomatoclock.ui.todo.TodoEventActivity;
import com.rallarex.tomatoclock.widget.CircularProgressView;
import com.rallarex.tomatoclock.widget.ClockDialImageView;
import com.rallarex.tomatoclock.widget.ClockNumWithShadowView;
import com.rallarex.tomatoclock.widget.OnDoubleClickListener;
import com.rallarex.tomatoclock.widget.dialog.AddTodoDialog;
import com.rallarex.tomatoclock.widget.dialog.EditReasonDialog;
import com.rallarex.tomatoclock.widget.dialog.FinishedDialog;
import com.rallarex.tomatoclock.widget.dialog.H5ActivityDialog;
import com.rallarex.tomatoclock.widget.dialog.JoinQywxDialog;
import com.rallarex.tomatoclock.widget.dialog.PromptDialog;
import com.rallarex.tomatoclock.widget.dialog.RequestFloatWindowDialog;
import com.rallarex.tomatoclock.widget.dialog.SelectNumberDialog;
import com.rallarex.tomatoclock.widget.dialog.UnfinishedDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * 计时界面
 */
public class ClockFragment1 extends RxBaseFragment<MinePresenter> implements MineContract.IView, View.OnClickListener {
    /*番茄钟状态*/
    private int clockType = 0;                //番茄钟状态 0:初始，1：计时中，2：暂停中，3：停止中（未完成的）,4：休息中，5.间隔休息
    /**
     * clockType holds one of these six values. onTick acts only for TYPE_FOCUSING and TYPE_REST,
     * the back-key listener blocks every state except TYPE_INITIAL, and onSaveInstanceState
     * persists any state other than TYPE_INITIAL.
     */
    private final int TYPE_INITIAL = 0;         //初始
    private final int TYPE_FOCUSING = 1;        //计时中
    private final int TYPE_PAUSE = 2;           //暂停中
    private final int TYPE_STOP = 3;            //停止中（未完成的）
    private final int TYPE_REST = 4;            //休息中
    private final int TYPE_INTERVAL = 5;        //下一个番茄钟倒计时间隔
    /*时间*/
    private int mClockSeconds = 15;             //默认番茄钟的时长，秒
    /**
     * These defaults are in seconds. initTomatoSettingData overwrites both of them and the
     * long-rest pair from stored minutes, so a 25-minute setting becomes 1500.
     */
    private int mRestSeconds = 10;              //默认休息时的时长，秒
    /**
     * Sets how many short rests come before a long one. A rest is long when eventRestNumber is a
     * multiple of loneRestInterva + 1 and greater than loneRestInterva: with 3, the fourth, eighth
     * and twelfth rests are long, and with 0 every rest is long.
     */
    private int loneRestInterva;               //长休息间隔
    private int loneRestSeconds;               //长休息时常
    /**
     * The timer is replaced rather than restarted. Each focus, rest or resume builds a new
     * CountDown, and startFocusCount builds one only when this field is null.
     */
    private CountDown timer;                                        //倒计时
    /**
     * Elapsed seconds of the running period, for rests as well as focus. onTick derives it,
     * onFinish sets it to the full length, and completeTomatoData and saveCacheClockData store it
     * as the row's seconds.
     */
    private int mRecordFocusSecond;                                 //记录停止时的专注时间
    private ClockHandler clockHandler;                              //handler
    /**
     * Remaining seconds of the focus countdown, updated only on focusing ticks. restartCountDown
     * resumes from it, and onSaveInstanceState and saveCacheClockData persist it for a later
     * restore.
     */
    private int pauseRecordSecond;                                  //记录倒计时还剩多少秒
    /**
     * Set only while initView restores a paused clock. The next pauseFocus then starts the pause
     * counter from the last saved segment's end time instead of zero, and pauseFocus clears the
     * flag again.
     */
    private boolean iscontinuepause;                                //重新计算给出一个暂停时间
    /*方向*/
    private int orientation = 0;                  //0：竖屏，1：横屏
    private final int VERTICAL = 0;               //竖屏
    private final int HORIZONTAL = 1;             //横屏

    /*各区域*/
    private View mViewBottom;                           //底部
    private boolean isShowDefaultDial;                  //是否显示默认表盘
    private ConstraintLayout vClockContent;             //主内容区的约束布局
    private Group groupUnFocus,                         //未专注视图
            groupFocus,                                 //专注中视图
            groupFocusTop,                              //专注界面顶部
            groupFloatWindow,                           //显示浮窗入口
            groupPause,                                 //暂停时显示的UI
            groupPauseHorizontal,                       //横屏暂停时显示的UI
            groupRest,                                  //休息时显示的UI
            groupRestHorizontal,                        //横屏休息时显示的UI
            groupClockDefault;                          //默认的计时样式
    private ImageView ivClockArrow,                     //更改闹钟表盘的箭头引导
            ivChangeOrientation,                        //更改方向
            ivMute,                                     //静音
            ivFloatWindow,                              //浮窗
            ivRestSkipHorizontal,                       //休息跳过横屏
            ivRestSkip;                                 //休息跳过
    private TextView tvFocusingVertical,                //正在专注竖屏
            tvFocusingHorizontal,                       //正在专注横屏
            tvAddTodo,                                  //添加待办
            tvPauseReason,                              //暂停原因
            tvFocusClockName,                           //专注中的计时器名称竖屏
            tvFocusClockNameHorizontal,                 //专注中的计时器名称横屏
            tvFocusTodoName,                            //专注中的代办名称
            tvFocusTodoNameHorizontal,                  //专注中的代办名称横屏
            tvTodayFocusTime,                           //今日专注时长
            tvTodayFocusTimeUnit,                       //今日专注时长单位
            tvAllFocusTime,                             //总专注时长
            tvAllFocusTimeUnit,                         //总专注时长单位
            tvClockName,                                //计时器名称
            tvClockCount,                               //倒计时的text
            tvPauseTime;                                //暂停时的计时
    private TextView tvPauseNumTime;                    //数字样式的暂停时间
    private ClockNumWithShadowView clockNum;            //数字样式表盘
    private ViewGroup.MarginLayoutParams clockNumLayoutParams;    //数字样式的布局参数
    private ViewGroup.MarginLayoutParams clockDialLayoutParams; //表盘图片边距
    private View ivMuteGroup;                           //音量静音按钮


    //环形进度条
    private CircularProgressView clockProgress;
    /**
     * Read from the progress view in initView. onTick scales remaining milliseconds to this range,
     * and showInitialClockUI fills the ring back up to it.
     */
    private int maxProgress;                            //实际进度条最大的数值

    int h5ActivityOpenType = 1;                         //活动打开方式
    String h5ActivityUrl;                                //h5活动url
    /**
     * player is the sound playing now and mNextPlayer is the one queued behind it with
     * setNextMediaPlayer, so a looping bell restarts without a gap.
     */
    MediaPlayer player, mNextPlayer;                    //当前播放器与无缝循环的下一个播放器

    /**
     * Cleared after the first JoinQywxDialog check in getUserInfoSuccess, so later user-info
     * results during this fragment's life skip that check.
     */
    boolean isFristOpen = true;                         //只进入首页展示一次

    //铃声
    private int clockSoundId, restSoundId, clockCSoundId, restCSoundId;
    /**
     * A non-null Uri selects an uploaded file under the app's audio folder. A null Uri means the
     * matching id names a raw resource, and an id of 0 plays nothing.
     */
    private Uri clockSoundUri, restSoundUri, clockCSoundUri, restCSoundUri;

    /*数据库操作*/
    DBAddTool addTool;
    DBSelectTool selectTool;
    /*数据记录集合*/
    private EventTb eventTb;
    /**
     * Holds one row per focus or rest period of the current event, in order. While a period runs,
     * its row is the last entry and is also held in tomatosTb.
     */
    private List<TomatosTb> tomatosTbList;
    /**
     * Holds the focus and pause segments of every tomato in the event. Each segment is tied to its
     * tomato by tomato_uuid.
     */
    private List<TomatosChildTb> tomatosChildTbList;
    private TomatosTb tomatosTb;
    /*数据*/
    private LabelTb labelTb;
    /**
     * tomatoStartTime and tomatoStartDate are kept as a pair: the millisecond value is used for
     * differences and the formatted string for stored rows. Both are reset at each new period and
     * after each resume.
     */
    private long tomatoStartTime;               //开始专注时间对象
    private String tomatoStartDate;
    /**
     * Set when a pause segment begins. The resume branch of createTomatoChildData measures the
     * pause from this value.
     */
    private long tomatoPauseTime;               //暂停专注时间对象
    private String tomatoPauseDate;
    TodoEventModel todoEventModel;              //代办事件模型
    private int tomatoTotalSeconds;             //计划专注时长
    int todoTomatoNum;                          //代办剩余番茄钟
    String labelUuid;                           //标签id
    //事件数据
    private int eventTotalSeconds = 0;          //事件总时长（专注+暂停）
    /**
     * These event counters add up across all tomatoes of one run. createEventData zeroes them, and
     * completeTomatoData and createTomatoChildData add to them.
     */
    private int eventFocusSeconds = 0;          //事件实际总专注时长
    private int eventTomatoNumber = 0;          //事件番茄个数
    private int eventPauseNumber = 0;           //事件暂停次数
    private int eventRestNumber = 0;            //事件休息次数
    //番茄数据
    private int tomatoPauseNumber = 0;          //番茄暂停次数
    /**
     * Pause figures for the current tomato only. createTomatoData resets them and
     * completeTomatoData copies them into the focus row.
     */
    private int tomatoPauseTotalSeconds = 0;    //番茄暂停总时长
    String pauseReason = "";                  //暂停原因
    String timeTitle = "";                      //计时器名字
    /**
     * Incremented before each use, so the first local notice gets 100002 and every later notice
     * gets a new id.
     */
    long localNoticeId = 100001;               //本地通知id增长

    /*对话框*/
    private PromptDialog giveUpDialog;                  //放弃提示框
    private UnfinishedDialog unfinishedDialog;          //未完成提示框
    AddTodoDialog addTodoDialog;                        //添加代办
    EditReasonDialog editReasonDialog;                  //写原因
    FinishedDialog focusUnFinishedDialog;               //提前结束（未完成当前番茄）
    private FinishedDialog restFinishDialog;             //停止休息（完成所有番茄）
    SelectNumberDialog selectTomatoTD;                  //选择预设时间
    /*service*/
    Intent tomatoServiceIntent;

    /**
     * 暂停计时器
     */
    private static class ClockHandler extends Handler {
        /**
         * Counts paused seconds for the pause labels by sending itself a message every second. The
         * weak reference means the queued messages do not hold the fragment strongly. The handler
         * is bound to the looper of the thread that builds it in initView.
         */
        private final WeakReference<ClockFragment1> weakReference;
        /**
         * This message code is 1 and belongs to the handler. It is separate from the fragment's
         * own TYPE_PAUSE constant, which is 2.
         */
        public static int TYPE_PAUSE = 1;       //暂停计时
        /**
         * pauseFocus sets the starting value: 0 for a fresh pause, or the seconds since the last
         * saved segment when restoring. Each message adds one before the value is shown.
         */
        public int pauseSeconds = 0;            //暂停计时

        public ClockHandler(ClockFragment1 fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        /**
         * Each TYPE_PAUSE message advances the count and updates both the ring and the digit pause
         * labels while the fragment is visible. It then schedules the next message one second
         * later, so the loop runs until removeMessages is called in startFocusCount,
         * showInitialClockUI or onDestroy.
         */
        @Override
        public void handleMessage(Message msg) {
            ClockFragment1 fragment = weakReference.get();
            if (msg.what == TYPE_PAUSE) {
                pauseSeconds++;
                String timeStr = DateTool.getInstance().getTimeStr(fragment.mainActivity, pauseSeconds);
                if (fragment.isVisible()) {
                    fragment.tvPauseTime.setText(fragment.getString(R.string.pause_time_, timeStr));
                    fragment.tvPauseNumTime.setText(fragment.getString(R.string.pause_time_, timeStr));
                }
                sendEmptyMessageDelayed(TYPE_PAUSE, 1000);
            }
        }
    }


    /**
     * 倒计时
     */
    private class CountDown extends CountDownTimer {
        //大结果
        private FinishedDialog greatFinishDialog;
        /**
         * Each CountDown instance lazily builds its own summary and prompt dialogs. A new timer
         * for the next period therefore starts with none and creates them the first time they are
         * needed.
         */
        private PromptDialog finishTomatoDialog;
        private PromptDialog restOverDialog;

        /**
         * Every caller passes a 10 ms interval, so onTick runs many times per second, and the
         * displayed value changes only when the whole second changes.
         */
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks are handled only while focusing or resting.
            if (clockType == TYPE_FOCUSING || clockType == TYPE_REST) {
                // Remaining whole seconds, truncated: 1,499,990 ms left gives 1499, so with a
                // 1500-second focus the elapsed value is 1.
                long l = millisUntilFinished / 1000L;
                if (clockType == TYPE_FOCUSING) {
                    pauseRecordSecond = (int) l;
                    mRecordFocusSecond = mClockSeconds - pauseRecordSecond;
                }
                if (clockType == TYPE_REST) {
                    // Uses the same long-rest test as restCountDown to choose which rest length to
                    // subtract from; showRestTime has already counted this rest in
                    // eventRestNumber. The icon bus receives 2 for a long rest, 1 for a short one
                    // and 0 while focusing.
                    if (eventRestNumber % (loneRestInterva + 1) == 0 && eventRestNumber > loneRestInterva) {
                        mRecordFocusSecond = loneRestSeconds - (int) l;
                        LiveEventBus.get("event_bus_icon").post(2);
                    } else {
                        mRecordFocusSecond = mRestSeconds - (int) l;
                        LiveEventBus.get("event_bus_icon").post(1);
                    }
                } else {
                    LiveEventBus.get("event_bus_icon").post(0);
                }

                // A cache is written whenever the elapsed seconds are a multiple of 60, so at most
                // about a minute of progress is lost if the process dies. With 10 ms ticks, the
                // save repeats on each tick within that second.
                if (mRecordFocusSecond % 60 == 0) {
                    saveCacheClockData();
                }
                String totalTime = DateTool.getInstance().getTimeStr(mainActivity, (int) l);
                int totalS;
                if (clockType == TYPE_FOCUSING) {
                    totalS = mClockSeconds;
                } else {
                    if (eventRestNumber % (loneRestInterva + 1) == 0 && eventRestNumber > loneRestInterva) {
                        totalS = loneRestSeconds;
                    } else {
                        totalS = mRestSeconds;
                    }
                }
                // Converts the period length to milliseconds so it matches millisUntilFinished.
                totalS = totalS * 1000;
                // Progress is scaled with one second subtracted, so the ring empties as the last
                // second begins. With maxProgress 100 and a 1500-second focus, 750,000 ms left
                // gives 749,000 × 100 / 1,500,000 = 49. In the last second the value is negative
                // and is clamped to 0 below.
                int progress = (int) ((millisUntilFinished - 1000) * ((double) maxProgress / (double) totalS));
                int secondTime = (int) l;
                //设置顺数或倒数计时
                if (MkvTool.getCountTimeType() == 1) {
                    // Count-up mode shows elapsed time instead of remaining time: a 1500-second
                    // period with 1499 seconds left shows 1.
                    secondTime = (totalS / 1000) - (int) l;
                    totalTime = DateTool.getInstance().getTimeStr(mainActivity, secondTime);
                }
                //设置小于0的时候进度条设置为0
                if (progress < 0) {
                    progress = 0;
                }
                // The time text and progress go out on the bus on every tick, whichever skin is
                // shown.
                LiveEventBus.get("event_buss_time").post(totalTime);
                LiveEventBus.get("event_buss_progress").post(progress);
                // The ring skin gets text and ring progress. The digit skin takes only seconds:
                // elapsed in count-up mode and remaining otherwise.
                if (isShowDefaultDial) {
                    //文字不变时不重复设置
                    if (!TextUtils.equals(tvClockCount.getText(), totalTime)) {
                        tvClockCount.setText(totalTime);
                    }
                    clockProgress.setProgress(progress);
                } else {
                    if (MkvTool.getCountTimeType() == 1) {
                        //设置正计时
                        clockNum.setCurSeconds(secondTime);
                    } else {
                        //设置倒计时
                        clockNum.setCurSeconds((int) l);
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            LogTool.e("countdown", "finish" + clockType);
            if (clockType == TYPE_FOCUSING) {
                // A natural finish records the full length. completeTomatoData then sees elapsed
                // equal to the plan seconds set in createTomatoData and counts the tomato as
                // complete.
                mRecordFocusSecond = mClockSeconds;
            }
            if (clockType == TYPE_REST) {
                // The rest row's seconds use the same long-rest test as onTick.
                if (eventRestNumber % (loneRestInterva + 1) == 0 && eventRestNumber > loneRestInterva) {
                    mRecordFocusSecond = loneRestSeconds;
                    //long rest
                } else {
                    mRecordFocusSecond = mRestSeconds;
                }
            }
            // Vibration requires the shake setting to be 1 and the clock to have left
            // TYPE_INITIAL.
            if (MkvTool.getOpenShakeMode() == 1 && clockType != TYPE_INITIAL) {
                VibrateTool.startVibrate(getContext());
            }

            // Only countdown mode forces the display to zero. In count-up mode the last tick's
            // elapsed value stays on screen.
            if (isShowDefaultDial) {
                //针对窗体中的倒计时为0
                if (MkvTool.getCountTimeType() == 0) {
                    tvClockCount.setText("00:00");
                    LiveEventBus.get("event_buss_time").post("00:00");
                    clockProgress.setProgress(0.0f);
                    LiveEventBus.get("event_buss_progress").post(0);
                }
            } else {
                //倒计时设置为0，正计时不改变
                if (MkvTool.getCountTimeType() == 0) {
                    clockNum.setCurSeconds(0);
                }
            }
            mIsFocusing = false;
            // After a rest, restFinishClock closes the rest row and plays its bell. A prompt then
            // offers ending the run or starting the next tomato, numbered eventTomatoNumber + 1.
            if (clockType == TYPE_REST) {
                restFinishClock();
                if (restOverDialog == null) {
                    restOverDialog = new PromptDialog(mainActivity);
                    restOverDialog.setOnClickListener(new PromptDialog.OnClickListener() {
                        @Override
                        public void onLeftClick() {
                            // Ending here saves the whole event and shows the run summary. Both
                            // summary buttons return to the initial screen.
                            onStatusListenerStop();
                            if (greatFinishDialog == null) {
                                greatFinishDialog = new FinishedDialog(mainActivity);
                                greatFinishDialog.setOnClickListener(new FinishedDialog.OnClickListener() {
                                    @Override
                                    public void onKnowClick() {
                                        showInitialClockUI();
                                    }

                                    @Override
                                    public void onSharePoster() {
                                        showInitialClockUI();
                                        JumpActivityTool.startPosterActivity(getActivity(), eventFocusSeconds, eventTomatoNumber);
                                    }
                                });
                            }
                            saveTomatoEventData();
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
                            //直接继续专注
                            nextFocus();
                        }
                    });
                }
                restOverDialog.show();
                // TYPE_INTERVAL parks the clock while a dialog is open. onTick ignores it, the
                // back key stays blocked, and onSaveInstanceState saves without re-marking the row
                // that is already closed.
                clockType = TYPE_INTERVAL;//间隔状态，显示弹框
                restOverDialog.setDialogIcon(R.drawable.ic_prompt_dialog_clock);
                restOverDialog.setDialogTitle("休息时间结束");
                restOverDialog.setDialogSubTitle("5s后自动开始第" + (eventTomatoNumber + 1) + "个番茄");
                restOverDialog.setDialogLeftBtn("结束");
                restOverDialog.setDialogRightBtn("继续专注");
                restOverDialog.startCountDownTimer("s后自动开始第" + (eventTomatoNumber + 1) + "个番茄");
                LocalNoticeManager.addLocalNotice(++localNoticeId, "结束休息", "休息已结束，继续下一个番茄钟。");
            } else if (clockType == TYPE_FOCUSING) {
                // After a focus, the listener is told first. tomatoFinishClock then completes the
                // row and raises eventTomatoNumber, which isNextTomaToFinish reads to choose
                // between the run summary and the rest prompt; swapping these two calls would test
                // the old count.
                onStatusListenerStop();
                LogTool.e("eventTotalSeconds===" + eventTotalSeconds);
                tomatoFinishClock();
                LogTool.e("eventTotalSeconds===" + eventTotalSeconds);
                if (isNextTomaToFinish()) {
                    //大结果
                    if (greatFinishDialog == null) {
                        greatFinishDialog = new FinishedDialog(mainActivity);
                        greatFinishDialog.setOnClickListener(new FinishedDialog.OnClickListener() {
                            @Override
                            public void onKnowClick() {
                                showInitialClockUI();
                            }

                            @Override
                            public void onSharePoster() {
                                showInitialClockUI();
                                JumpActivityTool.startPosterActivity(getActivity(), eventFocusSeconds, eventTomatoNumber);
                            }
                        });
                    }
                    saveTomatoEventData();
                    // The state becomes TYPE_INTERVAL so nothing runs while the summary is open.
                    // Its buttons call showInitialClockUI to return to TYPE_INITIAL.
                    clockType = TYPE_INTERVAL;
                    greatFinishDialog.show();
                    greatFinishDialog.setDialogEventName(MkvTool.getChooseLabelName());
                    greatFinishDialog.setDialogTitle("非常棒！");
                    greatFinishDialog.setDialogFocusTime(eventFocusSeconds);
                    greatFinishDialog.setDialogTomatoNum(eventTomatoNumber + "");
                    LogTool.e("eventTotalSeconds===" + eventTotalSeconds);
                    greatFinishDialog.setDialogTotalTime(eventTotalSeconds);
                    greatFinishDialog.setDialogPauseNum(eventPauseNumber + "");
                    LocalNoticeManager.addLocalNotice(++localNoticeId, "结束番茄钟", "太棒啦！你完成了一个番茄钟。");
                } else {
                    // Otherwise a prompt offers two choices: ending the run, which saves and shows
                    // the summary, or resting through showRestTime. The count bus receives the new
                    // tomato total.
                    if (finishTomatoDialog == null) {
                        finishTomatoDialog = new PromptDialog(mainActivity);
                        finishTomatoDialog.setOnClickListener(new PromptDialog.OnClickListener() {
                            @Override
                            public void onLeftClick() {
                                if (greatFinishDialog == null) {
                                    greatFinishDialog = new FinishedDialog(mainActivity);
                                    greatFinishDialog.setOnClickListener(new FinishedDialog.OnClickListener() {
                                        @Override
                                        public void onKnowClick() {
                                            showInitialClockUI();
                                        }

                                        @Override
                                        public void onSharePoster() {
                                            showInitialClockUI();
                                            JumpActivityTool.startPosterActivity(getActivity(), eventFocusSeconds, eventTomatoNumber);
                                        }
                                    });
                                }
                                saveTomatoEventData();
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
                                showRestTime();//直接休息
                            }
                        });
                    }
                    clockType = TYPE_INTERVAL;
                    finishTomatoDialog.show();
                    finishTomatoDialog.setDialogIcon(R.drawable.ic_prompt_dialog_tomato);
                    finishTomatoDialog.setDialogTitle("太棒了！完成第" + eventTomatoNumber + "个番茄！");
                    finishTomatoDialog.setDialogSubTitle("5s后自动开始休息");
                    finishTomatoDialog.setDialogLeftBtn("结束");
                    finishTomatoDialog.setDialogRightBtn("休息一下");
                    finishTomatoDialog.startCountDownTimer();
                    LocalNoticeManager.addLocalNotice(++localNoticeId, "结束番茄钟", "你完成了一个番茄钟，休息一下吧。");
                    LiveEventBus.get("event_bus_tomato_count").post(eventTomatoNumber);
                }
            }
        }

        /**
         * 暂停计时器
         */
        public void pause() {
            // Cancelling keeps no position in the timer itself. restartCountDown resumes from the
            // pauseRecordSecond value left by the last focusing tick.
            cancel();
        }
    }

    public ClockFragment1(ViewPager2 viewpage) {

    }

    public ClockFragment1() {

    }
    /**
     * Set in onAttach and cleared in onDetach. Nearly every UI and dialog call uses it, so those
     * calls assume the fragment is attached.
     */
    private MainActivity mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is cast to MainActivity, so this fragment can only be attached to that
        // activity.
        mainActivity = ((MainActivity) getActivity());
    }

    /**
     * Taken from the parent ClockBaseFragment in initView, or null when there is no parent.
     * onStatusListenerStop and tomatoStartClock call it only when it is set.
     */
    private ClockBaseFragment.OnClockStatusListener onClockStatusListener;


    private boolean mIsFocusing;


    @Override
    protected void inject() {
        DaggerFragmentComponent.builder().appComponent(GlobalAppComponent.getAppComponent())
                .fragmentModule(new FragmentModule(this)).build().inject(this);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_clock;
    }

    @Override
    protected void initView(View root) {
        // Setup order matters: the listener, timer and handler come first, dp76 is set before any
        // setVerticalUI call, and settings are loaded before the dial is drawn. Views are then
        // looked up, the initial screen shown and listeners attached, and any cached run from
        // MkvTool is restored or saved.
        onClockStatusListener = getParentFragment() != null ? ((ClockBaseFragment) getParentFragment()).onClockStatusListener : null;
        // This full-length timer is never started. showInitialClockUI, called further down,
        // cancels and nulls it, so starting focus builds a fresh timer in startFocusCount.
        timer = new CountDown(1000L * mClockSeconds, 10);
        clockHandler = new ClockHandler(this);
        // setVerticalUI uses this 76 dp margin for the digit dial, and showInitialClockUI calls
        // setVerticalUI, so the value must be set first.
        dp76 = DensityTool.dip2px(mainActivity, 76);
        // Runs while labelTb is still null, so the global minutes apply. showInitialClockUI calls
        // initTomatoSettingData again after labelTb is loaded below.
        initTomatoSettingData();
        mPresenter.getUserInfo();
        addTool = new DBAddTool(getContext());
        selectTool = new DBSelectTool(getContext());
        labelTb = MkvTool.getChooseLabelDataModel();
        // Without a cached label model, the label is read from the database on the executor.
        // Settings and the initial screen are then rebuilt on the UI thread, provided the activity
        // still exists.
        if (labelTb == null) {
            AppExecutors.getInstance().networkIO().execute(() -> {
                labelTb = selectTool.selectLabelById(MkvTool.getChooseLabelUuid());
                if (getActivity() != null)
                    getActivity().runOnUiThread(() -> {
                        initTomatoSettingData();//初始化主设置
                        showInitialClockUI();
                    });
            });
        }
        // Skin type 1 selects the ring dial with text; any other value selects the digit view.
        isShowDefaultDial = MkvTool.getClockSkinShowType() == 1;
        getSoundResource();
         /*设置环形进度条*/
        clockProgress = root.findViewById(R.id.clock_progress);
        maxProgress = clockProgress.getMaxProgress();
        /**获取各个控件**/
        mViewBottom = root.findViewById(R.id.clockf_bottomview);
        vClockContent = root.findViewById(R.id.v_clock_content);
        groupUnFocus = root.findViewById(R.id.group_un_focus);
        groupFocus = root.findViewById(R.id.group_focus);
        ivClockArrow = root.findViewById(R.id.iv_clock_arrow);
        groupFocusTop = root.findViewById(R.id.group_focus_top);
        groupFloatWindow = root.findViewById(R.id.group_float_window);
        groupPause = root.findViewById(R.id.group_pause);
        groupPauseHorizontal = root.findViewById(R.id.group_pause_horizontal);
        groupRest = root.findViewById(R.id.group_rest);
        groupRestHorizontal = root.findViewById(R.id.group_rest_horizontal);
        groupClockDefault = root.findViewById(R.id.group_clock_default);
        clockNum = root.findViewById(R.id.clock_num);
        clockNumLayoutParams = (ViewGroup.MarginLayoutParams) clockNum.getLayoutParams();
        ivChangeOrientation = root.findViewById(R.id.iv_change_orientation);
        tvFocusingHorizontal = root.findViewById(R.id.tv_focusing_horizontal);
        tvFocusingVertical = root.findViewById(R.id.tv_focusing);
        ivMute = root.findViewById(R.id.iv_mute);
        ivMuteGroup = root.findViewById(R.id.v_mute);
        // The mute button starts selected, which means sound on. v_mute flips it and mutes
        // whenever it is not selected.
        ivMute.setSelected(true);
        ivFloatWindow = root.findViewById(R.id.iv_change_float_window);
        ivFloatWindow.setSelected(MkvTool.getFloatWindow());
        tvAddTodo = root.findViewById(R.id.tv_addtodo);
        tvPauseReason = root.findViewById(R.id.tv_pause_reason);
        tvFocusClockName = root.findViewById(R.id.tv_clock_focus_name);
        tvFocusClockNameHorizontal = root.findViewById(R.id.tv_clock_focus_name_horizontal);
        tvFocusTodoName = root.findViewById(R.id.tv_clock_focus_todotitle);
        tvFocusTodoNameHorizontal = root.findViewById(R.id.tv_clock_focus_todotitle_horizontal);
        tvTodayFocusTime = root.findViewById(R.id.tv_focus_time);
        tvTodayFocusTimeUnit = root.findViewById(R.id.tv_focus_time_unit);
        tvAllFocusTime = root.findViewById(R.id.tv_focus_all_time);
        tvAllFocusTimeUnit = root.findViewById(R.id.tv_focus_all_time_unit);
        ivRestSkipHorizontal = root.findViewById(R.id.iv_rest_skip_horizontal);
        ivRestSkip = root.findViewById(R.id.iv_rest_skip);

        tvClockName = root.findViewById(R.id.tv_clock_name);
        tvClockCount = root.findViewById(R.id.tv_clock_count);
        tvPauseTime = root.findViewById(R.id.tv_pause_time);
        tvPauseNumTime = root.findViewById(R.id.tv_pause_num_time);
        //铃声控制
        ImageView ivChangeVoice = root.findViewById(R.id.iv_change_voice);
        //表盘控制
        ClockDialImageView ivClockDial = root.findViewById(R.id.iv_clock_dial);
        clockDialLayoutParams = (ViewGroup.MarginLayoutParams) ivClockDial.getLayoutParams();
        View mClockName = root.findViewById(R.id.v_clock_name);
        TextView mStartFocus = root.findViewById(R.id.tv_start_focus);
        /*设置初始界面显示*/
        showInitialClockUI();
        /**点击事件**/
        //代办
        tvAddTodo.setOnClickListener(this);
        //暂停原因
        tvPauseReason.setOnClickListener(this);
        //点击空白主内容区
        vClockContent.setOnClickListener(this);
        ivChangeVoice.setOnClickListener(this);
        mClockName.setOnClickListener(this);
        mStartFocus.setOnClickListener(this);
        ivMuteGroup.setOnClickListener(this);
        ivFloatWindow.setOnClickListener(this);
        mImgActivity.setOnClickListener(this);
        root.findViewById(R.id.clockf_img_todoevent).setOnClickListener(this);

        root.findViewById(R.id.v_change_orientation).setOnClickListener(this);
        root.findViewById(R.id.v_rest_stop).setOnClickListener(this);
        root.findViewById(R.id.v_rest_stop_horizontal).setOnClickListener(this);
        root.findViewById(R.id.v_rest_skip).setOnClickListener(this);
        root.findViewById(R.id.v_rest_skip_horizontal).setOnClickListener(this);
        root.findViewById(R.id.v_stop).setOnClickListener(this);
        root.findViewById(R.id.v_stop_horizontal).setOnClickListener(this);
        root.findViewById(R.id.v_restart).setOnClickListener(this);
        root.findViewById(R.id.v_restart_horizontal).setOnClickListener(this);
        //双击
        clockNum.setOnDoubleClickListener(doubleClickListener);
        ivClockDial.setOnDoubleClickListener(doubleClickListener);
        initClockDate();
        //首次加载判断是否清除
        int haveUnFinished = MkvTool.getHaveUnFinished();
        // A stored unfinished flag means onSaveInstanceState or saveCacheClockData cached a run. A
        // lastClockType of 1 or 2 (focusing or paused) rebuilds that run; any other state is only
        // saved.
        int lastClockType = MkvTool.getLastClockType();
        //保存有数据
        if (haveUnFinished != 0) {
            //程序被杀进程后番茄钟继续执行
            if (lastClockType == 1 || lastClockType == 2) {
                eventTb = MkvTool.getUnFinishedDataE();
                tomatosTbList = MkvTool.getUnFinishedDataT();
                int tomatoCount = getTomatoCount();
                LiveEventBus.get("event_bus_tomato_count").post(tomatoCount);
                todoEventModel = MkvTool.getTodoEventModel();
                if (todoEventModel != null) {
                    mClockSeconds = todoEventModel.getTomato_second();
                    todoTomatoNum = todoEventModel.getPlan_tomato() - todoEventModel.getFinish_tomato();
                    tvFocusTodoName.setText(todoEventModel.getTitle());
                    tvFocusTodoNameHorizontal.setText(todoEventModel.getTitle());
                }
                //重新计算事件字段
                //事件总时间
                eventTotalSeconds = 0;
                //事件总专注时间
                eventFocusSeconds = 0;
                eventTomatoNumber = 0;
                eventRestNumber = 0;
                eventPauseNumber = 0;
                tomatoPauseNumber = 0;
                if (tomatosTbList != null && tomatosTbList.size() > 0) {
                    // The last row becomes tomatosTb and its begin time becomes the start time, so
                    // new segments attach to it.
                    tomatosTb = tomatosTbList.get(tomatosTbList.size() - 1); //拿到最后一个番茄计算间隔时间
                    tomatoStartDate = tomatosTb.getBegin_time();
                    tomatoStartTime = DateTool.getInstance().Date2ms(tomatoStartDate);

                    // The running tomato itself is counted when it completes.
                    for (int i = 0; i < tomatosTbList.size() - 1; i++) {
                        TomatosTb tomatosTb = tomatosTbList.get(i);
                        //专注时间和暂停时间
                        eventTotalSeconds = eventTotalSeconds + tomatosTb.getSeconds() + tomatosTb.getPause_seconds();
                        // A row whose seconds equal its pause seconds is marked complete before
                        // the type check. Focus rows (type 1) add their seconds and, when
                        // complete, one tomato; every other row counts as a rest.
                        if (tomatosTb.getSeconds() == tomatosTb.getPause_seconds()) {
                            tomatosTb.setStatus(1);
                        }
                        if (tomatosTb.getType() == 1) {
                            eventFocusSeconds = eventFocusSeconds + tomatosTb.getSeconds();
                            if (tomatosTb.getStatus() == 1) {
                                eventTomatoNumber = eventTomatoNumber + 1;
                            }

                        } else {
                            eventRestNumber = eventRestNumber + 1;
                        }
                    }
                    LiveEventBus.get("event_bus_tomato_count").post(eventTomatoNumber);
                }
                tomatosChildTbList = MkvTool.getUnFinishedDataTC();
                if (tomatosChildTbList != null && tomatosChildTbList.size() > 0) {
                    // When segments exist, the start time moves to the last segment's end, so the
                    // next focus segment is measured from there. Every pause segment (type 2)
                    // counts toward the event, and those carrying the running tomato's uuid also
                    // count toward tomatoPauseNumber; tomatosTb here is the last row chosen above.
                    tomatoStartDate = tomatosChildTbList.get(tomatosChildTbList.size() - 1).getEnd_time();
                    tomatoStartTime = DateTool.getInstance().Date2ms(tomatoStartDate);
                    String tomatoUuid = tomatosTb.getTomato_uuid();
                    for (int i = 0; i < tomatosChildTbList.size(); i++) {
                        TomatosChildTb childTb = tomatosChildTbList.get(i);
                        if (childTb.getType() == 2) {
                            eventPauseNumber = eventPauseNumber + 1;
                            //当前番茄暂停次数
                            if (TextUtils.equals(tomatoUuid, childTb.getTomato_uuid())) {
                                tomatoPauseNumber = tomatoPauseNumber + 1;
                            }
                        }
                    }
                }
                // Paused seconds of the running tomato are not rebuilt and start again from 0.
                tomatoPauseTotalSeconds = 0;
                // Flag value 1 rebuilds the paused screen. goneBtm is called and the bars are
                // hidden as in a running focus, and the remaining seconds come back from the
                // cache.
                if (haveUnFinished == 1) {
                    mainActivity.goneBtm();
                    LiveEventBus.get("live_event_bus_clockbase").post("false");
                    ImmersionBar.with(mainActivity).hideBar(BarHide.FLAG_HIDE_BAR).init();
                    iscontinuepause = true;
                    //恢复为暂停状态
                    pauseRecordSecond = MkvTool.getLastUnfinishedseconds();
                    // Elapsed time is derived from the restored remaining value: with 1500 seconds
                    // planned and 600 left, it is 900.
                    mRecordFocusSecond = mClockSeconds - pauseRecordSecond;
                    String timeStr = DateTool.getInstance().getTimeStr(mainActivity, pauseRecordSecond);
                    tvClockCount.setText(timeStr);
                    LiveEventBus.get("event_buss_time").post(timeStr);
                    clockNum.setCurSeconds(pauseRecordSecond);
                    // clockType is set to focusing only so that pauseFocus passes its guard.
                    // pauseFocus then switches to TYPE_PAUSE, records a focus segment from the
                    // restored start time to now, and, because iscontinuepause is set, starts the
                    // pause counter from the last segment's end.
                    clockType = TYPE_FOCUSING;
                    ivClockArrow.setVisibility(View.INVISIBLE);
                    groupUnFocus.setVisibility(View.INVISIBLE);
                    mImgActivity.setVisibility(View.GONE);
                    pauseFocus();//继续暂停
                } else if (haveUnFinished == 2) {
                    //未完全结束
                    if (tomatosTbList.size() > 1) {
                        // Flag value 2 saves the cached event immediately when it has more than
                        // one row or when its only row ran over 300 seconds. Otherwise the event
                        // is left unsaved.
                        saveTomatoEventData();//直接保存
                    } else if (tomatosTb != null && tomatosTb.getSeconds() > 300) {
                        saveTomatoEventData();//直接保存
                    }
                }
            } else {
                // For any other cached state, the event is loaded and saved under the same rule:
                // more than one row, or a single row over 300 seconds. This branch calls
                // tomatosTbList.isEmpty(), so the cache must hold a list.
                eventTb = MkvTool.getUnFinishedDataE();
                tomatosTbList = MkvTool.getUnFinishedDataT();
                int tomatoCount = getTomatoCount();
                LiveEventBus.get("event_bus_tomato_count").post(tomatoCount);
                tomatosChildTbList = MkvTool.getUnFinishedDataTC();
                todoEventModel = MkvTool.getTodoEventModel();
                if (!tomatosTbList.isEmpty()) {
                    tomatosTb = tomatosTbList.get(tomatosTbList.size() - 1);
                }
                //未完全结束
                if (tomatosTbList.size() > 1) {
                    saveTomatoEventData();//直接保存
                } else if (tomatosTb != null && tomatosTb.getSeconds() > 300) {
                    saveTomatoEventData();//直接保存
                }
            }

        }


        /*初始化广播*/
        initBroadcastReceiver();
    }

    private void getSoundResource() {
        //专注铃声
        if ("upload".equals(MkvTool.getClockBell())) {
            //自定义铃声
            String jsonData = MkvTool.getCustomFocusSound();
            // Each of the four bells is either the string "upload", whose JSON setting Gson parses
            // into a file path under the audio folder, or a raw resource name looked up with
            // getIdentifier. The Uri is nulled in the resource case so the play calls use the id;
            // an unknown name yields id 0, which playSound ignores.
            Gson gson = new Gson();
            String path = gson.fromJson(jsonData, UploadSoundTypeModel.class).getPath();
            clockSoundUri = Uri.parse(MyApplication.getInstance().getFilesDir() + "/audio/" + path);
        } else {
            clockSoundUri = null;
            clockSoundId = mainActivity.getResources().getIdentifier(MkvTool.getClockBell(), "raw", mainActivity.getPackageName());
        }
        //休息铃声
        if ("upload".equals(MkvTool.getRestBell())) {
            //自定义铃声
            String jsonData = MkvTool.getCustomRestSound();
            Gson gson = new Gson();
            String path = gson.fromJson(jsonData, UploadSoundTypeModel.class).getPath();
            restSoundUri = Uri.parse(MyApplication.getInstance().getFilesDir() + "/audio/" + path);
        } else {
            restSoundUri = null;
            restSoundId = mainActivity.getResources().getIdentifier(MkvTool.getRestBell(), "raw", mainActivity.getPackageName());
        }
        //专注完成的铃声
        if ("upload".equals(MkvTool.getFocusComplateBell())) {
            //自定义铃声
            String jsonData = MkvTool.getCustomFocusCompleteSound();
            Gson gson = new Gson();
            String path = gson.fromJson(jsonData, UploadSoundTypeModel.class).getPath();
            clockCSoundUri = Uri.parse(MyApplication.getInstance().getFilesDir() + "/audio/" + path);
        } else {
            clockCSoundUri = null;
            clockCSoundId = mainActivity.getResources().getIdentifier(MkvTool.getFocusComplateBell(), "raw", mainActivity.getPackageName());
        }
        //结束休息的铃声
        if ("upload".equals(MkvTool.getRestComplateBell())) {
            //自定义铃声
            String jsonData = MkvTool.getCustomRestCompleteSound();
            Gson gson = new Gson();
            String path = gson.fromJson(jsonData, UploadSoundTypeModel.class).getPath();
            restCSoundUri = Uri.parse(MyApplication.getInstance().getFilesDir() + "/audio/" + path);
        } else {
            restCSoundUri = null;
            restCSoundId = mainActivity.getResources().getIdentifier(MkvTool.getRestComplateBell(), "raw", mainActivity.getPackageName());
        }
    }

    public void initLabelDate() {
        // Before ViewPager2 has made this page's view, initView reads the chosen label itself.
        if (tvClockName == null) return;
        // Refreshes the label name everywhere it is shown and on the clock-name bus. Durations and
        // the running state are not changed.
        labelUuid = MkvTool.getChooseLabelUuid();
        tvClockName.setText(MkvTool.getChooseLabelName());
        timeTitle = MkvTool.getChooseLabelName();
        tvFocusClockName.setText(timeTitle);
        tvFocusClockNameHorizontal.setText(timeTitle);
        LiveEventBus.get("event_bus_clock_name").post(timeTitle);
    }

    /**
     * Sets the same label fields as initLabelDate and also observes the database totals. The
     * observers use the activity as lifecycle owner, so they follow the activity's lifecycle
     * rather than this fragment's.
     */
    private void initClockDate() {
        tvClockName.setText(MkvTool.getChooseLabelName());
        timeTitle = MkvTool.getChooseLabelName();
        tvFocusClockName.setText(timeTitle);
        LiveEventBus.get("event_bus_clock_name").post(timeTitle);
        tvFocusClockNameHorizontal.setText(timeTitle);
        labelUuid = MkvTool.getChooseLabelUuid();
        //总专注时长与今日专注时长
        selectTool.selectTotalFocusTime().observe(mainActivity, allFocusTime -> {
            // Both totals switch units when duration / 60 exceeds 99. A duration of 6000 gives 100
            // and the hours format, while 5940 gives 99 and the minutes format.
            long hours = allFocusTime.getDuration() / 60L;
            if (hours > 99) {
                tvAllFocusTime.setText(DateTool.getInstance().getTimeStrHours(allFocusTime.getDuration()));
                tvAllFocusTimeUnit.setText("小时");
            } else {
                tvAllFocusTime.setText(DateTool.getInstance().getTimeStrMinute(allFocusTime.getDuration()));
                tvAllFocusTimeUnit.setText("分钟");
            }
        });
        selectTool.selectTodayFocusTime().observe(mainActivity, allFocusTime -> {
            long minute = allFocusTime.getDuration() / 60L;
            if (minute > 99) {
                tvTodayFocusTime.setText(DateTool.getInstance().getTimeStrHours(allFocusTime.getDuration()));
                tvTodayFocusTimeUnit.setText("小时");
            } else {
                tvTodayFocusTime.setText(DateTool.getInstance().getTimeStrMinute(allFocusTime.getDuration()));
                tvTodayFocusTimeUnit.setText("分钟");
            }
        });
    }

    @Override
    protected void initParams() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !ischooseTodoEvent) {
            initTomatoSettingData();//初始化主设置
            isShowDefaultDial = MkvTool.getClockSkinShowType() == 1;
            showInitialClockUI();
        }
        ischooseTodoEvent = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isBackground = false;
        // Clears the unfinished flag that onSaveInstanceState may have set while the app was in
        // the background. saveCacheClockData sets it again at the next whole minute of a running
        // period.
        MkvTool.saveHaveUnFinished(false);
        // Sounds and skin are reread because iv_change_voice opens FocusSoundSettingActivity,
        // which can change them.
        getSoundResource();
        isShowDefaultDial = MkvTool.getClockSkinShowType() == 1;
        // A paused clock keeps its screen untouched. The dial reset, label refresh, back-key
        // listener and service start below are all skipped.
        if (clockType == TYPE_PAUSE) {
            return;
        }
        setClock();
        // Returning from LabelActivity applies the newly chosen label: its model, name and uuid,
        // then its durations and the initial screen.
        if (isgoChooseLabel) {
            labelTb = MkvTool.getChooseLabelDataModel();
            isgoChooseLabel = false;
            tvClockName.setText(MkvTool.getChooseLabelName());
            timeTitle = MkvTool.getChooseLabelName();
            tvFocusClockName.setText(timeTitle);
            LiveEventBus.get("event_bus_clock_name").post(timeTitle);
            tvFocusClockNameHorizontal.setText(timeTitle);
            labelUuid = MkvTool.getChooseLabelUuid();
            initTomatoSettingData();
            showInitialClockUI();
        }
        //  监听返回键
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The view takes focus so that it receives the back key. Pressing back in any timing state
        // shows a toast and consumes the key.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //如果是BACK键，且ACTION是按下
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (clockType != TYPE_INITIAL) {
                        ToastManager.shortShow("正在进行计时，请勿离开");
                        return true;
                    }
                }
                return false;
            }
        });
        // The foreground service is started again whenever the screen returns during a focus or a
        // rest.
        if (clockType == TYPE_FOCUSING || clockType == TYPE_REST) {
            startForegroundService();
            LiveEventBus.get("event_bus_clock_name").post(tvClockName.getText().toString());
        }
    }

    /**
     * Only the initial state animates the ring back to full, over 2000 ms. The digit skin is
     * always set to the full focus length, and the next tick overwrites that while timing.
     */
    private void setClock() {
        //设置表盘进度
        if (isShowDefaultDial) {
            LogTool.d("进度" + maxProgress);
            if (clockType == TYPE_INITIAL) {
                clockProgress.setProgress(maxProgress, 2000L);
                LiveEventBus.get("event_buss_progress").post(maxProgress);
            }

        } else {
            clockNum.setCurSeconds(mClockSeconds);
            LogTool.d("进度" + mClockSeconds);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isBackground = true;
    }

    //点击事件====================================================================================

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clockf_img_activity:
                // The activity icon opens the web page only when getUserInfoSuccess stored a
                // non-empty URL.
                if (!TextUtils.isEmpty(h5ActivityUrl)) {
                    Intent intent = new Intent(getContext(), H5Activity.class);
                    intent.putExtra("showUrl", h5ActivityUrl);
                    startActivity(intent);
                }
                LiveEventBus.get("event_bus_clock_name").post(timeTitle);
                break;
            case R.id.clockf_img_todoevent:
                ischooseTodoEvent = true;
                startActivity(new Intent(getContext(), TodoEventActivity.class));
                break;
            case R.id.iv_change_float_window:
                //浮动通知
                ivFloatWindow.setSelected(!MkvTool.getFloatWindow());
                // The float-window choice is stored through MkvTool, and the button's selected
                // state mirrors the stored value.
                MkvTool.saveFloatWindow(ivFloatWindow.isSelected());
                break;
            case R.id.iv_change_voice:
                //铃声设置
                startActivity(new Intent(getContext(), FocusSoundSettingActivity.class));
                break;
            case R.id.tv_addtodo:
                //添加代办
                if (addTodoDialog == null)
                    addTodoDialog = new AddTodoDialog(mainActivity);
                addTodoDialog.show();
                break;
            case R.id.tv_pause_reason:
                //暂停原因
                if (editReasonDialog == null) {
                    editReasonDialog = new EditReasonDialog(mainActivity);
                    // The reason is held in pauseReason until the next resume, when
                    // createTomatoChildData writes it onto the pause segment.
                    editReasonDialog.setOnSureClickListener(pauseReason -> this.pauseReason = pauseReason);
                }
                editReasonDialog.show();
                break;

            case R.id.tv_start_focus:
                //开始专注
                if (!PermissionWindowUtils.hasPermission(getContext())) {
                    // If PermissionWindowUtils reports the permission as missing, a request dialog
                    // is shown, but focus starts anyway.
                    new RequestFloatWindowDialog(getContext()).show();
                }
                LogTool.e("重复：", "开始专注...");
                // clockType must be set first because startFocusCount returns early in any other
                // state. createEventData must run before tomatoStartClock, since the new tomato
                // row copies the event uuid and the start time that createEventData sets.
                clockType = TYPE_FOCUSING;

                startFocusCount();
                createEventData();
                tomatoStartClock();
                ImmersionBar.with(mainActivity).hideBar(BarHide.FLAG_HIDE_BAR).init();
                startForegroundService();
                break;
            case R.id.v_change_orientation:
                //横屏切换
                ivChangeOrientation.setSelected(!ivChangeOrientation.isSelected());
                // The toggle follows the activity's requested orientation, not the device's actual
                // one.
                if (mainActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setVerticalUI();
                } else
                    setHorizontalUI();
                break;
            case R.id.v_clock_content:
                //点击内容显示界面
                showFocusUI();
                break;
            case R.id.v_clock_name:
                //编辑名称
                isgoChooseLabel = true;
                startActivity(new Intent(getContext(), LabelActivity.class));
                break;
            case R.id.v_mute:
                //静音按钮
                ivMute.setSelected(!ivMute.isSelected());
                // Selected means sound on, so muting is the inverse. Only the current player's
                // volume changes.
                muteSound(!ivMute.isSelected());
                break;
            case R.id.v_rest_skip:
            case R.id.v_rest_skip_horizontal:
                //跳过休息
                if (timer != null) {
                    // The rest countdown is cancelled so it cannot finish and raise the rest
                    // prompt after the skip.
                    timer.pause();
                }
                // A finished rest was closed in onFinish; a skipped one is closed here.
                restFinishClock();
                // nextFocus drops the cancelled timer, so startFocusCount builds a full-length
                // focus timer.
                nextFocus();
                break;
            case R.id.v_rest_stop:
            case R.id.v_rest_stop_horizontal:
                if (restFinishDialog == null) {
                    restFinishDialog = new FinishedDialog(mainActivity);
                    restFinishDialog.setOnClickListener(new FinishedDialog.OnClickListener() {
                        @Override
                        public void onKnowClick() {
                            showInitialClockUI();
                        }

                        @Override
                        public void onSharePoster() {
                            showInitialClockUI();
                            JumpActivityTool.startPosterActivity(getActivity(), eventFocusSeconds, eventTomatoNumber);
                        }
                    });
                }
                // The rest timer stops and the clock parks as the other summaries do; the rest row
                // is closed and the event saved before the summary dialog shows.
                if (timer != null)
                    timer.pause();
                clockType = TYPE_INTERVAL;
                MkvTool.saveHaveUnFinished(false);
                restFinishClock();
                saveTomatoEventData();
                restFinishDialog.show();
                restFinishDialog.setDialogEventName(timeTitle);
                restFinishDialog.setDialogTitle("非常棒！");
                restFinishDialog.setDialogFocusTime(eventFocusSeconds);
                restFinishDialog.setDialogTomatoNum(eventTomatoNumber + "");
                restFinishDialog.setDialogTotalTime(eventTotalSeconds);
                restFinishDialog.setDialogPauseNum(eventPauseNumber + "");
                break;
            case R.id.v_restart:
            case R.id.v_restart_horizontal:
                //从暂停状态重新启动
                clockType = TYPE_FOCUSING;
                // The countdown resumes from pauseRecordSecond before startFocusCount runs.
                // Because timer is then non-null, startFocusCount does not start a second,
                // full-length timer. tomatoContinueClock closes the pause segment and restarts the
                // sound.
                restartCountDown();
                startFocusCount();
                tomatoContinueClock();
                startForegroundService();
                break;
            case R.id.v_stop:
            case R.id.v_stop_horizontal:
                //停止专注
                stopFocus();
                break;
        }
    }


    /**
     * 设置横屏
     */
    private void setHorizontalUI() {
        // Landscape swaps each visible portrait group for its horizontal twin and clears the
        // margins. The digit dial's orientation changes only for the digit skin, and the focus
        // panel gives way to the single focusing label only for the ring skin.
        orientation = HORIZONTAL;
        mViewBottom.setVisibility(View.GONE);

        vClockContent.setPadding(0, 0, 0, 0);

        clockDialLayoutParams.setMargins(0, 0, 0, 0);

        mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //数字横竖屏切换
        tvFocusClockName.setVisibility(View.INVISIBLE);
        tvFocusTodoName.setVisibility(View.INVISIBLE);
        tvFocusClockNameHorizontal.setVisibility(View.VISIBLE);
        if (todoEventModel != null) {
            tvFocusTodoNameHorizontal.setVisibility(View.VISIBLE);
        }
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
        if (isShowDefaultDial && groupFocus.getVisibility() == View.VISIBLE) {
            groupFocus.setVisibility(View.INVISIBLE);
            tvAddTodo.setVisibility(View.INVISIBLE);
            tvFocusingHorizontal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置竖屏
     */
    private void setVerticalUI() {
        // Portrait reverses setHorizontalUI, gives the digit dial its 76 dp top margin, and leaves
        // the label name hidden until showFocusUI shows it. showInitialClockUI calls this to reset
        // the orientation.
        orientation = VERTICAL;
        mViewBottom.setVisibility(View.GONE);
        vClockContent.setPadding(0, 0, 0, 0);
        clockDialLayoutParams.setMargins(0, 0, 0, 0);
        mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //数字设置显示
        tvFocusClockNameHorizontal.setVisibility(View.INVISIBLE);
        tvFocusTodoNameHorizontal.setVisibility(View.INVISIBLE);
        tvFocusClockName.setVisibility(View.INVISIBLE);
        if (todoEventModel != null) {
            tvFocusTodoName.setVisibility(View.VISIBLE);
        }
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
            if (clockType == TYPE_FOCUSING) {//要检查用户是否选择代办
                groupFocus.setVisibility(View.VISIBLE);
                if (MkvTool.getUserHaveTodo() == 1) {
                    tvAddTodo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 开始专注
     */
    private void startFocusCount() {
        // This bus post runs for every caller, even when the guard below returns. showRestTime
        // calls this method during a rest only for that post, because the guard returns for
        // TYPE_REST.
        LiveEventBus.get("live_event_bus_clockbase").post("false");
        if (clockType != TYPE_FOCUSING)
            return;
        mIsFocusing = true;
        showFocusUIMillis = System.currentTimeMillis();
        //清除暂停计时
        if (clockHandler != null)
            clockHandler.removeMessages(ClockHandler.TYPE_PAUSE);
        //开始专注隐藏底部导航
        mainActivity.goneBtm();
        // 专注中
        groupRest.setVisibility(View.INVISIBLE);
        groupRestHorizontal.setVisibility(View.INVISIBLE);
        tvPauseTime.setVisibility(View.INVISIBLE);
        tvPauseNumTime.setVisibility(View.INVISIBLE);
        groupPause.setVisibility(View.INVISIBLE);
        groupPauseHorizontal.setVisibility(View.INVISIBLE);
        groupUnFocus.setVisibility(View.INVISIBLE);
        mImgActivity.setVisibility(View.GONE);
        ivClockArrow.setVisibility(View.INVISIBLE);
        // Full opacity undoes the dimming that pauseFocus applies.
        tvClockCount.setAlpha(1.0f);
        //点击空白处可以显示相关信息
        showFocusUI();
        tvFocusClockName.setText(timeTitle);
        tvFocusClockNameHorizontal.setText(timeTitle);
        LiveEventBus.get("event_bus_clock_name").post(timeTitle);
        //开始计时
        if (timer == null) {
            // A timer is built only when none exists. A fresh start gets the full focus length,
            // while resume paths create their own timer first, so this step is skipped for them.
            timer = new CountDown((long) 1000 * mClockSeconds, 10);
            timer.start();
        }
    }

    /**
     * 暂停
     */
    private void pauseFocus() {
        // Only a running focus can be paused; double clicks in any other state do nothing.
        if (clockType != TYPE_FOCUSING)
            return;
        clockType = TYPE_PAUSE;
        if (timer != null) {
            // Cancelling the timer leaves pauseRecordSecond at the remaining seconds from the last
            // tick, which the resume paths restart from.
            timer.pause();
        }
        // Records the focus segment from the last start or resume up to now, and pauses the sound.
        tomatoPauseClock();
        mIsFocusing = false;
        groupFocus.setVisibility(View.INVISIBLE);
        tvAddTodo.setVisibility(View.INVISIBLE);
        tvFocusingHorizontal.setVisibility(View.INVISIBLE);
        //数字显示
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
        groupFloatWindow.setVisibility(View.VISIBLE);
        if (MkvTool.getSoundOpenStatus()) {
            ivMute.setVisibility(View.VISIBLE);
            ivMuteGroup.setVisibility(View.VISIBLE);
        }
        if (orientation == VERTICAL) {
            tvFocusClockName.setVisibility(View.VISIBLE);
            if (todoEventModel != null) {
                tvFocusTodoName.setVisibility(View.VISIBLE);
            }
        } else {
            tvFocusClockNameHorizontal.setVisibility(View.VISIBLE);
            if (todoEventModel != null) {
                tvFocusTodoNameHorizontal.setVisibility(View.VISIBLE);
            }
        }

        // The countdown text is dimmed and both pause labels reset to 00:00 before the counter's
        // first message arrives a second later.
        tvClockCount.setAlpha(0.3f);
        tvPauseTime.setText(getString(R.string.pause_time_, "00:00"));
        tvPauseNumTime.setText(getString(R.string.pause_time_, "00:00"));

        if (iscontinuepause) {
            //使用之前的暂停时间
            if (tomatosChildTbList != null && tomatosChildTbList.size() > 0) {
                //计算出当前时间的暂停时间
                String endTimeStr = tomatosChildTbList.get(tomatosChildTbList.size() - 1).getEnd_time();
                // Restoring a pause computes how long it has lasted from the last saved segment's
                // end. A segment that ended 90 seconds ago starts the counter at 90.
                long formatDate = DateTool.getInstance().formatDate(endTimeStr, "yyyy-MM-dd HH:mm:ss");
                long timeMillis = DateTime.now().getMillis();
                long diffTime = timeMillis - formatDate;
                LogTool.e("减法", "=" + diffTime);
                clockHandler.pauseSeconds = (int) (diffTime / 1000L);
            }
            iscontinuepause = false;
        } else {
            clockHandler.pauseSeconds = 0;
        }
        clockHandler.sendEmptyMessageDelayed(ClockHandler.TYPE_PAUSE, 1000);
    }

    /**
     * 停止
     */
    public void stopFocus() {
        // Stopping applies only to a running or paused focus. A focus whose elapsed time has
        // reached both its planned length and 300 seconds is ignored here.
        if ((clockType != TYPE_FOCUSING && clockType != TYPE_PAUSE) || (mRecordFocusSecond >= mClockSeconds && mRecordFocusSecond >= 300))
            return;
        // TYPE_STOP parks the clock while the stop dialogs are open, and onTick ignores it.
        clockType = TYPE_STOP;
        // Under 300 seconds the run may be given up. With 1500 seconds planned, a stop at 120
        // seconds elapsed lands here, while a stop at 900 reaches the unfinished dialog below with
        // 600 seconds left.
        if (mRecordFocusSecond < 300) {
            if (timer != null)
                timer.pause();
            if (giveUpDialog == null) {
                giveUpDialog = new PromptDialog(mainActivity);
                giveUpDialog.setOnClickListener(new PromptDialog.OnClickListener() {
                    @Override
                    public void onLeftClick() {
                        onStatusListenerStop();
                        // Giving up discards the running tomato only when the event already has
                        // more than two rows. The last row and its segments are removed, the rest
                        // is saved, and the counters are rebuilt from the remaining rows. With two
                        // rows or fewer, the run ends without saving.
                        if (tomatosTbList != null && tomatosTbList.size() > 2) {
                            //1删掉本次的大番茄(同时删除子集)
                            String tomatoUuid = tomatosTbList.get(tomatosTbList.size() - 1).getTomato_uuid();
                            tomatosTbList.remove(tomatosTbList.size() - 1);
                            for (int i = 0; i < tomatosChildTbList.size(); i++) {
                                if (TextUtils.equals(tomatosChildTbList.get(i).getTomato_uuid(), tomatoUuid)) {
                                    // Removing from the list shifts later entries down, so the
                                    // index steps back to check the entry that moved into this
                                    // slot.
                                    tomatosChildTbList.remove(i);
                                    i--;
                                }
                            }
                            //保存数据
                            saveTomatoEventData();
                            //重新统计
                            eventPauseNumber = 0;
                            eventFocusSeconds = 0;
                            eventTotalSeconds = 0;
                            for (int i = 0; i < tomatosTbList.size(); i++) {
                                TomatosTb tomatosTb = tomatosTbList.get(i);
                                //专注时间和暂停时间
                                if (tomatosTb.getType() == 1) {
                                    // Pause counts come from each focus row's stored pause_count.
                                    // eventTomatoNumber is not rebuilt and keeps its value.
                                    eventPauseNumber = eventPauseNumber + tomatosTb.getPause_count();
                                    eventFocusSeconds = eventFocusSeconds + tomatosTb.getSeconds();
                                }
                                eventTotalSeconds = eventTotalSeconds + tomatosTb.getSeconds() + tomatosTb.getPause_seconds();
                            }
                        } else {
                            showInitialClockUI();
                            return;
                        }
                        if (focusUnFinishedDialog == null) {
                            focusUnFinishedDialog = new FinishedDialog(mainActivity);
                            focusUnFinishedDialog.setOnClickListener(new FinishedDialog.OnClickListener() {
                                @Override
                                public void onKnowClick() {
                                    showInitialClockUI();
                                }

                                @Override
                                public void onSharePoster() {
                                    showInitialClockUI();
                                    JumpActivityTool.startPosterActivity(getActivity(), eventFocusSeconds, eventTomatoNumber);
                                }
                            });
                        }
                        focusUnFinishedDialog.show();
                        focusUnFinishedDialog.setDialogEventName(MkvTool.getChooseLabelName());
                        focusUnFinishedDialog.setDialogTitle("本次专注数据");
                        focusUnFinishedDialog.setDialogIcon(R.drawable.ic_finished_dialog_icon_undone);
                        focusUnFinishedDialog.setDialogFocusTime(eventFocusSeconds);
                        focusUnFinishedDialog.setDialogTomatoNum(eventTomatoNumber + "");
                        focusUnFinishedDialog.setDialogTotalTime(eventTotalSeconds);
                        focusUnFinishedDialog.setDialogPauseNum(eventPauseNumber + "");
                    }

                    @Override
                    public void onRightClick() {
                        //继续专注或暂停（调用继续专注的方法）
                        clockType = TYPE_FOCUSING;
                        // Same order as the restart button: the countdown resumes from
                        // pauseRecordSecond before startFocusCount, so no full-length timer is
                        // started. Only a stop from a pause (its counter still running) ends a
                        // pause segment.
                        boolean paused = clockHandler.hasMessages(ClockHandler.TYPE_PAUSE);
                        restartCountDown();
                        startFocusCount();
                        if (paused) tomatoContinueClock();
                    }
                });
            }
            giveUpDialog.show();
            giveUpDialog.setDialogIcon(R.drawable.ic_prompt_dialog_clock);
            giveUpDialog.setDialogTitle("刚开始就要放弃吗？");
            giveUpDialog.setDialogSubTitle("少于5分钟不会计入专注时长哦！");
            giveUpDialog.setDialogLeftBtn("狠心放弃");
            giveUpDialog.setDialogRightBtn("继续坚持");
            return;
        }
        // Between 300 seconds and the planned length, the unfinished dialog shows the remaining
        // time and offers ending now or continuing.
        if (mRecordFocusSecond < mClockSeconds) {
            if (timer != null)
                timer.pause();
            if (unfinishedDialog == null) {
                unfinishedDialog = new UnfinishedDialog(mainActivity);
                unfinishedDialog.setOnClickListener(new UnfinishedDialog.OnClickListener() {
                    @Override
                    public void onFinishClick() {
                        //直接结束
                        if (focusUnFinishedDialog == null) {
                            focusUnFinishedDialog = new FinishedDialog(mainActivity);
                            focusUnFinishedDialog.setOnClickListener(new FinishedDialog.OnClickListener() {
                                @Override
                                public void onKnowClick() {
                                    showInitialClockUI();
                                }

                                @Override
                                public void onSharePoster() {
                                    showInitialClockUI();
                                    JumpActivityTool.startPosterActivity(getActivity(), eventFocusSeconds, eventTomatoNumber);
                                }
                            });
                        }
                        // Ending now closes the tomato with its elapsed seconds, which are below
                        // plan and so mark it unfinished. The event is then saved and the run data
                        // shown.
                        tomatoFinishClock();
                        saveTomatoEventData();
                        focusUnFinishedDialog.show();
                        focusUnFinishedDialog.setDialogEventName(MkvTool.getChooseLabelName());
                        focusUnFinishedDialog.setDialogTitle("本次专注数据");
                        focusUnFinishedDialog.setDialogIcon(R.drawable.ic_finished_dialog_icon_undone);
                        focusUnFinishedDialog.setDialogFocusTime(eventFocusSeconds);
                        focusUnFinishedDialog.setDialogTomatoNum(eventTomatoNumber + "");
                        focusUnFinishedDialog.setDialogTotalTime(eventTotalSeconds);
                        focusUnFinishedDialog.setDialogPauseNum(eventPauseNumber + "");
                        tomatosTb.setStatus(2);
                    }

                    @Override
                    public void onContinueClick() {
                        //继续专注
                        clockType = TYPE_FOCUSING;
                        // As in the give-up dialog, a stop from a pause ends its pause segment.
                        boolean paused = clockHandler.hasMessages(ClockHandler.TYPE_PAUSE);
                        restartCountDown();
                        startFocusCount();
                        if (paused) tomatoContinueClock();
                    }
                });
            }
            unfinishedDialog.show();
            unfinishedDialog.setDialogTime(DateTool.getInstance().getTimeStr(mainActivity, (int) (mClockSeconds - mRecordFocusSecond)));
            unfinishedDialog.startCountDownTimer();
        }
    }

    /**
     * Tells the parent's listener that timing has stopped. This runs when a focus or rest ends or
     * is abandoned.
     */
    private void onStatusListenerStop() {
        if (onClockStatusListener != null) {
            onClockStatusListener.onClockStop();
        }
    }


    /**
     * 显示初始界面
     */
    private void showInitialClockUI() {
        //顶部状态栏
        ImmersionBar.with(mainActivity).hideBar(BarHide.FLAG_SHOW_BAR).init();
        // Returning to idle restores the status bar and the portrait layout, and stops the sound
        // and the foreground service, before clockType becomes TYPE_INITIAL.
        setVerticalUI();
        //不管如何都要关闭音效
        stopSound();
        if (tomatoServiceIntent != null && getActivity() != null) {
            getActivity().stopService(tomatoServiceIntent);
        }
        timeTitle = MkvTool.getChooseLabelName();
        LiveEventBus.get("event_bus_clock_name").post(timeTitle);
        tvFocusClockName.setText(timeTitle);
        tvFocusClockNameHorizontal.setText(timeTitle);
        tvFocusTodoName.setVisibility(View.GONE);
        tvFocusTodoNameHorizontal.setVisibility(View.GONE);
        clockType = TYPE_INITIAL;
        initTomatoSettingData();
        todoEventModel = null;
        LiveEventBus.get("live_event_bus_clockbase").post("true");
        mainActivity.visibleBtm();
        // 休息中
        groupRest.setVisibility(View.INVISIBLE);
        groupRestHorizontal.setVisibility(View.INVISIBLE);
        groupPause.setVisibility(View.INVISIBLE);
        tvPauseTime.setVisibility(View.INVISIBLE);
        tvPauseNumTime.setVisibility(View.INVISIBLE);
        groupPauseHorizontal.setVisibility(View.INVISIBLE);
        // 专注面板
        groupFocus.setVisibility(View.INVISIBLE);
        tvAddTodo.setVisibility(View.INVISIBLE);
        tvFocusingHorizontal.setVisibility(View.INVISIBLE);
        groupFocusTop.setVisibility(View.INVISIBLE);
        groupFloatWindow.setVisibility(View.INVISIBLE);
        ivMute.setVisibility(View.GONE);
        ivMuteGroup.setVisibility(View.GONE);
        // 未开始专注
        groupUnFocus.setVisibility(View.VISIBLE);
        // The activity icon shows only when there is a URL and the open type is not 2.
        if (!TextUtils.isEmpty(h5ActivityUrl) && h5ActivityOpenType != 2) {
            mImgActivity.setVisibility(View.VISIBLE);
        }
        // The arrow hint needs the ring skin and a label that follows the app settings.
        if (isShowDefaultDial && labelTb != null && labelTb.getFollow_app() == 1) {
            ivClockArrow.setVisibility(View.VISIBLE);
        } else {
            ivClockArrow.setVisibility(View.INVISIBLE);
        }

        if (clockHandler != null) {
            clockHandler.removeMessages(ClockHandler.TYPE_PAUSE);
        }

        //取消计时器
        if (timer != null) {
            // The timer is cancelled and nulled, so the next startFocusCount builds a new
            // full-length timer.
            timer.cancel();
            timer = null;
        }
        //设置表盘进度
        if (isShowDefaultDial) {
            clockNum.setVisibility(View.INVISIBLE);
            groupClockDefault.setVisibility(View.VISIBLE);
            tvClockCount.setAlpha(1f);

            String timeStr = DateTool.getInstance().getTimeStr(mainActivity, mClockSeconds);
            tvClockCount.setText(timeStr);
            LiveEventBus.get("event_buss_time").post(timeStr);
            clockProgress.setProgress(maxProgress, 2000L);
            LiveEventBus.get("event_buss_progress").post(maxProgress);
        } else {
            groupClockDefault.setVisibility(View.INVISIBLE);
            clockNum.setVisibility(View.VISIBLE);
            clockNum.setCurSeconds(mClockSeconds);
        }

    }

    /**
     * 显示专注时的UI，3秒无操作后隐藏
     */
    private void showFocusUI() {
        // Nothing is shown in idle. Otherwise the top bar and the panel for the current
        // orientation appear, and all of it hides after 3 seconds unless this method is called
        // again.
        if (clockType == TYPE_INITIAL)
            return;
        groupFocusTop.setVisibility(View.VISIBLE);
        groupFloatWindow.setVisibility(View.VISIBLE);
        if (orientation == VERTICAL) {
            if (groupFocus.getVisibility() == View.INVISIBLE) {
                // 专注面板
                tvFocusClockNameHorizontal.setVisibility(View.INVISIBLE);
                tvFocusTodoNameHorizontal.setVisibility(View.INVISIBLE);
                if (clockType == TYPE_FOCUSING) {//要检查用户是否选择代办
                    groupFocus.setVisibility(View.VISIBLE);
                    if (MkvTool.getUserHaveTodo() == 1) {
                        tvAddTodo.setVisibility(View.VISIBLE);
                    }
                    tvFocusClockName.setVisibility(View.VISIBLE);
                    if (todoEventModel != null) {
                        tvFocusTodoName.setVisibility(View.VISIBLE);
                    }
                }
                if (MkvTool.getSoundOpenStatus()) {
                    ivMute.setVisibility(View.VISIBLE);
                    ivMuteGroup.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (tvFocusClockName.getVisibility() == View.INVISIBLE) {
                // 专注面板

                groupFocus.setVisibility(View.INVISIBLE);
                tvAddTodo.setVisibility(View.INVISIBLE);
                if (MkvTool.getSoundOpenStatus()) {
                    ivMute.setVisibility(View.VISIBLE);
                    ivMuteGroup.setVisibility(View.VISIBLE);
                }
                tvFocusClockName.setVisibility(View.INVISIBLE);
                tvFocusTodoName.setVisibility(View.INVISIBLE);
                tvFocusClockNameHorizontal.setVisibility(View.VISIBLE);
                if (todoEventModel != null) {
                    tvFocusTodoNameHorizontal.setVisibility(View.VISIBLE);
                }
                if (isShowDefaultDial && clockType == TYPE_FOCUSING) {
                    tvFocusingHorizontal.setVisibility(View.VISIBLE);
                }
            }
        }
        showFocusUIMillis = System.currentTimeMillis();
        // Each call stamps showFocusUIMillis and posts a check 3 seconds later; the check hides
        // the panel only if no later call has restamped it. With taps at 0 and 2000 ms, the first
        // check at 3000 ms sees 1000 ms and does nothing, and the second at 5000 ms sees 3000 ms
        // and hides the panel.
        groupFocus.postDelayed(() -> {
            long intervalMillis = System.currentTimeMillis() - showFocusUIMillis;
            LogTool.e("intervalMillis", intervalMillis + "");
            if (intervalMillis >= 3000 && getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    tvFocusClockNameHorizontal.setVisibility(View.INVISIBLE);
                    tvFocusTodoNameHorizontal.setVisibility(View.INVISIBLE);
                    groupFocus.setVisibility(View.INVISIBLE);
                    tvAddTodo.setVisibility(View.INVISIBLE);
                    groupFocusTop.setVisibility(View.INVISIBLE);
                    groupFloatWindow.setVisibility(View.INVISIBLE);
                    ivMute.setVisibility(View.GONE);
                    ivMuteGroup.setVisibility(View.GONE);
                    tvFocusClockName.setVisibility(View.INVISIBLE);
                    tvFocusTodoName.setVisibility(View.INVISIBLE);
                });
            }
        }, 3000L);
    }

    private long showFocusUIMillis;

    /**
     * 完成当前的番茄，立刻开启下一个番茄
     */
    private void nextFocus() {
        // Used after a rest is skipped or finished. The old timer is dropped without being
        // cancelled because every caller has already cancelled it or let it finish, and a new
        // focus row starts with fresh times.
        clockType = TYPE_FOCUSING;
        if (timer != null) {
            timer = null;
        }
        tomatoStartTime = DateTime.now().getMillis();
        tomatoStartDate = new DateTime(tomatoStartTime).toString("yyyy-MM-dd HH:mm:ss");
        startFocusCount();
        tomatoStartClock();
    }

    /**
     * 显示休息的UI
     */
    private void showRestTime() {
        // Starts a rest after a finished focus. The listener, state and rest panel come first.
        // eventRestNumber is then counted so restCountDown's long-rest test sees this rest, and
        // new start times are taken for the rest row. startFocusCount is called only for its bus
        // post, since it returns for TYPE_REST.
        onStatusListenerStop();
        clockType = TYPE_REST;
        groupPause.setVisibility(View.INVISIBLE);
        tvPauseTime.setVisibility(View.INVISIBLE);
        groupPauseHorizontal.setVisibility(View.INVISIBLE);
        if (orientation == VERTICAL) {
            groupRest.setVisibility(View.VISIBLE);
        } else {
            groupRestHorizontal.setVisibility(View.VISIBLE);
        }
        groupFocusTop.setVisibility(View.VISIBLE);
        groupFloatWindow.setVisibility(View.VISIBLE);
        if (MkvTool.getSoundOpenStatus()) {
            ivMute.setVisibility(View.VISIBLE);
            ivMuteGroup.setVisibility(View.VISIBLE);
        }
        tvFocusClockName.setVisibility(View.VISIBLE);
        if (todoEventModel != null) {
            tvFocusTodoName.setVisibility(View.VISIBLE);
        }
        tvFocusClockName.setText(MkvTool.getChooseLabelName());
        tvFocusClockNameHorizontal.setText(MkvTool.getChooseLabelName());
        LiveEventBus.get("event_bus_clock_name").post(MkvTool.getChooseLabelName());
        eventRestNumber = eventRestNumber + 1;
        tomatoStartTime = DateTime.now().getMillis();
        tomatoStartDate = new DateTime(tomatoStartTime).toString("yyyy-MM-dd HH:mm:ss");
        restStartClock();
        restCountDown();
        startFocusCount();
    }

    /**
     * 休息界面的倒计时
     */
    private void restCountDown() {
        //初始化定时器
        if (timer != null) {
            // A rest timer is built only when a previous timer is still held, which is the case
            // after a finished focus because onFinish leaves timer set. The rest row's plan
            // seconds are overwritten here because createTomatoData filled in the focus length.
            timer = null;
            if (eventRestNumber % (loneRestInterva + 1) == 0 && eventRestNumber > loneRestInterva) {
                timer = new CountDown((long) 1000 * loneRestSeconds, 10);
                tomatosTb.setPlan_seconds(loneRestSeconds);
            } else {
                timer = new CountDown((long) 1000 * mRestSeconds, 10);
                tomatosTb.setPlan_seconds(mRestSeconds);
            }
            timer.start();
        }
    }

    /**
     * 从记录的剩余时间重新开始倒计时
     */
    private void restartCountDown() {
        // Resumes with a timer for exactly the remaining seconds: 612 seconds left gives 612,000
        // ms. onTick still subtracts from mClockSeconds, so elapsed time and progress carry on
        // from where the pause began.
        if (timer != null) {
            timer = null;
        }
        timer = new CountDown((long) 1000 * pauseRecordSecond, 10);
        timer.start();
    }

    /**
     * Bound through ButterKnife's annotation rather than findViewById. initView already uses it,
     * so binding must have happened before initView runs.
     */
    @BindView(R.id.clockf_img_activity)
    ImageView mImgActivity;                             //活动入口

    @Override
    public void getUserInfoSuccess(LoginModel myInfoModel) {
        //是否存活动数据
        if (myInfoModel.getUserinfo().isCac_status()) {
            // When there is activity data, createNoticeDialogByH5Activity handles the icon, URL
            // and popup rules. Without it the URL is emptied, so showInitialClockUI keeps the icon
            // hidden.
            H5ActivityModel cacDataBean = myInfoModel.getUserinfo().getCac_data();
            createNoticeDialogByH5Activity(cacDataBean);
        } else {
            h5ActivityUrl = "";
            mImgActivity.setVisibility(View.GONE);
        }
        // The JoinQywxDialog check runs at most once per fragment instance and only when
        // getWxwork() returns 0. getWxwork_re() supplies the number of days it needs.
        if (myInfoModel.getUserinfo().getWxwork() == 0 && isFristOpen) {
            //显示要绑定企业微信
            isFristOpen = false;
            showJoinQywxDialog(myInfoModel.getUserinfo().getWxwork_re());
        }
    }

    @Override
    public void getOtherAppDataSuccess(List<AppUpdateModel> result) {

    }

    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void hideLoadingProgress() {

    }

    /**
     * 已完成的专注番茄个数
     */
    private int getTomatoCount() {
        // Counts rows that are both complete (status 1) and focus (type 1). initView uses this to
        // post the tomato count when it loads a cached run.
        int tomatoCount = 0;
        if (tomatosTbList != null) {
            for (int i = 0; i < tomatosTbList.size(); i++) {
                if (tomatosTbList.get(i).getStatus() == 1 && tomatosTbList.get(i).getType() == 1) {
                    tomatoCount = tomatoCount + 1;
                }
            }
        }
        return tomatoCount;
    }

    //具体操作方法

    /**
     * 开始专注
     */
    private void tomatoStartClock() {
        // Starts a focus period. The parent listener is notified, a type-1 row is added, and the
        // focus bell loops, from the uploaded file when a Uri is set or from the raw resource
        // otherwise.
        if (onClockStatusListener != null) {
            onClockStatusListener.onClockStart();
        }
        tvFocusingHorizontal.setText("正在专注...");
        tvFocusingVertical.setText("正在专注...");
        //创建番茄数据
        createTomatoData(TYPE_FOCUSING);
        if (clockSoundUri == null) {
            playSound(clockSoundId, true);
        } else {
            playSoundFromUri(clockSoundUri, true);
        }
    }

    /**
     * 暂停去创建子集
     */
    private void tomatoPauseClock() {
        createTomatoChildData(TYPE_FOCUSING);
        pauseSound();
    }

    /**
     * 继续就一个步骤
     */
    private void tomatoContinueClock() {
        // A resume closes the pause segment, which also counts the pause, and then restarts the
        // sound. Any pause reason entered during the pause goes onto that segment.
        createTomatoChildData(TYPE_PAUSE);
        restartSound();
    }

    /**
     * 完成番茄并保存数据，有暂停时补充子集
     */
    private void tomatoFinishClock() {
        // completeTomatoData closes the row and writes the event. If the tomato was ever paused,
        // the stretch since the last resume is also recorded as a focus segment, so the segments
        // cover the whole tomato. The looping focus bell then stops and the completion bell plays
        // once.
        completeTomatoData();
        if (tomatoPauseNumber != 0) {
            createTomatoChildData(TYPE_FOCUSING);
        }
        stopSound();
        if (clockCSoundUri == null) {
            playSound(clockCSoundId, false);
        } else {
            playSoundFromUri(clockCSoundUri, false);
        }
    }

    /**
     * 开始休息
     */
    private void restStartClock() {
        // Rest colours go onto the ring and the skip icon, and the resting flag goes out on the
        // bus. A type-2 row is added before the rest bell loops; restFinishClock undoes the
        // colours and the flag.
        clockProgress.setProgColor(R.color.rest_start_color, R.color.rest_first_color);
        if (mainActivity != null) {
            Context mainActivityThemeWrapper = mainActivity;
            ivRestSkip.setImageTintList(AppCompatResources.getColorStateList(mainActivityThemeWrapper, R.color.rest_start_color));
        }
        //其他页面图标状态
        LiveEventBus.get("event_bus_is_resting").post(true);
        tvFocusingHorizontal.setText("休息中");
        tvFocusingVertical.setText("休息中");
        //番茄类型 2：休息
        createTomatoData(2);
        if (restSoundUri == null) {
            playSound(restSoundId, true);
        } else {
            playSoundFromUri(restSoundUri, true);
        }
    }

    /**
     * 结束休息
     */
    private void restFinishClock() {
        clockProgress.setProgColor(R.color.start_color, R.color.end_color);
        if (mainActivity != null) {
            Context mainActivityThemeWrapper2 = mainActivity;
            ivRestSkip.setImageTintList(AppCompatResources.getColorStateList(mainActivityThemeWrapper2, R.color.end_color));
        }
        LiveEventBus.get("event_bus_is_resting").post(false);
        LiveEventBus.get("event_bus_icon").post(0);
        // The rest row is closed with the rest's elapsed seconds. Because its type is not 1, it
        // adds only to the event total, not to focus time or the tomato count.
        completeTomatoData();
        stopSound();
        if (restCSoundUri == null) {
            playSound(restCSoundId, false);
        } else {
            playSoundFromUri(restCSoundUri, false);
        }
    }

    /**
     * 创建事件数据
     */
    private void createEventData() {
        // Starts a new event. Counters are zeroed, the existing lists are cleared in place rather
        // than replaced, and a new EventTb becomes eventTb, with a fresh uuid, the chosen label
        // and the current time.
        eventTotalSeconds = 0;
        eventFocusSeconds = 0;
        eventTomatoNumber = 0;
        eventPauseNumber = 0;
        eventRestNumber = 0;
        if (tomatosTbList == null) {
            tomatosTbList = new ArrayList<>();
        } else {
            tomatosTbList.clear();
        }
        if (tomatosChildTbList == null) {
            tomatosChildTbList = new ArrayList<>();
        } else {
            tomatosChildTbList.clear();
        }
        tomatoStartTime = DateTime.now().getMillis();
        tomatoStartDate = new DateTime(tomatoStartTime).toString("yyyy-MM-dd HH:mm:ss");
        eventTb = new EventTb();
        eventTb.setEvent_uuid(UUIDTool.createUUID());
        eventTb.setBegin_time(tomatoStartDate);
        eventTb.setLabel_uuid(labelUuid);
        eventTb.setCreate_time(tomatoStartDate);
    }

    /**
     * 创建番茄数据
     */
    private void createTomatoData(int type) {
        // Each new row resets the tomato's pause figures, takes the event's uuid and label, and
        // starts with status 1 and the focus length as its plan. restCountDown replaces the plan
        // for rests, and completeTomatoData sets the final status.
        tomatoPauseNumber = 0;
        tomatoPauseTotalSeconds = 0;
        tomatosTb = new TomatosTb();
        tomatosTb.setTomato_uuid(UUIDTool.createUUID());
        tomatosTb.setEvent_uuid(eventTb.getEvent_uuid());
        tomatosTb.setLabel_uuid(eventTb.getLabel_uuid());
        tomatosTb.setBegin_time(tomatoStartDate);
        tomatosTb.setPlan_seconds(mClockSeconds);
        tomatosTb.setType(type);
        tomatosTb.setStatus(1);
        tomatosTbList.add(tomatosTb);
    }

    /**
     * 完成去保存数据
     */
    private void completeTomatoData() {
        // Closes tomatosTb with mRecordFocusSecond and the current time. A focus row also gets its
        // pause figures and adds to focus time; it counts as a tomato with status 1 only if
        // elapsed reached its plan, and otherwise gets status 2. Every row adds its seconds plus
        // pause seconds to the event total.
        if (tomatosTb != null) {
            tomatosTb.setSeconds(mRecordFocusSecond);
            tomatosTb.setEnd_time(DateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
            //事件实际专注时长
            if (tomatosTb.getType() == 1) {
                tomatosTb.setPause_count(tomatoPauseNumber);
                tomatosTb.setPause_seconds(tomatoPauseTotalSeconds);
                eventFocusSeconds = eventFocusSeconds + tomatosTb.getSeconds();
                //是否到专注时长
                if (mRecordFocusSecond >= tomatosTb.getPlan_seconds()) {
                    eventTomatoNumber = eventTomatoNumber + 1;
                    tomatosTb.setStatus(1);
                } else {
                    tomatosTb.setStatus(2);
                }
                LiveEventBus.get("event_bus_tomato_count").post(eventTomatoNumber);
            }
            LogTool.e("eventTotalSeconds===" + eventTotalSeconds);
            LogTool.e("eventTotalSeconds===" + tomatosTb.getSeconds());
            LogTool.e("eventTotalSeconds===" + tomatosTb.getPause_seconds());
            eventTotalSeconds = eventTotalSeconds + tomatosTb.getSeconds() + tomatosTb.getPause_seconds();
            LogTool.e("eventTotalSeconds===" + eventTotalSeconds);
            //异常值矫正：大于60000或小于0时按事件开始时间重新计算
            if (eventTotalSeconds > 60000 || eventTotalSeconds < 0) {
                // A total above 60000 or below 0 is replaced by the time since the event began: an
                // event begun 40 minutes ago gives 2400. If formatDate returns 0, the focus length
                // is used instead.
                long date = DateTool.getInstance().formatDate(eventTb.getBegin_time(), "yyyy-MM-dd HH:mm:ss");
                if (date != 0) {
                    long l = DateTime.now().getMillis();
                    long tomatoTotalSeconds = (l - date);
                    eventTotalSeconds = (int) (tomatoTotalSeconds / 1000);
                } else {
                    eventTotalSeconds = mClockSeconds;
                }
            }
            LogTool.e("eventTotalSeconds===" + eventTotalSeconds);
            eventTb.setEnd_time(tomatosTb.getEnd_time());
            // The whole event with both lists is written on the executor. The lambda reads the
            // fields when it runs, so it writes whatever eventTb and the lists hold at that
            // moment.
            AppExecutors.getInstance().networkIO().execute(() -> {
                addTool.addEvent(eventTb, tomatosTbList, tomatosChildTbList, todoEventModel);
            });
        }
    }

    /**
     * 创建子番茄数据
     *
     * @param type 1：暂停时记录专注片段，2：恢复时记录暂停片段
     */
    private void createTomatoChildData(int type) {
        // Type 1 runs on pause: it records a focus segment from the last start to now and
        // remembers the pause time. Type 2 runs on resume: it records the pause segment, takes a
        // new start time and adds to the tomato's and the event's pause counts. A pause from
        // 10:00:00 to 10:02:30 gives a 150-second pause segment.
        String timeStart, timeEnd;
        int diffSecond;
        LogTool.e("eventTotalSeconds减法createTomatoChildData=" + tomatosChildTbList.size());
        if (type == TYPE_FOCUSING) {//暂停
            timeStart = tomatoStartDate;
            tomatoPauseTime = DateTime.now().getMillis();
            timeEnd = new DateTime(tomatoPauseTime).toString("yyyy-MM-dd HH:mm:ss");
            tomatoPauseDate = timeEnd;
            diffSecond = (int) ((tomatoPauseTime - tomatoStartTime) / 1000L);
            LogTool.e("eventTotalSeconds减法tomatoPauseTime=" + tomatoPauseTime);
            LogTool.e("eventTotalSeconds减法=" + diffSecond);
        } else {//恢复
            timeStart = tomatoPauseDate;
            tomatoStartTime = DateTime.now().getMillis();
            tomatoStartDate = new DateTime(tomatoStartTime).toString("yyyy-MM-dd HH:mm:ss");
            timeEnd = tomatoStartDate;
            LogTool.e("eventTotalSeconds减法tomatoPauseTime=" + tomatoPauseTime);
            diffSecond = (int) (tomatoStartTime - tomatoPauseTime) / 1000;
            LogTool.e("eventTotalSeconds减法=" + diffSecond);
            tomatoPauseTotalSeconds = tomatoPauseTotalSeconds + diffSecond;
            tomatoPauseNumber = tomatoPauseNumber + 1;
            eventPauseNumber = eventPauseNumber + 1;
        }
        TomatosChildTb tomatosChildTb = new TomatosChildTb();
        // Only pause segments carry a reason, and the reason is cleared once used so it does not
        // carry over to the next pause.
        if (type == TYPE_PAUSE) {
            tomatosChildTb.setPause_reason(pauseReason);//暂停原因临时的
            pauseReason = "";
        }
        tomatosChildTb.setChild_uuid(UUIDTool.createUUID());
        tomatosChildTb.setEvent_uuid(eventTb.getEvent_uuid());
        tomatosChildTb.setTomato_uuid(tomatosTb.getTomato_uuid());
        tomatosChildTb.setBegin_time(timeStart);
        tomatosChildTb.setEnd_time(timeEnd);
        tomatosChildTb.setSeconds(diffSecond);
        tomatosChildTb.setType(type);
        tomatosChildTb.setCreate_time(DateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
        tomatosChildTbList.add(tomatosChildTb);
    }

    /**
     * 保存表数据
     */
    private void saveTomatoEventData() {
        // Clears the unfinished flag so the next initView does not process this run again, then
        // writes the event on the executor.
        MkvTool.saveHaveUnFinished(false);
        AppExecutors.getInstance().networkIO().execute(() -> {
            addTool.addEvent(eventTb, tomatosTbList, tomatosChildTbList, todoEventModel);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer, pause messages and players are released so none of them keep working after
        // the fragment is gone. The receiver registered in initBroadcastReceiver is unregistered
        // when an activity is still present.
        if (timer != null) {
            timer.pause();
            timer = null;
        }
        if (clockHandler != null) {
            clockHandler.removeMessages(ClockHandler.TYPE_PAUSE);
            clockHandler = null;
        }
        releasePlayers();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * 播放音频
     */
    private void playSound(int soundId, boolean isLoop) {
        // Nothing plays when sound is off in settings or the id is 0. Earlier players are released
        // first so only one sound runs, and looping sounds chain a second player through
        // createNextMediaPlayer.
        if (!MkvTool.getSoundOpenStatus()) {
            return;
        }
        if (soundId == 0) {
            return;
        }
        releasePlayers();
        if (getContext() == null) {
            return;
        }
        player = MediaPlayer.create(getContext(), soundId);
        player.start();
        if (isLoop) {
            createNextMediaPlayer(soundId);
        }
    }

    /**
     * 播放下载音频
     */
    private void playSoundFromUri(Uri uri, boolean isLoop) {
        if (!MkvTool.getSoundOpenStatus()) {
            return;
        }
        if (uri == null) {
            return;
        }
        // A missing uploaded file is downloaded to the same path, named by its file name, and this
        // method runs again on completion. A failed download plays nothing.
        File file = new File(uri.getPath());
        if (!file.exists()) {
            //执行下载
            new AppDownLoadHelper.Builder()
                    .setPath(uri.getPath())
                    .setTag("sound_file")
                    .setUrl("https://sounds.example/tomato/upload/" + file.getName())
                    .setDownLoadListener(new AppProgressListener() {
                        @Override
                        public void update(long bytesRead, long contentLength, boolean done) {

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onCompleted() {
                            playSoundFromUri(uri, isLoop);
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    }).create().execute();

        } else {
            releasePlayers();
            if (getContext() == null) {
                return;
            }
            player = MediaPlayer.create(getContext(), uri);
            player.start();
            if (isLoop) {
                createNextMediaPlayer(uri);
            }
        }
    }

    /**
     * 创建无缝循环
     */
    private void createNextMediaPlayer(int soundId) {
        // Queues a new player behind player so it starts as soon as the current one ends. On
        // completion the finished player is released, the queued one becomes player, the mute
        // state is reapplied and another player is queued, so the sound repeats until
        // releasePlayers. muteSound touches only player, which is why it runs again after each
        // handover.
        mNextPlayer = MediaPlayer.create(MyApplication.getContext(), soundId);
        muteSound(!ivMute.isSelected());
        player.setNextMediaPlayer(mNextPlayer);//设置就下一个播放器
        player.setOnCompletionListener(mp -> {
            mp.release();
            player = mNextPlayer;
            muteSound(!ivMute.isSelected());
            createNextMediaPlayer(soundId);//再创建下一个循
        });
    }

    private void createNextMediaPlayer(Uri uri) {
        // The Uri version of the chain above, with the same handover on each completion.
        mNextPlayer = MediaPlayer.create(MyApplication.getContext(), uri);
        muteSound(!ivMute.isSelected());
        player.setNextMediaPlayer(mNextPlayer);//设置就下一个播放器
        player.setOnCompletionListener(mp -> {
            mp.release();
            player = mNextPlayer;
            muteSound(!ivMute.isSelected());
            createNextMediaPlayer(uri);//再创建下一个循
        });
    }

    /**
     * Stops and releases both players and nulls them, so later calls see no player.
     */
    private void releasePlayers() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (mNextPlayer != null) {
            mNextPlayer.release();
            mNextPlayer = null;
        }
    }

    /**
     * 停止音频
     */
    private void stopSound() {
        // Stops the current player without releasing it. playSound and playSoundFromUri release it
        // before the next sound starts.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
        }
    }

    /**
     * 暂停音频
     */
    private void pauseSound() {
        if (player != null)
            player.pause();
    }

    /**
     * 重新播放音频
     */
    private void restartSound() {
        // With no player, the focus bell starts again from clockSoundId, which plays nothing when
        // it is 0.
        if (player != null) {
            player.start();
        } else {
            playSound(clockSoundId, true);
        }
    }

    /**
     * 静音
     */
    private void muteSound(boolean isMute) {
        // Sets volume 0 or 1 on both channels of player only; mNextPlayer gets the setting after
        // it takes over.
        if (player != null) {
            if (isMute) {
                player.setVolume(0.0f, 0.0f);
            } else {
                player.setVolume(1.0f, 1.0f);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Non-initial states always have a current tomato from tomatoStartClock. It is saved as
        // unfinished with its elapsed seconds unless already completed in the interval, and
        // pauseRecordSecond holds the remaining seconds.
        if (clockType != TYPE_INITIAL) {
            if (clockType != TYPE_INTERVAL) {
                tomatosTb.setStatus(2);
                tomatosTb.setSeconds(mRecordFocusSecond);
                tomatosTb.setEnd_time(DateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
            }
            MkvTool.saveHaveUnFinished(true);
            MkvTool.saveUnFinishedData(eventTb, tomatosTbList, tomatosChildTbList);
            MkvTool.saveLastUnfinishedseconds(pauseRecordSecond);
            MkvTool.saveLastClockType(clockType);
            MkvTool.saveTodoEventModel(todoEventModel);
        }
    }

    /**
     * 缓存计时数据，用于被杀进程后恢复
     */
    private void saveCacheClockData() {
        // Called from onTick at each whole minute of elapsed time. The row is stored as unfinished
        // with its elapsed seconds, so a restore after the process dies sees progress up to that
        // minute.
        tomatosTb.setStatus(2);
        tomatosTb.setSeconds(mRecordFocusSecond);
        tomatosTb.setEnd_time(DateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
        MkvTool.saveHaveUnFinished(true);
        MkvTool.saveUnFinishedData(eventTb, tomatosTbList, tomatosChildTbList);
        MkvTool.saveLastUnfinishedseconds(pauseRecordSecond);
        MkvTool.saveLastClockType(clockType);
        MkvTool.saveTodoEventModel(todoEventModel);
    }

    private boolean isNextTomaToFinish() {
        int tomato_end_count = MkvTool.getTomatoEndCount();
        // With the continuous mode of the Mine page off, a run ends after one tomato.
        if (todoEventModel == null && (MkvTool.getOpenForeverMode() == 0 || tomato_end_count != 0 && eventTomatoNumber >= tomato_end_count)) {
            return true;
        }
        return todoEventModel != null && (eventTomatoNumber >= todoTomatoNum || MkvTool.getOpenTodoTomatoForever() == 0);
    }

    private void createNoticeDialogByH5Activity(H5ActivityModel cacDataBean) {
        // The URL and open type are stored for the icon click and for showInitialClockUI. Glide
        // loads an icon unless the open type is 2.
        h5ActivityUrl = cacDataBean.getH5_url();
        h5ActivityOpenType = cacDataBean.getOpen_type();
        if (h5ActivityOpenType != 2 && getContext() != null) {
            Glide.with(getContext()).load(cacDataBean.getIcon()).into(mImgActivity);
            mImgActivity.setVisibility(View.VISIBLE);
        }
        //活动
        if (cacDataBean.getPop_rule() == 1) {
            //每天展示一次
            MkvTool.saveIsShowH5ActivityId(cacDataBean.getId());
            // Rules 1 and 2 compare the last-shown date with today in whole days. A popup last
            // shown yesterday gives 1 and shows again, while one shown today gives 0; rule 2 also
            // requires getUserVIPState() not to return 4. Showing the popup stores today's date.
            LocalDate lastdate = new LocalDate(MkvTool.getIsShowActivityDialogTime());
            LocalDate nowdate = new LocalDate();
            int differentDays = Days.daysBetween(lastdate, nowdate).getDays();
            if (differentDays != 0 && getContext() != null) {
                new H5ActivityDialog(getContext(), cacDataBean.getPop_url(), cacDataBean.getH5_url(), cacDataBean.getOpen_type()).show();
                MkvTool.saveIsShowActivityDialogTime(nowdate.toDate().getTime());
            }

        } else if (cacDataBean.getPop_rule() == 2) {
            //非VIP每天展示一次
            MkvTool.saveIsShowH5ActivityId(cacDataBean.getId());
            LocalDate lastdate = new LocalDate(MkvTool.getIsShowActivityDialogTime());
            LocalDate nowdate = new LocalDate();
            int differentDays = Days.daysBetween(lastdate, nowdate).getDays();
            if (differentDays != 0 && MkvTool.getUserVIPState() != 4 && getContext() != null) {
                new H5ActivityDialog(getContext(), cacDataBean.getPop_url(), cacDataBean.getH5_url(), cacDataBean.getOpen_type()).show();
                MkvTool.saveIsShowActivityDialogTime(nowdate.toDate().getTime());
            }
        } else if (cacDataBean.getPop_rule() == 3) {
            //只有更新活动时才出现一次
            if (!TextUtils.equals(MkvTool.getIsShowH5ActivityId(), cacDataBean.getId()) && getContext() != null) {
                // Rule 3 shows the popup once per activity id; the id is stored, so the same
                // activity does not show again.
                MkvTool.saveIsShowH5ActivityId(cacDataBean.getId());
                new H5ActivityDialog(getContext(), cacDataBean.getPop_url(), cacDataBean.getH5_url(), cacDataBean.getOpen_type()).show();
            }
        }
    }

    private void showJoinQywxDialog(int dayTime) {
        // The dialog shows when at least dayTime days have passed since it last showed. With 7, a
        // gap of 3 days skips it and a gap of 7 shows it.
        LocalDate lastdate = new LocalDate(MkvTool.getIsShowJoinQywxDialogTime());
        LocalDate nowdate = new LocalDate();
        int differentDays = Days.daysBetween(lastdate, nowdate).getDays();
        if (differentDays >= dayTime && getActivity() != null) {
            new JoinQywxDialog(getActivity()).show();
            MkvTool.saveIsShowJoinQywxDialogTime(nowdate.toDate().getTime());
        }
    }

    private int dp76;
    /**
     * Set when the label picker opens, and cleared in onResume after the new label is applied.
     */
    boolean isgoChooseLabel = false;

    //单击设置时长，长按停止，双击暂停
    private final OnDoubleClickListener doubleClickListener = new OnDoubleClickListener() {
        // In idle, a single click opens the tomato-length picker, but only for VIP users and when
        // the label does not keep its own settings. The chosen minutes are stored before
        // showInitialClockUI, which reloads mClockSeconds from the global settings in that case,
        // so reversing the order would lose the choice.
        @Override
        public void onClick() {
            if (clockType == TYPE_INITIAL) {
                if (!AppTool.isvip(getActivity())) {
                    return;
                }
                if (labelTb != null && labelTb.getFollow_app() == 0) {

                    return;
                }
                if (selectTomatoTD == null) {
                    selectTomatoTD = new SelectNumberDialog(mainActivity, 1);
                    selectTomatoTD.setOnChooseListener(tomatoMinute -> {
                        mClockSeconds = tomatoMinute * 60;
                        MkvTool.saveTomatoTime(tomatoMinute);
                        showInitialClockUI();
                        AddJobManager.getInstance().setSettingData("tomatoMinute", tomatoMinute + "");
                    });//设置番茄钟默认时间
                }
                selectTomatoTD.show();
            }
            //点击空白处可以显示相关信息
            showFocusUI();
        }

        // A long press asks to stop; stopFocus ignores it outside a focus or a pause.
        @Override
        public void onLongClick() {
            //排除初始状态
            stopFocus();
        }

        // A double click pauses; pauseFocus ignores it unless focusing.
        @Override
        public void onDoubleClick() {
            //排除非专注状态
            pauseFocus();
        }
    };

    private boolean isBackground = false;   //是否在后台
    boolean ischooseTodoEvent = false;

    /**
     * Registers broadcastReceiver for action_start_todo_event as not exported, so other apps
     * cannot send to it. onDestroy unregisters it.
     */
    private void initBroadcastReceiver() {
        if (getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_start_todo_event");
            ContextCompat.registerReceiver(getActivity(), broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            todoEventModel = (TodoEventModel) intent.getSerializableExtra("TodoEventTomato");
            mClockSeconds = todoEventModel.getTomato_second();
            todoTomatoNum = todoEventModel.getPlan_tomato() - todoEventModel.getFinish_tomato();
            clockType = TYPE_FOCUSING;
            tvFocusTodoName.setText(todoEventModel.getTitle());
            tvFocusTodoNameHorizontal.setText(todoEventModel.getTitle());
            clockType = TYPE_FOCUSING;
            startFocusCount();
            createEventData();
            tomatoStartClock();
            ImmersionBar.with(mainActivity).hideBar(BarHide.FLAG_HIDE_BAR).init();
            startForegroundService();
            LiveEventBus.get("event_bus_clock_name").post(tvClockName.getText().toString());
        }
    };

    private void startForegroundService() {
        // The intent is kept in tomatoServiceIntent so showInitialClockUI can stop the same
        // service later.
        if (tomatoServiceIntent == null) {
            tomatoServiceIntent = new Intent(getActivity(), TomatoService.class);
        }
        if (getActivity() == null) {
            return;
        }
        //Android 8.0 及以上需要以前台服务启动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(tomatoServiceIntent);
        } else {
            getActivity().startService(tomatoServiceIntent);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    /**
     * No label, or a label that follows the app, uses the global settings; any other label uses
     * its own minutes. Minutes become seconds, so a 5-minute rest gives 300, while loneRestInterva
     * is a count and is stored as is.
     */
    private void initTomatoSettingData() {
        if (labelTb == null) {
            mClockSeconds = MkvTool.getTomatoTime() * 60;
            mRestSeconds = MkvTool.getRestTime() * 60;
            loneRestSeconds = MkvTool.getLongRestTime() * 60;
            loneRestInterva = MkvTool.getLongRestInterva();
        } else {
            if (labelTb.getFollow_app() == 1) {
                mClockSeconds = MkvTool.getTomatoTime() * 60;
                mRestSeconds = MkvTool.getRestTime() * 60;
                loneRestSeconds = MkvTool.getLongRestTime() * 60;
                loneRestInterva = MkvTool.getLongRestInterva();
            } else {
                mClockSeconds = labelTb.getTomato_minute() * 60;
                mRestSeconds = labelTb.getRest_minute() * 60;
                loneRestSeconds = labelTb.getLongrest_minute() * 60;
                loneRestInterva = labelTb.getLongrest_interval();
            }
        }
    }
}
