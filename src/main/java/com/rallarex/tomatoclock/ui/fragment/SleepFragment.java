/*
 * Runs a face-down sleep timer. Tapping start (only for users AppTool.isvip accepts) hides the
 * bars, locks paging and runs a five-second 3-2-1 countdown, after which accelerometer and
 * proximity listeners are registered. When the accelerometer reports the screen facing down,
 * SleepHandler counts seconds; while something covers the proximity sensor, the window is dimmed
 * and a black dialog is shown. Turning the screen up again stops the count, restores the views and
 * shows a finish dialog, and runs of at least 300 seconds are saved to the database on a
 * background executor. The callbacks share sleepTb, isopenTiming and the handler's pauseSeconds;
 * sleepTb is created in onClick, before the countdown registers any listener.
 */
package com.rallarex.tomatoclock.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.rallarex.basisframe.base.BaseFragment;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.SleepTb;
import com.rallarex.tomatoclock.db.tool.DBAddTool;
import com.rallarex.tomatoclock.tool.AppExecutors;
import com.rallarex.tomatoclock.tool.AppTool;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.UUIDTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.widget.dialog.BlackDialog;
import com.rallarex.tomatoclock.widget.dialog.CountFinishDialog;

import java.lang.ref.WeakReference;

import org.joda.time.DateTime;

/**
 * The fragment is the SensorEventListener for both sensors, so one unregisterListener(this) call
 * drops both.
 */
public class SleepFragment extends BaseFragment implements SensorEventListener {
    @BindView(R.id.sleepf_group_notice)
    LinearLayout noticeGroup;
    @BindView(R.id.sleepf_img_notice)
    ImageView mImgNotice;
    @BindView(R.id.sleepf_txt_time)
    TextView mTxtTime;
    @BindView(R.id.sleepf_txt_finishnotice)
    TextView mTxtFinishNotice;
    @BindView(R.id.sleepf_txt_start)
    TextView mTxtStart;

    /**
     * Null when the no-arg constructor is used, in which case paging is never locked or unlocked.
     */
    private ViewPager2 pager2;
    private MainActivity mainActivity;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private CountFinishDialog countFinishDialog;
    private PopupWindow mPop;
    /**
     * Taken from the parent ClockBaseFragment in initView; it is null without a parent, and every
     * use checks for that.
     */
    private ClockBaseFragment.OnClockStatusListener onClockStatusListener;

    BlackDialog blackDialog;

    DBAddTool addTool;
    SleepTb sleepTb;
    SleepHandler sleepHandler;
    MediaPlayer player;


    /**
     * True from the first face-down reading until the next face-up reading; it keeps the
     * per-second count from starting twice and decides whether a face-up event ends a run or only
     * resets the views.
     */
    boolean isopenTiming = false;


    public SleepFragment() {
    }

    public SleepFragment(ViewPager2 pager2) {
        this.pager2 = pager2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sleep;
    }

    @Override
    protected void initView(View view) {
        // A parent fragment that is present is cast to ClockBaseFragment, so any other parent type
        // throws ClassCastException here.
        onClockStatusListener = getParentFragment() != null ? ((ClockBaseFragment) getParentFragment()).onClockStatusListener : null;
        addTool = new DBAddTool(getContext());
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    protected void initParams() {
        // The handler keeps only a weak reference to the fragment, so pending per-second messages
        // do not hold it in memory.
        sleepHandler = new SleepHandler(this);
    }


    @OnClick({R.id.sleepf_img_notice, R.id.sleepf_txt_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sleepf_img_notice:
                showPopup();
                break;
            case R.id.sleepf_txt_start:
                //免费会员使用判断
                if (getActivity() != null && !AppTool.isvip(getActivity())) {
                    return;
                }
                changeViewByStart();
                mTxtFinishNotice.setVisibility(View.VISIBLE);
                mTxtStart.setVisibility(View.GONE);
                noticeGroup.setVisibility(View.GONE);
                // The countdown registers the sensors, not this click, so tilting the phone during
                // these five seconds has no effect.
                countDownTimer.start();
                mTxtTime.setText("3");
                // Each start gets a new record with a new UUID; its begin time is filled in when
                // the countdown ends.
                sleepTb = new SleepTb();
                sleepTb.setSleep_uuid(UUIDTool.createUUID());
                break;
        }
    }

    /**
     * Five seconds in 100 ms ticks, split into thirds for the digit: 4000 ms left shows 3, 2500 ms
     * shows 2 and 1000 ms shows 1. The null checks cover ticks that arrive after the views have
     * been unbound.
     */
    CountDownTimer countDownTimer = new CountDownTimer(5 * 1000, 100) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished > 3333) {
                if (mTxtTime != null) mTxtTime.setText("3");
            } else if (millisUntilFinished < 1666) {
                if (mTxtTime != null) mTxtTime.setText("1");
            } else {
                if (mTxtTime != null) mTxtTime.setText("2");
            }
        }

        @Override
        public void onFinish() {
            // The begin time is stamped here, after the countdown, not at the tap.
            startLinster();
            sleepTb.setBegin_time(new DateTime().toString("yyyy-MM-dd HH:mm:ss"));
        }
    };

    @Override
    public void onSensorChanged(SensorEvent event) {


        // Only proximity events take this branch; every other sensor type falls through to the
        // else branch and is read as accelerometer data.
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {//距离传感器
            float[] values = event.values;
            if (values == null) return;
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                //接近的距离值
                LogTool.e("onSensorChanged: nearby the mobile---" + values[0]);
                // A reading of 0 counts as covered. Brightness 0 darkens the window and the black
                // dialog hides the content; any other distance undoes both.
                if (values[0] == 0) {
                    LogTool.e("onSensorChanged: nearby the mobile贴近手机");
                    setWindowBrightness(0);
                    showBlackDialog();
                } else {
                    dismissBlackDialog();
                    LogTool.e("onSensorChanged: far away from the mobile远离手机");
                    setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
                }
            }
        } else {
            LogTool.d("linc", "value size: " + event.values.length);
            float xValue = event.values[0];//水平面左右翻滚
            float yValue = event.values[1];//点对点旋转
            float zValue = event.values[2];//平躺屏幕
            LogTool.e("x轴： " + xValue + "  y轴： " + yValue + "  z轴： " + zValue);
            LogTool.e("ssss", "z轴zValue： " + zValue);
            // Accelerometer z is negative when the screen faces the ground; a phone lying face
            // down reads about -9.8.
            if (zValue < 0) {
                LogTool.e("\n屏幕朝下");
                // Only the first face-down reading starts a run; later readings are ignored while
                // isopenTiming is true.
                if (!isopenTiming) {
                    if (onClockStatusListener != null) {
                        onClockStatusListener.onClockStart();
                    }
                    isopenTiming = true;
                    playSleepStart();
                    // Resets the count and starts the one-second chain; each TYPE_TIME message
                    // posts the next one.
                    sleepHandler.pauseSeconds = 0;
                    sleepHandler.sendEmptyMessageDelayed(SleepHandler.TYPE_TIME, 1000);
                }
            } else {
                // Clears the cached in-progress record on every face-up reading, including
                // readings that end a run.
                MkvTool.saveSleepTbCache(null);
                if (isopenTiming) {
                    if (onClockStatusListener != null) {
                        onClockStatusListener.onClockStop();
                    }
                    changeViewByStop();
                    // Stops the chain, so pauseSeconds stays at its value from the moment the
                    // phone was turned over.
                    sleepHandler.removeMessages(SleepHandler.TYPE_TIME);
                    sleepTb.setEnd_time(new DateTime().toString("yyyy-MM-dd HH:mm:ss"));
                    // The stored duration is the handler's tick count, not the difference between
                    // the begin and end times.
                    sleepTb.setSeconds(sleepHandler.pauseSeconds);
                    DateTool.getInstance().getBetweenSecond(sleepTb.getBegin_time(), sleepTb.getEnd_time());
                    // Runs shorter than 300 seconds appear in the dialog but are not written to
                    // the database: 299 ticks are dropped and 300 are saved.
                    if (sleepTb.getSeconds() >= 5 * 60) {//执行了时长,统计大于5分钟
                        // The database insert runs on the networkIO executor, off the main thread.
                        AppExecutors.getInstance().networkIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                sleepTb.setCreate_time(new DateTime().toString("yyyy-MM-dd HH:mm:ss"));
                                addTool.addSleepData(sleepTb);
                            }
                        });
                    }
                    stopLinster();
                    mTxtFinishNotice.setVisibility(View.GONE);
                    mTxtStart.setVisibility(View.VISIBLE);
                    noticeGroup.setVisibility(View.VISIBLE);
                    mTxtTime.setText("");
                    // The finish dialog is created once and reused; its dismiss listener restores
                    // brightness and removes the black dialog.
                    if (countFinishDialog == null && getActivity() != null) {
                        countFinishDialog = new CountFinishDialog(getActivity());
                        countFinishDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                //恢复屏幕亮度
                                setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
                                dismissBlackDialog();
                            }
                        });

                        countFinishDialog.setOnClickListener(new CountFinishDialog.OnClickListener() {
                            @Override
                            public void onRightClick() {
                            }
                        });
                    }
                    countFinishDialog.show();
                    countFinishDialog.setDialogSubTitle(sleepTb.getSeconds());
                    playSleepFinish();

                    // Cleared only after the dialog is set up, so the next face-down reading
                    // starts a new run.
                    isopenTiming = false;
                    // The subtitle uses the same 300-second threshold as saving, with the length
                    // formatted by getDialogString.
                    if (sleepTb.getSeconds() >= 5 * 60) {
                        countFinishDialog.setDialogSubTitle("本次“睡眠”" + getDialogString(sleepTb.getSeconds()));
                    } else {
                        countFinishDialog.setDialogSubTitle("少于5分钟不记录时长（" + getDialogString(sleepTb.getSeconds()) + "）");
                    }

                } else {
                    // Face-up with no run in progress: the listeners are dropped and the screen
                    // returns to its start state with no dialog. The first reading after the
                    // countdown can land here, so a phone still facing up at that point goes
                    // straight back to the start state.
                    stopLinster();
                    changeViewByStop();
                    mTxtFinishNotice.setVisibility(View.GONE);
                    mTxtStart.setVisibility(View.VISIBLE);
                    noticeGroup.setVisibility(View.VISIBLE);
                    mTxtTime.setText("");
                }
                LogTool.e("\n屏幕朝上");
                setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);

                //恢复屏幕亮度
                setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);

            }

        }

    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Called on every tick from 300 seconds on. The modulo lets only whole minutes through, so the
     * cache is rewritten at 300, 360, 420 seconds and so on, each time with the current end time.
     */
    private void saveSleepCache(int seconds) {
        if (seconds % 60 == 0) {
            sleepTb.setCreate_time(new DateTime().toString("yyyy-MM-dd HH:mm:ss"));
            sleepTb.setEnd_time(new DateTime().toString("yyyy-MM-dd HH:mm:ss"));
            sleepTb.setSeconds(seconds);
            MkvTool.saveSleepTbCache(sleepTb);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sensors are re-registered on return only while a run is active; onPause drops them in
        // every case.
        if (isopenTiming) {
            startLinster();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    /**
     * Static, so it holds no implicit reference to the fragment; the only state it owns is the
     * running second count.
     */
    private static class SleepHandler extends Handler {
        public static int TYPE_TIME = 1;
        public int pauseSeconds = 0;
        private final WeakReference<SleepFragment> weakReference;

        public SleepHandler(SleepFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SleepFragment fragment = weakReference.get();
            if (msg.what == TYPE_TIME) {
                // The count keeps rising even after the fragment is collected; only the cache
                // write and the label update are skipped.
                pauseSeconds++;
                if (pauseSeconds >= 5 * 60 && fragment != null) {//大于5分钟记录睡眠时长
                    fragment.saveSleepCache(pauseSeconds);
                }
                String time = getString(pauseSeconds);
                if (fragment != null && fragment.mTxtTime != null) fragment.mTxtTime.setText(time);
                // The handler reposts itself, and the chain runs until removeMessages or
                // removeCallbacksAndMessages clears the pending message.
                sendEmptyMessageDelayed(TYPE_TIME, 1000);
            }
        }

        /**
         * Formats seconds as zero-padded HH:mm:ss: 3725 gives hour 1, minute 2 and second 5, so
         * "01:02:05". Padding only reaches two digits, so 100 hours prints as "100".
         */
        private String getString(int timerLengthProgress) {
            int hour = timerLengthProgress / 3600;
            int minute = (timerLengthProgress - hour * 3600) / 60;
            int second = (timerLengthProgress - hour * 3600) % 60;
            StringBuilder str = new StringBuilder();
            if (("" + hour).length() == 1) str.append("0").append(hour);
            else str.append(hour);
            str.append(":");
            if (("" + minute).length() == 1) str.append("0").append(minute);
            else str.append(minute);
            str.append(":");
            if (("" + second).length() == 1) str.append("0").append(second);
            else str.append(second);
            return str.toString();
        }
    }

    /**
     * 改变view来进入熄屏计时
     */
    private void changeViewByStart() {
        //全屏
        if (mainActivity != null) {
            // Hides the status and navigation bars and the activity's bottom area; paging is
            // disabled so a swipe cannot leave the page during a session.
            ImmersionBar.with(mainActivity)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
            mainActivity.goneBtm();
        }
        if (pager2 != null) pager2.setUserInputEnabled(false);
    }

    /**
     * 结束计时,返回view原样
     */
    private void changeViewByStop() {
        // Removes the black overlay first, which also resets brightness, then restores the bars,
        // the bottom area and paging.
        dismissBlackDialog();
        //退出全屏
        if (mainActivity != null) {
            ImmersionBar.with(mainActivity)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .init();
            mainActivity.visibleBtm();
        }
        if (pager2 != null) pager2.setUserInputEnabled(true);
    }

    private void startLinster() {
        //注册加速度传感器
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        //注册距离传感器
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void stopLinster() {
        mSensorManager.unregisterListener(this);
    }

    /**
     * Builds the readable length for the finish dialog and drops leading zero units: 3725 gives
     * "1小时2分5秒", 125 gives "2分5秒" and 45 gives "45秒". Once a higher unit is shown, every lower
     * unit is shown too.
     */
    private String getDialogString(int timeProgress) {
        int hour = timeProgress / 3600;
        int minute = (timeProgress - hour * 3600) / 60;
        int second = (timeProgress - hour * 3600) % 60;
        StringBuilder dialogTitle = new StringBuilder();
        if (hour != 0) {
            dialogTitle.append(hour + "小时");
            dialogTitle.append(minute + "分");
            dialogTitle.append(second + "秒");
        } else if (minute != 0) {
            dialogTitle.append(minute + "分");
            dialogTitle.append(second + "秒");
        } else {
            dialogTitle.append(second + "秒");
        }
        return dialogTitle.toString();
    }

    private void showPopup() {
        View popView = getLayoutInflater().inflate(R.layout.layout_popuo_notice, null);
        mPop = new PopupWindow(popView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setOutsideTouchable(false);
        mPop.setFocusable(true);
        // measure(0, 0) passes UNSPECIFIED specs, so the popup's natural height is known before it
        // is shown.
        popView.measure(0, 0);
        int popviewheight = popView.getMeasuredHeight();
        int[] position = new int[2];
        mImgNotice.getLocationOnScreen(position);
        // Places the popup above the notice icon: 135 px left of the icon's screen x, and its own
        // height plus 20 px above the icon's top.
        mPop.showAtLocation(mImgNotice, 0, position[0] - 135, position[1] - popviewheight - 20);
    }

    private void showBlackDialog() {
        // Created on first use and then reused each time the sensor is covered.
        if (blackDialog == null && getActivity() != null) {
            blackDialog = new BlackDialog(getActivity());
            blackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
        blackDialog.show();
    }

    private void dismissBlackDialog() {
        // Dismissal is skipped while the activity is finishing or destroyed, but brightness is
        // reset either way.
        if (blackDialog != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            blackDialog.dismiss();
        }
        setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    /**
     * Sets only this window's brightness override: 0 is darkest, BRIGHTNESS_OVERRIDE_FULL is
     * brightest and BRIGHTNESS_OVERRIDE_NONE returns control to the system setting.
     */
    private void setWindowBrightness(float brightness) {//如果黑暗传0，如果恢复传-1
        if (getActivity() == null) {
            return;
        }
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown and pending ticks so neither calls into the fragment after
        // destruction, then frees the media player.
        countDownTimer.cancel();
        if (sleepHandler != null) {
            sleepHandler.removeCallbacksAndMessages(null);
        }
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that changeViewByStart and changeViewByStop skip the activity once the
        // fragment is detached.
        mainActivity = null;
    }

    private void playSleepStart() {
        // Each sound plays only when its MkvTool switch is on.
        if (MkvTool.getSleepStartSoundOpenStatus()) {
            this.playSound(R.raw.sleep_start);
        }
    }

    private void playSleepFinish() {
        if (MkvTool.getSleepEndSoundOpenStatus()) {
            this.playSound(R.raw.sleep_finish);
        }
    }

    /**
     * Plays one raw resource once. A sound already playing is stopped and released first, so at
     * most one player exists at a time; a resource id of 0 or a missing context plays nothing.
     */
    private void playSound(int et) {
        LogTool.e("rawId----" + et);
        if (et == 0) {
            return;
        }
        //判断铃声是否正在播放，如果是，则先让其停止之前的播放
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
        if (getContext() == null) return;
        //初始化播放者
        this.player = MediaPlayer.create(getContext(), et);
        //不循环播放
        this.player.setLooping(false);
        this.player.start();
    }
}
