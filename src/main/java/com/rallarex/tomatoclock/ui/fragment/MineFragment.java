/*
 * Shows the "mine" settings screen: it reads timer lengths, daily goals, switches and account data
 * from MkvTool into the views, and writes each user change back to MkvTool and to one of two sync
 * paths. Session parameters go through AddJobManager.setSettingData, and daily targets go through
 * DBUpdateTool.updateSettingTargetData. initData is the one refresh routine; it runs from
 * initParams, onResume, onHiddenChanged and after the presenter reports fresh user info. The click
 * handler opens other screens or lazily built picker dialogs, and several entries are gated by
 * AppTool.isvip. When the audit flag is set, the presenter supplies a list of other apps that are
 * shown and opened by URL.
 */
package com.rallarex.tomatoclock.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.rallarex.basisframe.base.RxBaseFragment;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerFragmentComponent;
import com.rallarex.basisframe.di.module.FragmentModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.MineContract;
import com.rallarex.tomatoclock.db.tool.DBUpdateTool;
import com.rallarex.tomatoclock.job.AddJobManager;
import com.rallarex.tomatoclock.model.AppUpdateModel;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.presenter.MinePresenter;
import com.rallarex.tomatoclock.tool.AppTool;
import com.rallarex.tomatoclock.tool.DefaultWhiteList;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.AppListActivity;
import com.rallarex.tomatoclock.ui.fragment.adapter.OtherAppAdapter;
import com.rallarex.tomatoclock.ui.ranking.RankingMainActivity;
import com.rallarex.tomatoclock.ui.setting.AboutActivity;
import com.rallarex.tomatoclock.ui.setting.CDkeyActivity;
import com.rallarex.tomatoclock.ui.setting.ClockSkinActivity;
import com.rallarex.tomatoclock.ui.setting.ContactUsActivity;
import com.rallarex.tomatoclock.ui.setting.MemberActivity;
import com.rallarex.tomatoclock.ui.setting.SoundSettingActivity;
import com.rallarex.tomatoclock.ui.setting.UserInfoActivity;
import com.rallarex.tomatoclock.ui.trees.TreesMainActivity;
import com.rallarex.tomatoclock.widget.dialog.SelectNumberDialog;
import com.rallarex.tomatoclock.widget.dialog.SelectTimeDialog;
import com.rallarex.tomatoclock.widget.dialog.main.SelectStopNumDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The fragment acts as the view for MinePresenter and receives its results through the
 * MineContract.IView callbacks at the end of the class.
 */
public class MineFragment extends RxBaseFragment<MinePresenter> implements MineContract.IView {

    @BindView(R.id.minef_txt_tomatotime_value)
    TextView mTxtTomatotimeValue;
    @BindView(R.id.minef_txt_nickname)
    TextView mTxtUsername;
    @BindView(R.id.minef_txt_login_vipdate)
    TextView mTxtUserVipdate;
    @BindView(R.id.minef_img_header)
    ImageView mImgUserhead;
    @BindView(R.id.minef_txt_tomato_num_value)
    TextView mTxtTomatoEndCount;
    @BindView(R.id.minef_txt_resttime_value)
    TextView mTxtResttimeValue;
    @BindView(R.id.minef_txt_longresttime_value)
    TextView mTxtLongresttiemValue;
    @BindView(R.id.minef_txt_longrestinterval_value)
    TextView mTxtLongrestintervalValue;
    @BindView(R.id.minef_txt_focustime_value)
    TextView mTxtFocustimeValue;
    @BindView(R.id.minef_txt_leavephone_value)
    TextView mTxtLeavephoneValue;
    @BindView(R.id.minef_txt_sleep_value)
    TextView mTxtSleepValue;

    @BindView(R.id.minef_group_ranking)
    Group mGroupRanking;
    @BindView(R.id.minef_group_trees)
    Group mGroupTrees;
    @BindView(R.id.minef_group_activity)
    Group mGroupActivity;
    @BindView(R.id.minef_txt_clock_face_skin_value)
    TextView mTxtSkinClockName;
    @BindView(R.id.minef_img_vipstatus)
    ImageView mImgVipStatus;
    @BindView(R.id.minef_txt_vipnotice)
    TextView mTxtVipnotice;
    @BindView(R.id.minef_txt_vipnotice_btn)
    TextView mTxtVipnoticeBtn;
    @BindView(R.id.settings_white_list_switch)
    Switch mTxtSkipAppSwitch;
    @BindView(R.id.minef_sw_openforevermode)
    Switch mSwOpenForever;
    @BindView(R.id.minef_sw_openshake)
    Switch mSwOpenShake;
    @BindView(R.id.minef_group_otherapp)
    Group mGroupOtherApp;
    @BindView(R.id.minef_recycler_moreapp)
    RecyclerView mRecyclerMoreApp;

    /**
     * Glide options with a circle crop. They are built in initView and applied to the header image
     * on every initData pass, so initView must run before the first initData.
     */
    RequestOptions options;
    @Override
    protected void inject() {
        // Builds the Dagger fragment component from the global app component and injects this
        // fragment; mPresenter is used later in initView, onResume and the click handler.
        DaggerFragmentComponent.builder()
                .appComponent(GlobalAppComponent.getAppComponent())
                .fragmentModule(new FragmentModule(this))
                .build()
                .inject(this);
    }

    OtherAppAdapter otherAppAdapter;

    @Override
    protected void initView(View view) {
        // Created once per view. Only the focus, leave-phone and sleep dialogs use it to store
        // daily targets.
        updateTool = new DBUpdateTool(getContext());

        RoundedCorners roundedCorners = new RoundedCorners(100);
        //头像裁剪为圆形
        options = RequestOptions.bitmapTransform(new CircleCrop());

        // Persists the forever mode as 1 or 0 and pushes the same flag as the string "1" or "0"
        // under tomatoForever. CompoundButton fires this listener on any setChecked that changes
        // the state, so initData's own setChecked calls also re-save and re-push the value when
        // the stored state differs from the switch.
        mSwOpenForever.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    MkvTool.saveOpenForeverMode(1);
                    AddJobManager.getInstance().setSettingData("tomatoForever", "1");
                }else {
                    MkvTool.saveOpenForeverMode(0);
                    AddJobManager.getInstance().setSettingData("tomatoForever", "0");
                }
            }
        });

        // Same pattern as the forever switch, but the shake mode is only saved locally; nothing is
        // pushed through AddJobManager.
        mSwOpenShake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    MkvTool.saveOpenShakeMode(1);
                }else {
                    MkvTool.saveOpenShakeMode(0);
                }
            }
        });

        // The other-apps list is set up only when the audit flag is true. The presenter request is
        // made only here, so getOtherAppDataSuccess expects otherAppAdapter to exist whenever it
        // is called.
        if(MkvTool.getShowIsAudit_status()){
            //如果APP审核通过,则直接展示其他应用
            otherAppAdapter = new OtherAppAdapter();
            mRecyclerMoreApp.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerMoreApp.setAdapter(otherAppAdapter);
            mPresenter.getOtherAppData();
            otherAppAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                    // Opens the item's download_url with ACTION_VIEW, letting the system pick a
                    // handler such as a browser or app store; the position indexes straight into
                    // the adapter's current data list.
                    Uri mUri =Uri.parse(otherAppAdapter.getData().get(position).getDownload_url());
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(intent);
                }
            });
        }


    }

    @Override
    protected void initParams() {
        // The first fill of the views comes from local cache only; the network refresh starts in
        // onResume.
        initData();

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mine;
    }

    DBUpdateTool updateTool;
    /**
     * Picker dialogs are created lazily on their first click and then kept. Their listener is
     * attached only once, and later clicks just show the same instance again.
     */
    SelectTimeDialog selectDayFocusTD;
    SelectTimeDialog selectLeavePhoneTD;
    SelectTimeDialog selectDaySleepTD;
    SelectNumberDialog selectTomatoTD;
    SelectStopNumDialog selectStopNumDialog;
    SelectNumberDialog selectRestTD;
    SelectNumberDialog selectLongRestTD;
    SelectNumberDialog selectLongRestIvD;

    @OnClick({2131297206, 2131297207, 2131297184, 2131297187, 2131297177, 2131297168, 2131297166, 2131297161,
            2131297163, 2131297180, 2131297183, 2131297157, 2131297151, 2131297196, 2131297202, 2131297134, 2131297135,
            2131297179, 2131297156, 2131297159, 2131297472, 2131297474})
    public void onClick(View view) {
        // Dispatches on the id of the clicked view; several pairs of ids share one branch, so a
        // title and its background open the same screen.
        switch (view.getId()){
            case R.id.minef_btn_activity_ranking:
            case R.id.minef_viewbg_ranking://排行榜活动
                Intent rankingIntent = new Intent(getActivity(), RankingMainActivity.class);
                // REORDER_TO_FRONT brings an existing ranking activity forward instead of stacking
                // a second one; the result comes back under the request code passed here.
                rankingIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(rankingIntent, 33);
                break;
            case R.id.minef_btn_activity_trees:
            case R.id.minef_viewbg_trees://种树活动
                Intent treesIntent = new Intent(getActivity(), TreesMainActivity.class);
                startActivity(treesIntent);
                break;

            case R.id.minef_txt_contactus_title://联系我们
                Intent contactusIntent = new Intent(getActivity(), ContactUsActivity.class);
                startActivity(contactusIntent);
                break;
            case R.id.minef_txt_focustime_title://专注时间设置
                // On selection the label is updated, the minutes are sent as a string daily target
                // under attentionMinute, and the value is cached locally; for example, choosing 90
                // shows "1小时30分钟".
                if(selectDayFocusTD == null){
                    selectDayFocusTD = new SelectTimeDialog(getContext(), 1);
                    selectDayFocusTD.setOnChooseListener(new SelectTimeDialog.OnChooseListener() {
                        @Override
                        public void onChoose(int value) {
                            setTexMinutes(mTxtFocustimeValue, value);
                            updateTool.updateSettingTargetData("attentionMinute", value + "");
                            MkvTool.saveDayFocusTotalTime(value);
                        }
                    });
                }
                selectDayFocusTD.show();
                break;
            case R.id.minef_txt_leavephone_title://离开手机时间设置
                if(selectLeavePhoneTD == null){
                    selectLeavePhoneTD = new SelectTimeDialog(getContext(), 2);
                    selectLeavePhoneTD.setOnChooseListener(new SelectTimeDialog.OnChooseListener() {
                        @Override
                        public void onChoose(int value) {
                            setTexMinutes(mTxtLeavephoneValue, value);
                            MkvTool.saveDayLeavePhoneTotalTime(value);
                            updateTool.updateSettingTargetData("leavePhoneMinute", value + "");
                        }
                    });
                }
                selectLeavePhoneTD.show();
                break;
            case R.id.minef_txt_longrestinterval_title:
                // When AppTool.isvip returns false the click ends here and no dialog is shown. The
                // same gate guards the rest, long rest, tomato length, tomato count and both
                // white-list entries.
                if(!AppTool.isvip(getActivity())){
                    return;
                }
                if(selectLongRestIvD == null){
                    selectLongRestIvD = new SelectNumberDialog(getContext(), 4);
                    selectLongRestIvD.setOnChooseListener(new SelectNumberDialog.OnChooseListener() {
                        @Override
                        public void onChoose(int value) {
                            // The interval is a count, not a duration, so it is shown as a bare
                            // number instead of going through setTexMinutes.
                            mTxtLongrestintervalValue.setText(value + "");
                            MkvTool.saveLongRestInterva(value);
                            AddJobManager.getInstance().setSettingData("longRestInterval", value + "");
                        }
                    });
                }
                selectLongRestIvD.show();
                break;
            case R.id.minef_txt_longresttime_title://长休息时长
                if(!AppTool.isvip(getActivity())){
                    return;
                }
                if(selectLongRestTD == null){
                    selectLongRestTD = new SelectNumberDialog(getContext(), 3);
                    selectLongRestTD.setOnChooseListener(new SelectNumberDialog.OnChooseListener() {
                        @Override
                        public void onChoose(int value) {
                            setTexMinutes(mTxtLongresttiemValue, value);
                            MkvTool.saveLongRestTime(value);
                            AddJobManager.getInstance().setSettingData("longRestMinute", value + "");
                        }
                    });
                }
                selectLongRestTD.show();
                break;
            case R.id.minef_txt_resttime_title://短休息时长
                if(!AppTool.isvip(getActivity())){
                    return;
                }
                if(selectRestTD == null){
                    selectRestTD = new SelectNumberDialog(getContext(), 2);
                    selectRestTD.setOnChooseListener(new SelectNumberDialog.OnChooseListener() {
                        @Override
                        public void onChoose(int value) {
                            setTexMinutes(mTxtResttimeValue, value);
                            MkvTool.saveRestTime(value);
                            AddJobManager.getInstance().setSettingData("restMinute", value + "");
                        }
                    });
                }
                selectRestTD.show();
                break;
            case R.id.minef_txt_tomatotime_title://专注时间
                if(!AppTool.isvip(getActivity())){
                    return;
                }
                if(selectTomatoTD == null){
                    selectTomatoTD = new SelectNumberDialog(getContext(), 1);
                    selectTomatoTD.setOnChooseListener(new SelectNumberDialog.OnChooseListener() {
                        @Override
                        public void onChoose(int value) {
                            setTexMinutes(mTxtTomatotimeValue, value);
                            MkvTool.saveTomatoTime(value);
                            AddJobManager.getInstance().setSettingData("tomatoMinute", value + "");
                        }
                    });
                }
                selectTomatoTD.show();
                break;
            case R.id.minef_txt_sleep_title://睡眠设置
                if(selectDaySleepTD == null){
                    selectDaySleepTD = new SelectTimeDialog(getContext(), 3);
                    selectDaySleepTD.setOnChooseListener(new SelectTimeDialog.OnChooseListener() {
                        @Override
                        public void onChoose(int value) {
                            setTexMinutes(mTxtSleepValue, value);
                            MkvTool.saveDaySleepTotalTime(value);
                            updateTool.updateSettingTargetData("sleepMinute", value + "");
                        }
                    });
                }
                selectDaySleepTD.show();
                break;
            case R.id.minef_txt_tomato_num_title://番茄钟个数设置
                if(!AppTool.isvip(getActivity())){
                    return;
                }
                if(selectStopNumDialog == null){
                    selectStopNumDialog = new SelectStopNumDialog(getContext(), 2);
                    selectStopNumDialog.setOnChooseListener(new SelectStopNumDialog.OnChooseListener() {
                        @Override
                        public void onChoose(int value) {
                            // A count of 0 stands for no limit and is shown as "无限制", while the 0
                            // itself is still saved and pushed; any other value is shown as the
                            // number.
                            if(value == 0){
                                mTxtTomatoEndCount.setText("无限制");
                            }else {
                                mTxtTomatoEndCount.setText(value + "");
                            }
                            MkvTool.saveTomatoEndCount(value);
                            AddJobManager.getInstance().setSettingData("tomatoEndCount", value + "");
                        }
                    });
                }
                selectStopNumDialog.show();
                // The stored count is set after show() on every open, so a reused dialog starts
                // from the currently saved value and not from its last on-screen state.
                selectStopNumDialog.setChooseValue(MkvTool.getTomatoEndCount());
                break;

            case R.id.minef_txt_cdkey_title://cdkey输入页面
                startActivity(new Intent(getActivity(), CDkeyActivity.class));
                break;
            case R.id.minef_txt_about_title://关于
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.minef_txt_clock_face_skin_title://主界面皮肤
                startActivity(new Intent(getActivity(), ClockSkinActivity.class));
                break;
            case R.id.minef_txt_soundsetting_title://声音
                startActivity(new Intent(getActivity(), SoundSettingActivity.class));
                break;
            case R.id.minef_viewbg_userdate: //用户信息
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.minef_viewbg_vipdata: //会员信息
                Intent vip_intent = new Intent(getActivity(), MemberActivity.class);
                startActivity(vip_intent);
                break;
            case R.id.settings_white_list_config://跳过应用列表选择
                // The app list screen opens only for VIP users; the switch state is handled by the
                // separate trigger entry below.
                if (!AppTool.isvip(getActivity())) {
                    return;
                }
                startActivity(new Intent(getActivity(), AppListActivity.class));
            break;
            case R.id.settings_white_list_model_trigger:
                if (!AppTool.isvip(getActivity())) {
                    return;
                }
                //已开启则关闭，否则先申请权限再开启
                if (mTxtSkipAppSwitch.isChecked()) {
                    // Turning the skip-app mode off needs no permissions, so the switch and the
                    // stored flag are cleared at once and the request below is skipped.
                    mTxtSkipAppSwitch.setChecked(false);
                    MkvTool.saveTopScreen(false);
                    return;
                }
                // Turning it on first asks for overlay, usage-stats and installed-apps
                // permissions; the switch is only turned on inside the grant callback.
                XXPermissions.with(this).permission(Permission.SYSTEM_ALERT_WINDOW, Permission.PACKAGE_USAGE_STATS, Permission.GET_INSTALLED_APPS)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // The mode is enabled only when all three permissions are granted;
                                // a partial grant leaves the switch off and the flag unchanged.
                                if (all) {
                                    MkvTool.saveTopScreen(true);
                                    // getActivity() can be null if the fragment was detached while
                                    // the permission screen was open, so the default white list is
                                    // built only when an activity is present.
                                    if(getActivity() != null){
                                        DefaultWhiteList.INSTANCE.initList(getActivity());
                                    }
                                    mTxtSkipAppSwitch.setChecked(true);
                                }
                            }
                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // Denial is passed to the library's default handling; nothing on
                                // this screen changes.
                                OnPermissionCallback.super.onDenied(permissions, never);
                            }
                        });
                break;
        }
    }

    /**
     * 从本地缓存读取设置和用户信息并刷新显示。
     */
    private void initData(){
        // Each duration goes through setTexMinutes, so values over 60 show as hours plus minutes.
        setTexMinutes(mTxtTomatotimeValue, MkvTool.getTomatoTime());
        setTexMinutes(mTxtResttimeValue, MkvTool.getRestTime());
        setTexMinutes(mTxtLongresttiemValue, MkvTool.getLongRestTime());
        mTxtLongrestintervalValue.setText(MkvTool.getLongRestInterva()  + "");
        setTexMinutes(mTxtFocustimeValue, MkvTool.getDayFocusTotalTime());
        setTexMinutes(mTxtLeavephoneValue, MkvTool.getDayLeavePhoneTotalTime());
        setTexMinutes(mTxtSleepValue, MkvTool.getDaySleepTotalTime());

        mTxtUsername.setText(MkvTool.getUserNikename());
        mTxtUserVipdate.setText(MkvTool.getUserVIPEndDate());

        String url = MkvTool.getUserHeadImgUrl();
        Glide.with(this)
                .load(url)
                .apply(options)
                .into(mImgUserhead);

        // Any stored value other than 0 counts as on. Because setChecked fires the listener set in
        // initView, a change here also re-saves the mode and pushes tomatoForever.
        if(MkvTool.getOpenForeverMode() == 0){
            mSwOpenForever.setChecked(false);
        }else {
            mSwOpenForever.setChecked(true);
        }
        // Mirrors the count dialog: 0 is shown as "无限制" and any other count as its number.
        if(MkvTool.getTomatoEndCount() == 0){
            mTxtTomatoEndCount.setText("无限制");
        }else {
            mTxtTomatoEndCount.setText(MkvTool.getTomatoEndCount() + "");
        }



        // The ranking group is hidden in both branches; the flag only decides whether the activity
        // entry or the trees entry is shown.
        if(MkvTool.getRankingShow_status()){
            //只展示活动入口，排行榜和种树隐藏
            mGroupRanking.setVisibility(View.GONE);
            mGroupTrees.setVisibility(View.GONE);
            mGroupActivity.setVisibility(View.VISIBLE);
        }else {
            //只展示种树，排行榜和活动入口隐藏
            mGroupRanking.setVisibility(View.GONE);
            mGroupTrees.setVisibility(View.VISIBLE);
            mGroupActivity.setVisibility(View.GONE);
        }

        // Skin type 1 is labelled "圆形"; every other stored value falls back to the "LCD" label.
        if(MkvTool.getClockSkinShowType() == 1){
            mTxtSkinClockName.setText("圆形");
        }else {
            mTxtSkinClockName.setText("LCD");
        }

        if(MkvTool.getOpenShakeMode() == 0){
            mSwOpenShake.setChecked(false);
        }else {
            mSwOpenShake.setChecked(true);
        }

        // The VIP date text set a few lines above is always replaced here. State 0 gives the free
        // labels, state 4 gives "有效期至永久", and any other non-zero state gives "有效期至 " plus the
        // stored end date.
        if(MkvTool.getUserVIPState() == 0){
            mImgVipStatus.setVisibility(View.GONE);
            mTxtUserVipdate.setText("免费版本");
            mTxtVipnotice.setText("解锁高级会员");
            mTxtVipnoticeBtn.setText("查看详情");
        }else {
            mTxtUserVipdate.setText("有效期至 " + MkvTool.getUserVIPEndDate());
            mImgVipStatus.setVisibility(View.VISIBLE);
            // Only state 4 uses the lifelong icon and texts; the other non-zero states share the
            // regular member icon and the renew button text.
            if(MkvTool.getUserVIPState() == 4){
                mImgVipStatus.setImageResource(R.drawable.ic_mine_vip_lifelong);
                mTxtUserVipdate.setText("有效期至永久");
                mTxtVipnotice.setText("1Focus终身会员");
                mTxtVipnoticeBtn.setText("会员中心");
            }else {
                mImgVipStatus.setImageResource(R.drawable.ic_mine_vip);
                mTxtVipnotice.setText("1Focus会员");
                mTxtVipnoticeBtn.setText("立即续费");
            }
        }


    }

    @Override
    public void onResume() {
        // Cached data is shown at once, then getUserInfo refreshes it; on success
        // getUserInfoSuccess runs initData again with whatever the presenter stored.
        super.onResume();
        initData();
        mPresenter.getUserInfo();
        // The skip-app switch has no listener and is not set in initData, so it is synced from the
        // stored flag here each time the fragment resumes.
        mTxtSkipAppSwitch.setChecked(MkvTool.getTopScreen());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogTool.e("onHiddenChanged", hidden + "");
        // Showing a hidden fragment again repaints only from cache, unlike onResume, which also
        // asks the presenter for user info.
        if(!hidden){
            initData();//重新显示时从本地数据刷新，不请求接口
        }
    }

    private void setTexMinutes(TextView txt,  int value){
        // Values up to and including 60 stay in minutes: 45 gives "45分钟" and 60 gives "60分钟", not
        // one hour.
        if(value <= 60){
            txt.setText(value + "分钟");
        }else {
            // Above 60 the value splits into whole hours and leftover minutes: 150 gives 2 and 30,
            // shown as "2小时30分钟", while 120 gives a remainder of 0 and is shown as "2小时00分钟".
            int v1 = value / 60;
            int v2 = value % 60;
            if(v2 == 0){
                txt.setText(v1 + "小时" + "00分钟");
            }else {
                txt.setText(v1 + "小时" + v2 + "分钟");
            }
        }
    }

    /*****************************页面控制********************************/
    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void hideLoadingProgress() {

    }

    @Override
    public void getUserInfoSuccess(LoginModel model) {
        // The model argument is not read; the refresh relies on the stored values that initData
        // reads back.
        initData();
    }

    @Override
    public void getOtherAppDataSuccess(List<AppUpdateModel> updateModels) {
        // The other-apps group becomes visible only for a non-null, non-empty list; otherwise it
        // keeps its current visibility and the adapter is left untouched.
        if(updateModels != null && updateModels.size() > 0){
            mGroupOtherApp.setVisibility(View.VISIBLE);
            otherAppAdapter.setList(updateModels);
        }
    }
    /**
     * An inner class, so it can reach the fragment's getContext(); it implements the permission
     * library's interceptor hook for launching a request.
     */
    class PermissionInterceptor implements IPermissionInterceptor {

        @Override
        public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull OnPermissionCallback callback) {
            if(getContext() != null){
                // Builds a MaterialDialog with a title, a message and "去设置" and "取消" buttons only
                // while the fragment has a context; without one the method does nothing.
                MaterialDialog dialog = new MaterialDialog(getContext(), MaterialDialog.getDEFAULT_BEHAVIOR())
                        .title(null, "权限申请")
                        .message(null, "ss", null)
                        .positiveButton(null, "去设置", new Function1<MaterialDialog, Unit>() {
                            @Override
                            public Unit invoke(MaterialDialog materialDialog) {
                                // Both button callbacks return null, which is the Unit result
                                // Kotlin expects, so pressing either button only closes the
                                // dialog.
                                return null;
                            }
                        })
                        .negativeButton(null, "取消", new Function1<MaterialDialog, Unit>() {
                            @Override
                            public Unit invoke(MaterialDialog materialDialog) {
                                return null;
                            }
                        });
                dialog.show();

            }
        }
    }
}
