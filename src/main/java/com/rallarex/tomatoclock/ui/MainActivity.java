/*
 * Hosts the three bottom tabs (statistics, clock, mine) in one container and runs the startup and
 * sync work. Startup caches the push ID, sets the crash-report user ID, checks for updates, shows
 * one-time dialogs and flushes cached sleep and leave-phone records into the database. Sync is a
 * chain of presenter callbacks: pullTodoDbDate leads to pullTodoDbDateSuccess. That callback
 * either commits an empty batch on the first sync, or asks for server UUIDs.
 * pullTodoCompareUuidSuccess then uploads local records that differ from those UUIDs. Each resume
 * refetches user info, which may open a campaign page from the launching intent's link.
 */
package com.rallarex.tomatoclock.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.MainContract;
import com.rallarex.tomatoclock.db.entity.LeavePhoneTb;
import com.rallarex.tomatoclock.db.entity.SleepTb;
import com.rallarex.tomatoclock.db.tool.DBAddTool;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.job.MyJobManager;
import com.rallarex.tomatoclock.model.AppUpdateModel;
import com.rallarex.tomatoclock.model.H5ActivityModel;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.model.PullDatasModel;
import com.rallarex.tomatoclock.params.BatchParams;
import com.rallarex.tomatoclock.params.EventParams;
import com.rallarex.tomatoclock.presenter.MainPresenter;
import com.rallarex.tomatoclock.tool.AppExecutors;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.ListTool;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.PermissionWindowUtils;
import com.rallarex.tomatoclock.ui.fragment.ClockBaseFragment;
import com.rallarex.tomatoclock.ui.fragment.MineFragment;
import com.rallarex.tomatoclock.ui.fragment.StatisticFragment;
import com.rallarex.tomatoclock.ui.setting.H5Activity;
import com.rallarex.tomatoclock.widget.dialog.AppGuideDataDialog;
import com.rallarex.tomatoclock.widget.dialog.AppUpdateDialog;
import com.rallarex.tomatoclock.widget.dialog.RequestFloatWindowDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

/**
 * The presenter field comes from inject(), and its results return through the MainContract.IView
 * callbacks below.
 */
public class MainActivity extends RxBaseActivity<MainPresenter>
        implements MainContract.IView {
    @BindView(R.id.main_txt_statistical)
    ImageView ivStatistics;
    @BindView(R.id.main_txt_clock)
    ImageView ivClock;
    @BindView(R.id.main_txt_mine)
    ImageView ivSetting;
    @BindView(R.id.group_btm)
    public Group groupBottom;


    private StatisticFragment statisticFragment;
    /**
     * Created once in initFragment; pullTodoDbDateSuccess null-checks it before refreshing its
     * label.
     */
    public ClockBaseFragment clockFragment;
    private MineFragment mineFragment;
    private FragmentManager fm;

    @BindView(R.id.v_select_statistics)
    public View vSelectStatistics;
    @BindView(R.id.v_select_clock)
    public View vSelectClock;
    @BindView(R.id.v_select_setting)
    public View vSelectSetting;

    /**
     * Created in initParams before any background insert uses it; selectTool is created lazily on
     * the first compare callback.
     */
    DBAddTool addTool;
    DBSelectTool selectTool;

    /**
     * Turns the selected rows into the JSON strings carried by BatchParams.
     */
    Gson mGson;

    @Override
    protected void initParams() {
        // The ID is fetched only while the cached one is empty, so an empty registration result is
        // simply tried again on the next launch.
        if (TextUtils.isEmpty(MkvTool.getJPushId())){
            String registrationID = JPushInterface.getRegistrationID(MainActivity.this);
            MkvTool.saveJPushId(registrationID);
            LogTool.e("jPush--registrationID--Main---="+registrationID);
        }

        mGson = new Gson();
        CrashReport.setUserId(MkvTool.getUserId());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setStatuBar(false, R.color.colorTransparent);
        // Called only for its side effect; the returned manager is discarded.
        if (MyJobManager.getInstance() != null) {
            MyJobManager.getInstance().getJobManager();
        }
        addTool=new DBAddTool(MainActivity.this);
        // The result arrives asynchronously in getAppUpdateSuccess.
        mPresenter.getAppUpdate();
        initView();
        showUpdateDataDialog();

        // When the audit flag is false, the dialog is offered at most once ever, because the flag
        // is saved before showing. When it is true, the dialog is offered on every start. In both
        // cases showRequestFloatWindow skips it if the overlay permission is already granted.
        if (!MkvTool.getShowIsAudit_status()) {
            //app首次启动，弹框引导用户开启 悬浮窗权限
            if (!MkvTool.getFloatWindowDialogIsShow()) {
                MkvTool.saveFloatWindowDialogIsShow(true);//只提示一次
                showRequestFloatWindow();//提示窗口
            }
        } else {
            showRequestFloatWindow();//提示窗口
        }

        //有睡眠或离开手机缓存时  先清掉缓存  再写入数据库
        SleepTb sleepTb = MkvTool.getSleepTbCache();
        // Each cache is cleared on the UI thread before the insert is queued, so a later launch
        // cannot insert the same record again. The local variables keep the data for the runnable.
        LeavePhoneTb leavePhoneTb = MkvTool.getLeavePhoneTbCache();
        if (sleepTb != null){
            MkvTool.saveSleepTbCache(null);
            // Database writes go to the networkIO executor to keep them off the main thread.
            AppExecutors.getInstance().networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    addTool.addSleepData(sleepTb);
                }
            });
        }
        if (leavePhoneTb != null){
            MkvTool.saveLeavePhoneTbCache(null);
            AppExecutors.getInstance().networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    addTool.addLeavePhoneData(leavePhoneTb);
                }
            });
        }

    }

    private void initView() {
        fm = getSupportFragmentManager();
        initFragment();
    }

    /**
     * Only the clock fragment is added here; the other two are added on their first switch. The
     * sync starts after the fragments exist so that the first callback can refresh clockFragment.
     */
    private void initFragment() {

        statisticFragment = new StatisticFragment();
        clockFragment = new ClockBaseFragment();
        mineFragment = new MineFragment();
        //默认选择首页
        ivClock.setSelected(true);
        vSelectClock.setVisibility(View.VISIBLE);
        //默认为首页
        switchFragment(clockFragment);
        //同步数据
        mPresenter.pullTodoDbDate();
    }

    @OnClick({R.id.main_txt_statistical, R.id.main_txt_clock, R.id.main_txt_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_txt_clock:
                // Each branch does nothing when its fragment is already visible, avoiding a
                // redundant transaction and reselection.
                if (!clockFragment.isVisible()) {
                    setSelect(ivClock, vSelectClock);
                    switchFragment(clockFragment);
                }
                break;
            case R.id.main_txt_mine:
                if (!mineFragment.isVisible()) {
                    setSelect(ivSetting, vSelectSetting);
                    switchFragment(mineFragment);
                }
                break;
            case R.id.main_txt_statistical:
                if (!statisticFragment.isVisible()) {
                    setSelect(ivStatistics, vSelectStatistics);
                    switchFragment(statisticFragment);
                }
                break;
        }
    }

    /**
     * Clears all three tabs and then marks one, so exactly one icon is selected and one indicator
     * is shown.
     */
    private void setSelect(ImageView iv, View view) {
        ivStatistics.setSelected(false);
        ivClock.setSelected(false);
        ivSetting.setSelected(false);
        iv.setSelected(true);

        vSelectStatistics.setVisibility(View.GONE);
        vSelectClock.setVisibility(View.GONE);
        vSelectSetting.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);


    }

    /**
     * Every other fragment that is not hidden gets its own hide transaction, and then the target
     * is shown if added or added to main_container otherwise. For example, the first tap on mine
     * hides clock and adds mine; tapping clock later hides mine and shows clock. Commits run
     * asynchronously, so isVisible checks may lag briefly.
     */
    private void switchFragment(Fragment fragment) {
        for (Fragment f : fm.getFragments()) {
            if (!f.equals(fragment)) {
                if (!f.isHidden()) {
                    fm.beginTransaction().hide(f).commit();
                }
            }
        }
        if (fragment.isAdded()) {
            fm.beginTransaction().show(fragment).commit();
        } else {
            fm.beginTransaction().add(R.id.main_container, fragment).commit();
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's layout space.
     */
    public void goneBtm() {
        groupBottom.setVisibility(View.INVISIBLE);
        vSelectStatistics.setVisibility(View.INVISIBLE);
        vSelectClock.setVisibility(View.INVISIBLE);
        vSelectSetting.setVisibility(View.INVISIBLE);
    }

    /**
     * Always reselects the clock tab, whichever tab was selected before goneBtm.
     */
    public void visibleBtm() {
        groupBottom.setVisibility(View.VISIBLE);
        setSelect(ivClock, vSelectClock);
    }

    @Override
    protected void inject() {
        DaggerActivityComponent
                .builder()
                .activityModule(new ActivityModule(this))
                .appComponent(GlobalAppComponent.getAppComponent())
                .build()
                .inject(this);
    }




    /**
     * A default label is stored only on the first sync (pull time "0") when no label has been
     * chosen, taking the first label from the server list.
     */
    @Override
    public void pullTodoDbDateSuccess(PullDatasModel model) {
        //如果集合不为空  且等于0  说明没有同步过  取集合中的第一条 存入缓存
        if (model.getLabels() != null && model.getLabels().size() > 0){
            if (TextUtils.equals("0",MkvTool.getPullDataTime())) {
                if (TextUtils.isEmpty(MkvTool.getChooseLabelUuid())){
                    MkvTool.saveChooseLabelData(model.getLabels().get(0));
                    MkvTool.saveChooseLabelUuid(model.getLabels().get(0).getLabel_uuid());
                    MkvTool.saveChooseLabelName(model.getLabels().get(0).getName());
                    if (clockFragment != null){
                        clockFragment.initLabelDate();

                    }
                }
            }
        }
        //存入引导页和常量信息
        MkvTool.saveSettingData(model.getGuides(),model.getSettings());
        // The pulled data is written on a background thread, and the follow-up runs back on the UI
        // thread only after that write finishes. The pull time is read before the new last_time is
        // saved. For example, with a stored "0" the batch commit runs and "123" is saved; the next
        // success sees "123" and requests the UUID comparison instead.
        AppExecutors.getInstance().networkIO().execute(() -> {
            addTool.pullDate(model);
            runOnUiThread(() -> {
                //1、last_time == 0  说明之前没有同步过数据  直接将新建的番茄单子上传服务器
                if (!TextUtils.equals("0",MkvTool.getPullDataTime())) {
                    //2、同步标签、番茄单、子番茄  先比对出区别的id
                    mPresenter.pullTodoCompareUuid();
                } else {
                    mPresenter.batchCommitData(new BatchParams());
                }
                MkvTool.savePullDataTime(model.getLast_time());
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the campaign-link check below repeats each time the screen
        // returns.
        mPresenter.getUserInformation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that openActivityBySms reads the link that launched this
        // instance most recently, not the first one.
        setIntent(intent);
    }

    @Override
    public void getUserInformationSuccess(LoginModel model) {
       //判断是否开启运营活动功能，根据功能类型判断跳转页面
        openActivityBySms(model.getUserinfo().isCac_status(),model.getUserinfo().getCac_data());
    }

    /**
     * 校验开启运营活动
     * @param status
     */
    private void openActivityBySms(boolean status, H5ActivityModel h5ActivityModel) {
        // Returning early leaves the intent data untouched, so a link is kept until a later check
        // finds the feature enabled.
        if (!status){
            return;
        }
        try {
            Intent intent1 = getIntent();
            Uri uri = intent1.getData();
            String host = uri.getHost();
            // Only t equal to "a" acts. open_type 1 opens H5Activity with the URL in "showUrl", 2
            // hands the URL to an external ACTION_VIEW, and any other value does nothing.
            String t = uri.getQueryParameter("t");
            Log.i("WelcomeActivity", uri.toString() + "///" + host + "///" + t);
            //外来跳转操作
            if ("a".equals(t)) {
                //打开方式 1内置webview 2外部浏览器
                if (h5ActivityModel.getOpen_type() == 1){
                    Intent loginintent = new Intent(MainActivity.this, H5Activity.class);
                    loginintent.putExtra("showUrl", h5ActivityModel.getH5_url());
                    startActivity(loginintent);
                }else if (h5ActivityModel.getOpen_type() == 2){
                    Uri mBrowserUri = Uri.parse(h5ActivityModel.getH5_url());
                    Intent intentOut=new Intent(Intent.ACTION_VIEW,mBrowserUri);
                    startActivity(intentOut);
                }
            }
        }catch (Exception e){
            // Any exception while reading the link is printed and skipped. This includes getHost
            // on an intent with no data.
            e.printStackTrace();
        }

        // The link is replaced with an empty Uri even after a failure, so later resumes do not
        // reopen the same page.
        getIntent().setData(Uri.parse(""));
        setIntent(getIntent());
    }

    //app升级更新回调
    @Override
    public void getAppUpdateSuccess(AppUpdateModel model) {
        // A new dialog is built on every successful update response.
        createUpdateTipDialog(model.getIs_force(), model.getVersion(), model.getDownload_url());
    }

    private void createUpdateTipDialog(String forceUpdate, String newVersion, String url) {
        AppUpdateDialog updateDialog = new AppUpdateDialog(this, newVersion, url);
        updateDialog.show();
        // Only the string "1" makes the dialog uncancelable and forced; any other value, including
        // null, leaves it dismissable.
        if (TextUtils.equals(forceUpdate, "1")) {
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setMustUpdate();
        }
    }


    /**
     * 数据迁移更新之后  提示用户切换其他平台数据
     */
    private void showUpdateDataDialog() {
        boolean updateDataIsShow = MkvTool.getUpdateDataIsShow();
        // The flag is saved after showing, so this dialog appears once per install.
        if (!updateDataIsShow) {
            new AppGuideDataDialog(this).show();
            MkvTool.saveUpdateDataIsShow(true);
        }
    }

    /**
     * 申请悬浮窗权限弹窗
     */
    private void showRequestFloatWindow() {
        if (!PermissionWindowUtils.hasPermission(MainActivity.this)) {
            new RequestFloatWindowDialog(MainActivity.this).show();
        }
    }

    /**
     * 同步完成之后  比对差异数据 上传服务器
     * @param model
     */
    @Override
    public void pullTodoCompareUuidSuccess(PullDatasModel model) {
        // A null model skips the upload entirely, so no batch commit is made.
        if (model == null) return;
        if (selectTool == null){
            selectTool=new DBSelectTool(MainActivity.this);
        }
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                List<String> eventIds = model.getEvent_uuids();
                List<String> sleepIds = model.getSleep_uuids();
                List<String> leavephoneIds = model.getLeavephone_uuids();
                // "0" is passed to the queries unchanged. Any other value is taken as seconds,
                // multiplied by 1000 and formatted; for example, "60" becomes 60000 ms, formatted
                // as local "yyyy-MM-dd HH:mm:ss".
                String lastTime = MkvTool.getPullCompareDataTime();
                if (!TextUtils.equals("0",lastTime)){
                    long lastTime_long = Long.parseLong(lastTime)*1000;
                    lastTime = DateTool.getInstance().formatDate(lastTime_long,"yyyy-MM-dd HH:mm:ss");
                }

                // Each field is set only when its category has differing IDs, so batchCommitData
                // is called even when nothing differs.
                BatchParams params = new BatchParams();
                // A null server list skips this category. Local IDs are compared only when the
                // local query returns at least one.
                if (eventIds != null) {//不为null  比对
                    List<String> existSidIds = selectTool.selectEventIdList(lastTime);
                    if (existSidIds != null && existSidIds.size() > 0){
                        // The IDs ListTool reports as differing between the local and server lists
                        // are the ones whose full rows get loaded and sent.
                        List<String> differList = ListTool.INSTANCE.getDifferList(existSidIds, eventIds);
                        if (differList != null && differList.size() > 0){
                            List<EventParams> eventParams = selectTool.selectEventDataListByIds(differList);
                            params.events = mGson.toJson(eventParams);
                        }
                    }
                }
                if (sleepIds != null) {//不为null  比对
                    List<String> existSidIds = selectTool.selectSleepIdList(lastTime);
                    if (existSidIds != null && existSidIds.size() > 0){
                        List<String> differList = ListTool.INSTANCE.getDifferList(existSidIds, sleepIds);
                        if (differList != null && differList.size() > 0){
                            List<SleepTb> eventList = selectTool.selectSleepListByIds(differList);
                            params.sleeps = mGson.toJson(eventList);
                        }
                    }
                }
                if (leavephoneIds != null) {//不为null  比对
                    List<String> existSidIds = selectTool.selectLeavePhoneIdList(lastTime);
                    if (existSidIds != null && existSidIds.size() > 0){
                        List<String> differList = ListTool.INSTANCE.getDifferList(existSidIds, leavephoneIds);
                        if (differList != null && differList.size() > 0){
                            List<LeavePhoneTb> leavePhoneTbs = selectTool.selectLeavePhoneListByIds(differList);
                            params.leavephones = mGson.toJson(leavePhoneTbs);
                        }
                    }
                }
                mPresenter.batchCommitData(params);
            }
        });
    }

}
