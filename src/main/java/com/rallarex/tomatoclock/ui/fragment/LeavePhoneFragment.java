/*
 * Runs a "leave the phone" session. A start tap hides the app chrome and counts down 3-2-1 over
 * five seconds; the tap is refused when an activity is attached and AppTool.isvip reports false.
 * After the countdown, the fragment listens to the accelerometer and the proximity sensor. Turning
 * the screen face down starts a one-second Handler tick that counts seconds, shows them as
 * HH:MM:SS and, from 300 seconds on, caches the record once a minute. Turning it face up stops the
 * tick, restores the UI, stores sessions of at least 300 seconds on a background executor and
 * shows a summary dialog, while proximity readings darken the window behind a black dialog.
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
import android.view.Gravity;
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
import com.rallarex.tomatoclock.db.entity.LeavePhoneTb;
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

public class LeavePhoneFragment extends BaseFragment implements SensorEventListener {
    private ViewPager2 pager2;
    public LeavePhoneFragment(){}
    /**
     * pager2 is optional: with the no-argument constructor it stays null, and changeViewByStart
     * and changeViewByStop then skip locking and unlocking the pager's swipe.
     */
    public LeavePhoneFragment(ViewPager2 pager2){
        this.pager2 = pager2;
    }

    @BindView(R.id.leavepf_group_notice)
    LinearLayout noticeGroup;
    @BindView(R.id.leavepf_img_notice)
    ImageView mImgNotice;
    @BindView(R.id.leavepf_txt_time)
    TextView mTxtTime;
    @BindView(R.id.leavepf_txt_finishnotice)
    TextView mTxtFinishNotice;
    @BindView(R.id.leavepf_txt_start)
    TextView mTxtStart;

    LeavePhoneHandler leavePhoneHandler;
    /**
     * Record of the current session: created with a fresh UUID on each start tap, given its begin
     * time when the countdown ends, and its end time and seconds when the screen turns face up.
     */
    LeavePhoneTb leavePhoneTb;
    DBAddTool addTool;

    private SensorManager mSensorManager;
    private Sensor mAccelerometer;

    private PopupWindow mPop;
    private CountFinishDialog countFinishDialog;
    /**
     * True from the first face-down reading until the face-up reading that ends it; it decides
     * whether a face-up reading finishes a timed session or only cancels an armed one, and whether
     * onResume re-registers the sensors.
     */
    boolean isopenTiming = false;
    private MainActivity mainActivity;
    /**
     * Taken from the parent ClockBaseFragment in initView; null when there is no parent, in which
     * case start and stop notifications are skipped.
     */
    private ClockBaseFragment.OnClockStatusListener onClockStatusListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity or this cast throws ClassCastException; the reference is
        // cleared in onDetach, after which setWindowBrightness does nothing.
        mainActivity = (MainActivity) getActivity();
    }

    @OnClick({R.id.leavepf_img_notice,R.id.leavepf_txt_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leavepf_img_notice:
                showPopup();
                break;
            case R.id.leavepf_txt_start:
                // Returns without any change when an activity is attached and AppTool.isvip
                // reports false; with no activity attached the check is skipped.
                if(getActivity()!=null && !AppTool.isvip(getActivity())){
                    return;
                }
                changeViewByStart();//执行界面的切换
                mTxtFinishNotice.setVisibility(View.VISIBLE);
                mTxtStart.setVisibility(View.GONE);
                noticeGroup.setVisibility(View.GONE);
                // Sensors are registered only in the timer's onFinish five seconds later; the new
                // record created below replaces any earlier one.
                countDownTimer.start();
                mTxtTime.setText("3");
                leavePhoneTb = new LeavePhoneTb();
                leavePhoneTb.setLeavephone_uuid(UUIDTool.createUUID());
                break;
            default:
                break;
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_no_phone;
    }

    @Override
    protected void initParams() {
        leavePhoneHandler = new LeavePhoneHandler(this);
    }

    @Override
    protected void initView(View view) {
        // When a parent exists it must be a ClockBaseFragment, or the cast throws.
        onClockStatusListener = getParentFragment()!=null?((ClockBaseFragment)(getParentFragment())).onClockStatusListener:null;
        addTool = new DBAddTool(getContext());
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Two sensors feed this method: proximity readings toggle the dark cover, and every other
        // event is treated as the accelerometer registered in startLinster.
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            //距离感应器的事件

            float[] value = event.values;

            if (value == null || event.sensor.getType() != Sensor.TYPE_PROXIMITY)

                return;

            //如果距离传感器的值为0.0，说明感应器正在靠近手机
            if (value[0] == 0.0) {
                LogTool.e("onSensorChanged: nearby the mobile贴近手机");
                setWindowBrightness(0f);//设置手机的亮度至最低
                showBlackDialog();
            } else {
                dismissBlackDialog();
                LogTool.e("onSensorChanged: far away from the mobile远离手机");
                setWindowBrightness(-1f); //恢复系统默认亮度
            }

        } else {
            LogTool.d("linc","value size: "+event.values.length);
            // values[2] is acceleration along the axis out of the screen; it turns negative when
            // the device lies face down, which is what z<0 tests.
            float x = event.values[0];
            float y= event.values[1];
            float z= event.values[2];
            LogTool.e("x轴： "+x+"  y轴： "+y+"  z轴： "+z);
            if (z<0){
                LogTool.e("\n屏幕朝下");
                // Only the first face-down reading starts a session; later face-down readings
                // while isopenTiming is true are ignored, so the tick is scheduled once.
                if(!isopenTiming){
                    if(onClockStatusListener!=null){
                        onClockStatusListener.onClockStart();//外部监听
                    }
                    isopenTiming =true;
                    playLeavePhoneStart();
                    //开启计时器
                    leavePhoneHandler.pauseSeconds =0;
                    leavePhoneHandler.sendEmptyMessageDelayed(LeavePhoneHandler.TYPE_PAUSE,1000);
                }
        } else{
                // Every face-up reading clears the minute-by-minute cache, whether or not a
                // session is running.
                MkvTool.saveLeavePhoneTbCache(null);
                if(isopenTiming){
                    if(onClockStatusListener!=null){
                        onClockStatusListener.onClockStop();//外部监听
                    }
                    changeViewByStop();
                    //关闭计时器，并记录数据
                    leavePhoneHandler.removeMessages(LeavePhoneHandler.TYPE_PAUSE);

                    // pauseSeconds is read after pending ticks are removed, so it holds the number
                    // of ticks already delivered.
                    leavePhoneTb.setEnd_time(new DateTime().toString("yyyy-MM-dd HH:mm:ss"));
                    leavePhoneTb.setSeconds(leavePhoneHandler.pauseSeconds);
                    DateTool.getInstance().getBetweenSecond(leavePhoneTb.getBegin_time(),leavePhoneTb.getEnd_time());
                    // Sessions under 300 seconds (five minutes) are not stored; for example 299
                    // seconds only gets the "under 5 minutes" subtitle below.
                    if(leavePhoneTb.getSeconds()>=300){
                        // The record is captured in a final local so the background task writes
                        // this session even if a later start tap replaces leavePhoneTb.
                        final LeavePhoneTb finishedTb = leavePhoneTb;
                        AppExecutors.getInstance().networkIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                finishedTb.setCreate_time(new DateTime().toString("yyyy-MM-dd HH:mm:ss"));
                                addTool.addLeavePhoneData(finishedTb);
                                }
                            });
                        }
                    stopLinster();//移除传感器监听
                    mTxtFinishNotice.setVisibility(View.GONE);
                    mTxtStart.setVisibility(View.VISIBLE);
                    noticeGroup.setVisibility(View.VISIBLE);
                    mTxtTime.setText("");
                    // The summary dialog and its listeners are built on the first finish and
                    // reused for later sessions.
                    if(countFinishDialog ==null && getActivity()!=null){
                        countFinishDialog = new CountFinishDialog(getActivity());
                        countFinishDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Dismissing the summary sets full brightness, then
                                // dismissBlackDialog resets it to follow the system.
                                setWindowBrightness(1f);
                                dismissBlackDialog();
                            }
                        });
                        countFinishDialog.setOnClickListener(new CountFinishDialog.OnClickListener() {
                            @Override
                            public void onRightClick() {

                            }
                        });
                    }
                    isopenTiming = false;
                    countFinishDialog.show();
                    playLeavePhoneFinish();
                    if(leavePhoneTb.getSeconds()>=300){
                        countFinishDialog.setDialogSubTitle("本次“不碰手机”"+getDialogString(leavePhoneTb.getSeconds()));
                    } else {
                        countFinishDialog.setDialogSubTitle("少于5分钟不记录时长（"+getDialogString(leavePhoneTb.getSeconds())+"）");
                    }

                } else {
                    // Face up with no session running, e.g. the phone still lying face up when the
                    // countdown ends: sensors are released and the start screen returns, with no
                    // record and no dialog.
                    stopLinster();//移除传感器监听
                    changeViewByStop();
                    mTxtFinishNotice.setVisibility(View.GONE);
                    mTxtStart.setVisibility(View.VISIBLE);
                    noticeGroup.setVisibility(View.VISIBLE);
                    mTxtTime.setText("");
                }
                LogTool.e("\n屏幕朝上");

                setWindowBrightness(1f); //设置手机亮度为最高亮度
                setWindowBrightness(-1f);//恢复系统默认亮度
            }
        }

    }

    /**
     * Called on each tick from 300 seconds on but writes only on whole minutes (300, 360, 420 and
     * so on), stamping create and end time with now and updating the cached seconds.
     */
    private void saveLeavePhoneCache(int pauseSeconds) {
        if(pauseSeconds%60 ==0){
            leavePhoneTb.setCreate_time(new DateTime().toString("yyyy-MM-dd HH:mm:ss"));
            leavePhoneTb.setEnd_time(new DateTime().toString("yyyy-MM-dd HH:mm:ss"));
            leavePhoneTb.setSeconds(pauseSeconds);
            MkvTool.saveLeavePhoneTbCache(leavePhoneTb);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onResume() {
        super.onResume();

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
     * Five-second countdown ticking every 100 ms: above 3333 ms left shows 3, below 1666 shows 1,
     * otherwise 2; e.g. 4000 ms shows 3 and 2000 shows 2. The null checks cover ticks after unbind
     * has cleared the views.
     */
    CountDownTimer countDownTimer = new CountDownTimer(5 * 1000, 100) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished > 3333) {
                if (mTxtTime != null) {
                    mTxtTime.setText("3");
                }

            } else if (millisUntilFinished < 1666) {
                if (mTxtTime != null) {
                    mTxtTime.setText("1");
                }
            } else {
                if (mTxtTime != null) {
                    mTxtTime.setText("2");
                }
            }

        }

        @Override
        public void onFinish() {
            // The sensors are first registered here, and the begin time is stamped when listening
            // starts, not at the tap.
            startLinster(); //开始监听
            leavePhoneTb.setBegin_time(new DateTime().toString("yyyy-MM-dd HH:mm:ss"));
        }
    };

    private void changeViewByStart() {
        // Hides the system bars and the activity's bottom bar and locks pager swiping for the
        // session; changeViewByStop undoes each step.
        ImmersionBar.with(mainActivity).hideBar(BarHide.FLAG_HIDE_BAR).init();
        mainActivity.goneBtm();
        if (pager2 != null) pager2.setUserInputEnabled(false);
    }

    /**
     * Also dismisses the black cover, which resets brightness to follow the system.
     */
    private void changeViewByStop() {
        dismissBlackDialog();
        ImmersionBar.with(mainActivity).hideBar(BarHide.FLAG_SHOW_BAR).init();
        mainActivity.visibleBtm();
        if (pager2 != null) pager2.setUserInputEnabled(true);
    }

    private void startLinster() {
        // Both sensors share this listener, so unregisterListener(this) in stopLinster and onPause
        // removes both at once.
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);

        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),

                SensorManager.SENSOR_DELAY_NORMAL);

    }

    private void stopLinster() {
        mSensorManager.unregisterListener(this);
    }

    /**
     * Holds the fragment only weakly; if it has been collected, the counter keeps counting and
     * rescheduling but nothing is saved or shown. Pending ticks are removed on face-up and in
     * onDestroy.
     */
    private static class LeavePhoneHandler extends Handler {
        public static int TYPE_PAUSE = 1;
        private final WeakReference<LeavePhoneFragment> weakReference;

        public int pauseSeconds = 0;

        public LeavePhoneHandler(LeavePhoneFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LeavePhoneFragment fragment = weakReference.get();
            if (msg.what == TYPE_PAUSE) {
                // Each message adds one second and posts the next, so the count is ticks delivered
                // rather than wall-clock time.
                pauseSeconds = pauseSeconds + 1;
                if(pauseSeconds>=300 && fragment != null){//大于5分钟以上，每隔1分钟循环存储一次数据
                    fragment.saveLeavePhoneCache(pauseSeconds);
                }
                String time = getString(pauseSeconds);
                if (fragment != null && fragment.mTxtTime != null) {
                    fragment.mTxtTime.setText(time);
                }
                sendEmptyMessageDelayed(TYPE_PAUSE, 1000);
            }
        }


        /**
         * Formats seconds as HH:MM:SS with two-digit padding; e.g. 3725 gives hour 1, remainder
         * 125, minute 2 and second 5, so "01:02:05". At 100 hours or more the hour prints with all
         * its digits.
         */
        private String getString(int second) {
            int hour = second / 3600;
            second = second - hour * 3600;
            int minute = second / 60;
            second = second % 60;

            StringBuilder stringBuilder = new StringBuilder();

            if (("" + hour).length() == 1) {
                stringBuilder.append("0" + hour);
            } else {
                stringBuilder.append(hour);
            }
            stringBuilder.append(":");
            if (("" + minute).length() == 1) {
                stringBuilder.append("0" + minute);
            } else {
                stringBuilder.append(minute);
            }
            stringBuilder.append(":");
            if (("" + second).length() == 1) {
                stringBuilder.append("0" + second);
            } else {
                stringBuilder.append(second);
            }
            return stringBuilder.toString();
        }
    }


    /**
     * Duration in Chinese units for the summary: 45 gives "45秒", 65 gives "1分5秒", and 3605 gives
     * "1小时0分5秒", since minutes always print once hours are non-zero.
     */
    private String getDialogString(int second) {
        int hour = second / 3600;
        second = second - hour * 3600;
        int minute = second / 60;
        second = second % 60;

        StringBuilder stringBuilder = new StringBuilder();

        if (hour == 0) {//没有小时的描述
            if (minute != 0) {
                stringBuilder.append(minute+"分");
            }
            stringBuilder.append(second+"秒");
        } else {
            stringBuilder.append(hour+"小时");
            stringBuilder.append(minute+"分");
            stringBuilder.append(second+"秒");
        }

        return stringBuilder.toString();
    }

    private void showPopup() {
        View v = getLayoutInflater().inflate(R.layout.layout_popuo_notice, null, false);

        mPop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setOutsideTouchable(false);
        mPop.setFocusable(true);

        // Measuring with 0, 0 (UNSPECIFIED) yields the content's natural height, used to place the
        // popup 20 px above the icon and 135 px left of its screen position.
        v.measure(0, 0);
        int popupHeight = v.getMeasuredHeight();

        int[] location = new int[2];
        mImgNotice.getLocationOnScreen(location);
        mPop.showAtLocation(mImgNotice,
                Gravity.NO_GRAVITY,
                location[0] - 135,
                location[1] - popupHeight - 20
        );

    }

    BlackDialog blackDialog;

    private void showBlackDialog() {
        // The black dialog is created once and reused; without an activity nothing is shown.
        if(getActivity()==null) return;
        if (blackDialog == null) {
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
        if (blackDialog!=null){
            blackDialog.dismiss();
        }
        // Brightness is reset to follow the system even when no dialog exists.
        setWindowBrightness(-1f);
    }

    /**
     * 设置当前屏幕亮度的值
     * 0~1，-1 为跟随系统
     */
    private void setWindowBrightness(float light) {
        // Does nothing before attach or after onDetach has cleared mainActivity.
        if (mainActivity == null) return;
        Window window = mainActivity.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.screenBrightness = light;
        window.setAttributes(lp);

    }

    private void playLeavePhoneStart(){
        if(MkvTool.getLeavePhoneStartSoundOpenStatus()) {
            playSound(R.raw.leave_phone_start);
        }
    }
    private void playLeavePhoneFinish(){
        if(MkvTool.getLeavePhoneEndSoundOpenStatus()) {
            playSound(R.raw.leave_phone_finish);
        }
    }
    MediaPlayer player;

    /**
     * Any previous player is stopped and released before a new one is made, so at most one sound
     * plays; a zero resource id or a missing context plays nothing.
     */
    private void playSound(int resid) {
        LogTool.e("rawId----" + resid);
        if (resid == 0) return;
        if (player != null) {
            player.stop();
            player.release();
        }
        if (getContext() == null) return;
        player = MediaPlayer.create(getContext(), resid);
        player.setLooping(false);
        player.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending tick messages and stops the countdown so neither fires after the fragment
        // is destroyed.
        if (leavePhoneHandler != null) leavePhoneHandler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the last sound player and drops the activity reference.
        if (player != null) { player.release(); player = null; }
        mainActivity = null;
    }
}
