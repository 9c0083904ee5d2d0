/*
 * Shows the membership purchase screen: a list of price plans from the presenter, an optional
 * lifelong-offer card with a countdown, a feature comparison list, and an agreement line with two
 * tappable spans. The plan list and the lifelong card share one selection through choosePostion
 * (the chosen list index, or -1 when the card is chosen) and payType (the plan type sent when
 * buying). The buy button asks the presenter for an order, and getVipPayOrderSuccess turns the
 * result into a WeChat PayReq. A broadcast with action "action_paysuccess" then stores pay type 0
 * and requests user info. onDestroy unregisters that receiver and cancels the countdown.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.MemberContract;
import com.rallarex.tomatoclock.model.ActivityModel;
import com.rallarex.tomatoclock.model.ActivityPosterModel;
import com.rallarex.tomatoclock.model.BuyVipDescModel;
import com.rallarex.tomatoclock.model.BuyVipPriceModel;
import com.rallarex.tomatoclock.model.LoginModel;
import com.rallarex.tomatoclock.model.PayOrderModel;
import com.rallarex.tomatoclock.presenter.MemberPresenter;
import com.rallarex.tomatoclock.tool.AppTool;
import com.rallarex.tomatoclock.tool.JumpActivityTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.login.LoginActivity;
import com.rallarex.tomatoclock.ui.setting.adapter.MemberPriceAdapter;
import com.rallarex.tomatoclock.ui.setting.adapter.VipCompareAdapter;
import com.rallarex.tomatoclock.widget.dialog.MemberShareDialog;
import com.king.zxing.util.CodeUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：会员页
 */
public class MemberActivity extends RxBaseActivity<MemberPresenter> implements MemberContract.IView {

    /**
     * Made visible only in getLifelongActivitySuccess, when the offer carries a price.
     */
    @BindView(R.id.member_group_lifelong)
    ConstraintLayout mGroupLifeLong;
    /**
     * Its background switches between the select and unselect drawables to show whether the
     * lifelong card is the current choice; taps on it reach onClick.
     */
    @BindView(R.id.member_img_lifelong_bg)
    ImageView mImgLifeLong;
    @BindView(R.id.member_txt_lifelong_countdowntime)
    TextView mTxtCountDown;
    @BindView(R.id.member_txt_lifelong_price)
    TextView mTxtLifeLongPrice;
    @BindView(R.id.member_txt_lifelong_oldprice)
    TextView mTxtLifeLongOldPrice;
    @BindView(R.id.member_recycler_price)
    RecyclerView mRecyclerPrice;
    @BindView(R.id.buyvip_img_send_bg)
    ImageView sendGiftBg;
    @BindView(R.id.buyvip_img_send_title)
    TextView mTxtGiftTitle;
    @BindView(R.id.buyvip_img_send_content)
    TextView mTxtGiftContent;
    @BindView(R.id.buyvip_vip_compare_recycler)
    RecyclerView mCompareRecycler;
    @BindView(R.id.agree_tv)
    TextView mTxtAgree;


    /**
     * Plan type passed to getMemberPayOrder. It starts at 4, then takes the first plan's type when
     * prices arrive, a tapped item's type, or lifelongType when the card is chosen.
     */
    int payType = 4;
    MemberPriceAdapter priceAdapter;

    /**
     * One comparison row per entry; the loop in initParams runs over title.length, so freeDesc
     * must have at least as many entries.
     */
    String[] title = {"标签", "数据统计", "自定义番茄钟参数", "不碰手机功能", "睡眠功能", "全部音效", "多种钟面皮肤", "白名单", "加强拦截"};
    String[] freeDesc = {"", "", "", "", "", "", "", "", "", ""};

    /**
     * Starts at 0 to match getMemberPriceDateSuccess, which marks item 0 as chosen; -1 means no
     * list item is selected.
     */
    private int choosePostion = 0;
    private IWXAPI api;

    Bitmap bitmap;
    /**
     * Created on the first lifelong response only and cancelled in onDestroy.
     */
    private CountDownTimer countDownTime;
    /**
     * Copied from the lifelong offer and printed on the share posters; null until
     * getLifelongActivitySuccess runs.
     */
    String lifelongPrice;
    String lifelongTime;
    /**
     * Default 5 is replaced by the offer's own price type once the offer loads.
     */
    int lifelongType = 5;
    /**
     * Built on the first share tap and then reused, so the posters keep the price and time read at
     * that moment.
     */
    MemberShareDialog shareDiaryDialog;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_member;
    }

    @Override
    protected void inject() {
        // Builds the activity component from the app-wide component and fills this activity's
        // injected fields.
        DaggerActivityComponent.builder().activityModule(new ActivityModule(this)).appComponent(GlobalAppComponent.getAppComponent()).build().inject(this);
    }

    @Override
    protected void initParams() {
        setTitle("会员中心");
        setTitleHaveLine(false);
        initView();
        initBroadcastReceiver();
        // Handle later used by getVipPayOrderSuccess to send the payment request.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_applogo);
        initData();
        List<BuyVipDescModel> modelList = new ArrayList<>();

        // Pairs title[i] with freeDesc[i] to make each comparison row.
        for (int i = 0; i < title.length; i++) {
            BuyVipDescModel model = new BuyVipDescModel();
            model.setTitle(title[i]);
            model.setFreeDesc(freeDesc[i]);
            modelList.add(model);
        }
        // Vertical scrolling is turned off so the comparison list does not scroll on its own.
        mCompareRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mCompareRecycler.setAdapter(new VipCompareAdapter(modelList));
        initAgreement();
    }

    private void initAgreement() {
        String agreementText = mTxtAgree.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(agreementText);

        LoginActivity.ClickSpan clickSpan1 = new LoginActivity.ClickSpan(MemberActivity.this) {
            @Override
            public void onClick(@NonNull View widget) {
                JumpActivityTool.startWebViewActivity(MemberActivity.this, "用户协议", "https://www.vendor.example/1Focus-vip.html");
            }
        };
        LoginActivity.ClickSpan clickSpan2 = new LoginActivity.ClickSpan(MemberActivity.this) {
            @Override
            public void onClick(@NonNull View widget) {
                JumpActivityTool.startWebViewActivity(MemberActivity.this, "隐私条款", "https://www.vendor.example/1Focus-privacy.html");
            }
        };
        // The first 《…》 pair becomes the agreement link and the last pair the privacy link; end is
        // lastId + 1 so the closing bracket is included. For "x《ab》y《cd》" the spans cover 1 to 5
        // and 6 to 10. With only one pair, both spans cover the same range. With none, start is -1
        // and setSpan throws.
        int startIndex = agreementText.indexOf("《");
        int lastId = agreementText.indexOf("》");
        builder.setSpan(clickSpan1, startIndex, lastId + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        startIndex = agreementText.lastIndexOf("《");
        lastId = agreementText.lastIndexOf("》");
        builder.setSpan(clickSpan2, startIndex, lastId + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // A transparent highlight stops a tapped link from drawing a colored background.
        int color = ContextCompat.getColor(this, android.R.color.transparent);
        mTxtAgree.setHighlightColor(color);
        mTxtAgree.setText(builder);
        mTxtAgree.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }

    private void initData() {
        RequestOptions.bitmapTransform(new RoundedCorners(42));
    }

    private void initView() {
        // Requests the plans; the list is filled in getMemberPriceDateSuccess.
        mPresenter.getMemberPriceDate();
        priceAdapter = new MemberPriceAdapter();
        mRecyclerPrice.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerPrice.setAdapter(priceAdapter);
        // A zero change duration makes notifyItemChanged redraw at once instead of cross-fading.
        mRecyclerPrice.getItemAnimator().setChangeDuration(0);
        priceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //item有相互关联选中状态
                mImgLifeLong.setImageResource(R.drawable.ic_member_item_bg_unselect);
                // Flips the old item rather than setting it false, so this relies on that item
                // being chosen. Tapping the already chosen item flips it off here and back on
                // below, so it stays selected.
                if (choosePostion != -1) {
                    BuyVipPriceModel oldrBean = (BuyVipPriceModel) priceAdapter.getData().get(choosePostion);
                    oldrBean.setChoosed(!oldrBean.isChoosed());
                    priceAdapter.notifyItemChanged(choosePostion);
                }

                BuyVipPriceModel newrBean = (BuyVipPriceModel) priceAdapter.getData().get(position);
                newrBean.setChoosed(!newrBean.isChoosed());
                // The tapped item's type becomes the pay type, and its index replaces the old
                // selection.
                payType = newrBean.getType();
                priceAdapter.notifyItemChanged(position);
                choosePostion = position;
            }

        });
    }

    @OnClick({R.id.member_img_lifelong_bg, R.id.member_txt_lifelong_share, R.id.member_txt_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.member_img_lifelong_bg:
                //终身item有相互关联选中状态
                mImgLifeLong.setImageResource(R.drawable.ic_member_item_bg_select);
                // Picking the card clears the list selection. Setting -1 makes later list taps
                // skip the deselect step.
                payType = lifelongType;
                if (choosePostion != -1) {
                    BuyVipPriceModel oldrBean = (BuyVipPriceModel) priceAdapter.getData().get(choosePostion);
                    oldrBean.setChoosed(!oldrBean.isChoosed());
                    priceAdapter.notifyItemChanged(choosePostion);
                }
                choosePostion = -1;
                break;

            case R.id.member_txt_lifelong_share://分享
                // Posters are built on the first tap only; later taps show the same dialog.
                if (shareDiaryDialog == null) {
                    initposter();
                }
                shareDiaryDialog.show();
                break;

            case R.id.member_txt_buy://支付
                // Orders whichever plan payType holds at tap time.
                mPresenter.getMemberPayOrder(payType);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one poster bitmap per background, each with the lifelong price and time and the same
     * QR code. The first poster is preselected, and all of them go to the share dialog.
     */
    private void initposter() {
        //邀请链接
        String shareUrl = "http://todo.vendor.example/web/tomato/ac202107?share_token=" + MkvTool.getUserShareToken();
        //背景图
        int[] activityBk = {R.drawable.ic_activityshare_bk1, R.drawable.ic_activityshare_bk2, R.drawable.ic_activityshare_bk3};
        //海报模板
        int[] layoutBk = {R.layout.item_activityshareposter_bk1, R.layout.item_activityshareposter_bk1, R.layout.item_activityshareposter_bk1};
        List<ActivityPosterModel> posterList = new ArrayList<>();
        //二维码
        Bitmap ewmBitmap = CodeUtils.createQRCode(shareUrl, 600, BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_applogo), 0.25f);
        // The count comes from activityBk; layoutBk holds the same layout three times.
        for (int index = 0; index < activityBk.length; index++) {
            // Inflated with no parent, so it is not attached; getBitmap measures and lays it out
            // itself.
            View shareView = getLayoutInflater().inflate(layoutBk[index], null);
            TextView txtPrice = shareView.findViewById(R.id.item_poster_txt_price);
            TextView txtActivityTime = shareView.findViewById(R.id.item_poster_txt_activitytime);
            txtPrice.setText(lifelongPrice);
            txtActivityTime.setText(lifelongTime);
            ImageView gqImg = shareView.findViewById(R.id.item_poster_img_ewm_bg);
            gqImg.setImageResource(activityBk[index]);
            ImageView ewmImg = shareView.findViewById(R.id.item_poster_img_ewm);
            ewmImg.setImageBitmap(ewmBitmap);
            //view转bitmap
            Bitmap shareBitmap = getBitmap(shareView);
            ActivityPosterModel posterModel = new ActivityPosterModel();
            posterModel.setBitmap(shareBitmap);
            // Only the first poster starts as chosen.
            if (index == 0) {
                posterModel.setChoose(true);
            }
            posterList.add(posterModel);
        }
        shareDiaryDialog = new MemberShareDialog(getContext(), posterList);
    }

    @Override
    public void getVipPayOrderSuccess(PayOrderModel model) {
        // Every field is copied from the server order; "Sign=WXPay" is the fixed package value
        // that the WeChat SDK expects for app payment.
        PayReq request = new PayReq();
        request.appId = "WECHAT_APP_ID_PLACEHOLDER";
        request.appId = model.getAppid();
        request.partnerId = model.getMch_id();
        request.prepayId = model.getPrepay_id();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = model.getNonce_str();
        request.timeStamp = model.getTimestamp();
        request.sign = model.getSign();
        api.sendReq(request);
        // Stores 1; the pay-success receiver and onDestroy store 0 again.
        MkvTool.savePayType(1);
    }

    @Override
    public void getUserInfoSuccess(LoginModel model) {
        // Reached after the pay-success broadcast asks for user info; the refreshed info is saved
        // before the screen closes.
        MkvTool.saveUserInfo(model.getUserinfo());
        finish();
        initView();
    }

    @Override
    public void getLifelongActivitySuccess(ActivityModel model) {
        // With an offer price, the card replaces list item 0 as the default choice. Item 0 exists
        // because this request follows setList in getMemberPriceDateSuccess.
        if (model.getPrice() != null) {
            mGroupLifeLong.setVisibility(View.VISIBLE);
            mImgLifeLong.setImageResource(R.drawable.ic_member_item_bg_select);
            BuyVipPriceModel oldrBean = (BuyVipPriceModel) priceAdapter.getData().get(0);
            oldrBean.setChoosed(false);
            priceAdapter.notifyItemChanged(0);
            payType = model.getPrice().getType();
            lifelongType = payType;
            choosePostion = -1;
            lifelongPrice = model.getPrice().getMoney();
            lifelongTime = model.getTime();
            mTxtLifeLongPrice.setText("" + model.getPrice().getMoney());
            mTxtLifeLongOldPrice.setText("￥" + model.getPrice().getOld_money());
            // Seconds become milliseconds before reaching AppTool.countDown with a 1000 ms tick;
            // for example, 3600 becomes 3600000.
            long endTime = model.getLast_time() * 1000L;
            // The timer is made only once. A repeat response calls start again on the same timer,
            // which restarts it from its original duration.
            if (countDownTime == null) {
                countDownTime = AppTool.countDown(endTime, 1000, new AppTool.OnListener() {
                    @Override
                    public void onTick(String day, String hour, String min, String second) {
                        mTxtCountDown.setText("抢购倒计时:" + day + "天" + hour + "小时" + min + "分" + second + "秒");

                    }

                    @Override
                    public void onFinish() {
                        mTxtCountDown.setText(String.format("抢购倒计时:%s天%s小时%s分%s秒", "0", "0", "0", "0"));
                    }
                });
            }
            countDownTime.start();

        }
    }

    @Override
    public void getMemberPriceDateSuccess(List<BuyVipPriceModel> priceModelList) {
        // The first plan is preselected and sets payType. An empty list makes get(0) throw.
        payType = priceModelList.get(0).getType();
        priceModelList.get(0).setChoosed(true);
        priceAdapter.setList(priceModelList);
        // The lifelong offer is requested only when this stored flag is true.
        if (MkvTool.getPf_statusn()) {
            mPresenter.getLifelongActivity();
        }
        String giftTitle = priceModelList.get(0).getGift_title();
        String giftContent = priceModelList.get(0).getGift_content();
        //赠送礼物头部
        if (!TextUtils.isEmpty(giftTitle)) {
            sendGiftBg.setVisibility(View.VISIBLE);
            mTxtGiftTitle.setVisibility(View.VISIBLE);
            mTxtGiftContent.setVisibility(View.VISIBLE);
            mTxtGiftTitle.setText(giftTitle);
            mTxtGiftContent.setText(giftContent);
        }

    }

    /**
     * On pay success, resets the stored pay type and fetches user info, which leads to
     * getUserInfoSuccess.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MkvTool.savePayType(0);
            mPresenter.getUserInfo();

        }
    };


    private void initBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_paysuccess");
        // Registered as not exported, so only broadcasts from this app reach it; onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pay type stored by getVipPayOrderSuccess, even if no success broadcast
        // arrived.
        MkvTool.savePayType(0);
        this.unregisterReceiver(broadcastReceiver);
        if (countDownTime != null) {
            countDownTime.cancel();
        }
    }


    /**
     * Sizes the view to its content up to 1125×2001 (AT_MOST), lays it out at the origin, and
     * draws it into an RGB_565 bitmap with no alpha and 2 bytes per pixel. At full size that is
     * 1125 × 2001 × 2 = 4,502,250 bytes per poster.
     */
    public Bitmap getBitmap(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = 1125;
        int height = 2001;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
