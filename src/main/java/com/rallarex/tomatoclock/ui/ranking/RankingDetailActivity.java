/*
 * Shows the detail of one challenge ("挑战赛") and lets the user invite others, join, pay for a join,
 * or quit. initParams reads teamId and isHaveJoin from the launching intent and asks the presenter
 * for the detail. The presenter answers through getRankingDetailSuccess, joinRankingSuccess and
 * quitRankingSuccess. A join that needs payment hands a pay request to the WeChat open SDK, and
 * the activity then waits for the "action_paysuccess" broadcast; both that broadcast and a free
 * join end in startApplySuccessActivity. rankingName and groupInviteImgUrl are filled only by the
 * detail callback and are forwarded to the apply-success screen.
 */
package com.rallarex.tomatoclock.ui.ranking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.RankingDetailContract;
import com.rallarex.tomatoclock.model.PayOrderModel;
import com.rallarex.tomatoclock.model.ranking.JoinCallbackModel;
import com.rallarex.tomatoclock.model.ranking.RankingDetailModel;
import com.rallarex.tomatoclock.model.ranking.RankingModel;
import com.rallarex.tomatoclock.presenter.RankingDetailPresenter;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.ToastManager;
import com.rallarex.tomatoclock.tool.WXShareTool;
import com.rallarex.tomatoclock.ui.ranking.adapter.JoinUserAdapter;
import com.rallarex.tomatoclock.widget.RadiuImageView;
import com.rallarex.tomatoclock.widget.dialog.CountFinishDialog;
import com.rallarex.tomatoclock.widget.dialog.PromptDialog;
import com.rallarex.tomatoclock.widget.dialog.ShareDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * description：挑战赛详情页面
 */
public class RankingDetailActivity extends RxBaseActivity<RankingDetailPresenter> implements RankingDetailContract.IView {

    @BindView(R.id.rankingd_img_cover)
    RadiuImageView mImgCover;
    @BindView(R.id.rankingd_txt_name)
    TextView mTxtRankingTitle;
    @BindView(R.id.rankingd_txt_username)
    TextView mTxtRankingUser;
    @BindView(R.id.rankingd_txt_price)
    TextView mTxtPrice;
    @BindView(R.id.rankingd_txt_project)
    TextView mTxtProject;
    @BindView(R.id.rankingd_txt_gist)
    TextView mTxtGist;
    @BindView(R.id.rankingd_txt_standardtime)
    TextView mTxtStandardTime;
    /**
     * Visible only when the detail response carries the user's own entry; it replaces the invite
     * and join buttons.
     */
    @BindView(R.id.rankingd_group_myjoin)
    Group mGroupMyJoin;
    @BindView(R.id.rankingd_txt_joindate)
    TextView mTxtJoinTime;
    @BindView(R.id.rankingd_txt_joinnum)
    TextView mTxtJoinNum;
    @BindView(R.id.rankingd_recycler_joinpeople)
    RecyclerView mRecyclerUser;
    @BindView(R.id.rankingd_txt_remark)
    TextView mTxtRemark;
    @BindView(R.id.rankingd_txt_invite)
    TextView mTxtInvite;
    @BindView(R.id.rankingd_txt_join)
    TextView mTxtJoin;

    RequestOptions options;
    String teamId;
    boolean isHaveJoin; //是否已有别的挑战赛进行中
    JoinUserAdapter joinUserAdapter;
    /**
     * Last loaded challenge; stays null until getRankingDetailSuccess runs, and is null again if a
     * response carries no detail.
     */
    RankingModel detail;
    ShareDialog shareDialog;
    /**
     * quitDialog and noticeDialog are created on first use in onClick and reused for later clicks.
     */
    PromptDialog quitDialog;
    CountFinishDialog noticeDialog;

    //微信支付
    private IWXAPI api;
    private String rankingName;
    private String groupInviteImgUrl;
    /**
     * Decoded once in initParams and reused as the thumbnail for every share.
     */
    private Bitmap shareBitmap;

    @Override
    protected void initParams() {
        setTitle("挑战赛详情");
        shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ranking_shareimg);
        // The broadcastReceiver field initializer has already run when the object was built, so
        // the receiver is non-null here. It is registered before any join can start a payment.
        initBroadcastReceiver();
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        options = RequestOptions.bitmapTransform(new RoundedCorners(24));
        // A missing extra leaves teamId null, and that null is passed on unchanged to the
        // presenter and the share link.
        teamId = getIntent().getStringExtra("teamId");
        isHaveJoin = getIntent().getBooleanExtra("isHaveJoin", false);
        mPresenter.getRankingDetail(teamId);
        joinUserAdapter = new JoinUserAdapter();
        // Participants are laid out as a single horizontal row.
        mRecyclerUser.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerUser.setAdapter(joinUserAdapter);
    }

    @OnClick({R.id.rankingd_txt_invite, R.id.rankingd_txt_join, R.id.rankingd_txt_quite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rankingd_txt_invite:
                // The share dialog is built once; its chat option calls share(true) and its
                // moments option calls share(false).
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
            case R.id.rankingd_txt_join:
                // isHaveJoin comes only from the launching intent. When it is true the join is
                // refused locally and the presenter is never called.
                if (isHaveJoin) {
                    if (noticeDialog == null) {
                        noticeDialog = new CountFinishDialog(this);
                    }
                    noticeDialog.show();
                    // Icon and texts are set again on every click, after show().
                    noticeDialog.setDialogIcon(R.drawable.ic_finished_dialog_icon_undone);
                    noticeDialog.setDialogTitle("无法加入");
                    noticeDialog.setDialogSubTitle("已有一个挑战赛，无法同时参与更多");
                } else {
                    // The server reply arrives in joinRankingSuccess.
                    mPresenter.joinRanking(teamId);
                }
                break;
            case R.id.rankingd_txt_quite:
                if (quitDialog == null) {
                    quitDialog = new PromptDialog(this);
                    // The left button only closes the dialog. The right button asks the presenter
                    // to quit, and the result arrives in quitRankingSuccess.
                    quitDialog.setOnClickListener(new PromptDialog.OnClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            mPresenter.quitRanking(teamId);
                        }
                    });
                }
                quitDialog.show();
                quitDialog.setDialogIcon(R.drawable.ic_finished_dialog_icon_undone);
                quitDialog.setDialogTitle("退出挑战赛");
                quitDialog.setDialogSubTitle("退出挑战赛后不可恢复，确定退出？");
                quitDialog.setDialogLeftBtn("再想一想");
                quitDialog.setDialogRightBtn("确定退出");
                break;
        }
    }

    @Override
    protected void inject() {
        DaggerActivityComponent
                .builder()
                .activityModule(new ActivityModule(this))
                .appComponent(GlobalAppComponent.getAppComponent())
                .build().inject(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_rankingdetail;
    }

    @Override
    public void getRankingDetailSuccess(RankingDetailModel rankingDetailModel) {
        detail = rankingDetailModel.getDetail();
        if (detail != null) {
            // Price shown as "￥<money>/人".
            mTxtPrice.setText("￥" + detail.getMoney() + "/人");
            // An unrecognised range_item maps to an empty name, so only "时长" is shown.
            mTxtProject.setText(getSelectProjectName(detail.getRange_item()) + "时长");
            // range_limit must be a decimal integer string. A null or non-numeric value throws
            // NumberFormatException here, which ends this callback before participants and buttons
            // are updated.
            int timeMinutes = Integer.parseInt(detail.getRange_limit());
            setTexMinutes(mTxtStandardTime, timeMinutes);
            Glide.with(this).load(detail.getImg_url()).into(mImgCover);
            mTxtRemark.setText(detail.getRemark());
        }
        // Participant count and list are filled even when the response has no detail.
        mTxtJoinNum.setText("参与者（" + rankingDetailModel.getTotal() + "）");
        joinUserAdapter.setList(rankingDetailModel.getUserlist());
        if (detail != null) {
            mTxtJoin.setText("¥" + detail.getMoney() + " 立即加入");
            rankingName = rankingDetailModel.getDetail().getTitle();
            mTxtRankingTitle.setText(rankingName);
            mTxtRankingUser.setText("发起人：" + detail.getNickname());
        }
        // A non-null getMy() means the user has already joined this challenge. The invite and join
        // buttons are hidden and the join date is shown instead.
        if (rankingDetailModel.getMy() != null) {
            mTxtInvite.setVisibility(View.GONE);
            mTxtJoin.setVisibility(View.GONE);
            mGroupMyJoin.setVisibility(View.VISIBLE);
            mTxtJoinTime.setText(rankingDetailModel.getMy().getBegin_date());
        } else {
            mTxtInvite.setVisibility(View.VISIBLE);
            mTxtJoin.setVisibility(View.VISIBLE);
            mGroupMyJoin.setVisibility(View.GONE);
        }
        // Null when the detail is missing; startApplySuccessActivity then passes a null extra.
        groupInviteImgUrl = detail != null ? detail.getInvite_img_url() : null;
    }

    /**
     * description：设置时间文本
     */
    private void setTexMinutes(TextView textView, int minutes) {
        // Up to 60 minutes is shown as minutes only, e.g. 45 -> "45分钟" and 60 -> "60分钟"; 0 and
        // negative values also take this branch.
        if (minutes <= 60) {
            textView.setText(minutes + "分钟");
        } else {
            // Example: 90 gives hour 1, minute 30, shown as "1小时30分钟"; 120 gives hour 2, minute 0,
            // shown as "2小时00分钟".
            int hour = minutes / 60;
            int minute = minutes % 60;
            if (minute == 0) {
                textView.setText(hour + "小时00分钟");
            } else {
                textView.setText(hour + "小时" + minute + "分钟");
            }
        }
    }

    @Override
    public void joinRankingSuccess(JoinCallbackModel joinCallbackModel) {
        // Only the value 1 starts payment; any other value counts as a free join and goes straight
        // to the success screen.
        if (joinCallbackModel.getIs_need_pay() == 1) {
            PayOrderModel payOrder = joinCallbackModel.getOrder();
            getVipPayOrderSuccess(payOrder); //调起微信支付
        } else {
            startApplySuccessActivity();
        }
    }

    @Override
    public void quitRankingSuccess() {
        ToastManager.shortShow("退出成功");
        // This screen is not finished here, so it stays below the main ranking screen in the back
        // stack.
        startActivity(new Intent(RankingDetailActivity.this, RankingMainActivity.class));
    }

    /**
     * description：调起微信支付
     */
    public void getVipPayOrderSuccess(PayOrderModel payOrder) {
        // Every field except packageValue is copied from the server's order. packageValue is the
        // fixed string the SDK uses for app payments.
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.appId = payOrder.getAppid();
        request.partnerId = payOrder.getMch_id();
        request.prepayId = payOrder.getPrepay_id();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = payOrder.getNonce_str();
        request.timeStamp = payOrder.getTimestamp();
        request.sign = payOrder.getSign();
        api.sendReq(request);
        // Pay type 1 is stored once the request has been handed to the SDK. It is reset to 0 by
        // the success broadcast and in onDestroy.
        MkvTool.savePayType(1);
    }

    /**
     * description：获取显示的专注类型
     */
    private String getSelectProjectName(String rangeItem) {
        // TextUtils.equals is null-safe, so a null rangeItem falls through to the empty name.
        if (TextUtils.equals(rangeItem, "focus")) {
            return "专注";
        } else if (TextUtils.equals(rangeItem, "sleep")) {
            return "睡眠";
        } else if (TextUtils.equals(rangeItem, "leavephone")) {
            return "不看手机";
        } else {
            return "";
        }
    }

    /**
     * description：初始化广播接收器
     */
    private void initBroadcastReceiver() {
        //订阅支付成功通知
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_paysuccess");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //清除支付状态
            MkvTool.savePayType(0);
            // Starting the next screen and finishing this one are posted to the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startApplySuccessActivity();
                }
            });
        }
    };

    /**
     * description：跳转报名成功界面
     */
    private void startApplySuccessActivity() {
        Intent intent = new Intent(this, ApplySuccessActivity.class);
        intent.putExtra("groupInviteImgUrl", groupInviteImgUrl);
        intent.putExtra("rankingName", rankingName);
        startActivity(intent);
        // Finishing removes this screen, so going back from the success screen does not land here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除支付状态
        MkvTool.savePayType(0);
        //取消广播
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * description：微信分享
     */
    private void share(boolean isSession) {
        // The title combines the stored nickname, "邀请你一起加入" and the title currently shown on
        // screen. The link carries teamId, and isSession picks chat (true) or moments (false).
        WXShareTool.shareUrl(this, MkvTool.getUserNikename() + "邀请你一起加入" + mTxtRankingTitle.getText().toString(), "自律即自由，和小伙伴一起专注、进阶！", "http://share.example/web/tomato/match/#/?teamId=" + teamId, isSession, shareBitmap);
    }
}
