/*
 * Builds two shareable poster images and lets the user save or share one. The short poster is
 * filled from the ShortFDataModel passed in the intent and from values in MkvTool, then 500 ms
 * later rendered into shortBitmap by drawing its whole scroll view. The long poster is decoded
 * from bytes held by MkvTool and scaled to the width left beside fixed margins. The two tab labels
 * switch which preview is visible and set islongShare, and the save and share buttons use that
 * flag to pick longBitmap or shortBitmap. A loading dialog stays up until the short bitmap exists.
 */
package com.rallarex.tomatoclock.ui.poster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.poster.ShortFDataModel;
import com.rallarex.tomatoclock.tool.BigDecimalTool;
import com.rallarex.tomatoclock.tool.DensityTool;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.ViewToBitmapTool;
import com.rallarex.tomatoclock.tool.WXShareTool;
import com.rallarex.tomatoclock.ui.poster.adapter.PosterFWeekAdapter;
import com.rallarex.tomatoclock.ui.poster.adapter.PosterFocusAdapter;
import com.rallarex.tomatoclock.widget.loading.LoadingDialog;
import com.king.zxing.util.CodeUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import org.joda.time.DateTime;

/**
 * 发送海报
 */
public class SendPosterActivity extends BaseActivity {


    @BindView(R.id.sendp_txt_short)
    TextView mTxtShort;
    @BindView(R.id.sendp_line_short)
    View mLineShort;
    @BindView(R.id.sendp_txt_long)
    TextView mTxtLong;
    @BindView(R.id.sendp_line_long)
    View mLineLong;
    @BindView(R.id.sendp_img_shortimg)
    ImageView mImgShort;
    @BindView(R.id.group_scroll_short)
    NestedScrollView mNScrollViewShort;
    @BindView(R.id.sendp_img_longimg)
    ImageView mImgLong;
    @BindView(R.id.sendp_group_long)
    ScrollView mGroupLong;
    LoadingDialog loadingDialog;
    /**
     * Null until the short-poster timer finishes; a save or share on the short tab before then
     * passes null.
     */
    Bitmap shortBitmap;
    Bitmap longBitmap;
    //长海报 true 短海报 false
    boolean islongShare = false;
    /**
     * Captured once, so the poster's timestamp is the moment the screen opened.
     */
    DateTime todayDt;
    ShortFDataModel shortDataModel;
    CountDownTimer countDownTimer;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_sendposter;
    }

    @Override
    protected void initParams() {
        todayDt = DateTime.now();
        loadingDialog = new LoadingDialog(this);
        // Dismissed only in the short-poster timer's onFinish.
        loadingDialog.show();
        setTitle("发送海报");
        // Initial state matches the short-tab branch of onClick, with islongShare left false.
        mTxtShort.setTextColor(getResources().getColor(R.color.colorWhite));
        mTxtLong.setTextColor(getResources().getColor(R.color.colorWhite_50));
        mLineShort.setVisibility(View.VISIBLE);
        mLineLong.setVisibility(View.GONE);
        mImgShort.setVisibility(View.VISIBLE);
        mGroupLong.setVisibility(View.GONE);

        // initShortImg reads the next, total, today and list parts of this model.
        shortDataModel = (ShortFDataModel) getIntent().getSerializableExtra("shortData");

        initShortImg(shortDataModel);

        //长图部分显示
        byte[] longByte = MkvTool.getLongBitmapByte();
        // The long poster comes ready-made as stored bytes; only its display size is computed
        // here.
        longBitmap = BitmapFactory.decodeByteArray(longByte, 0, longByte.length);
        //显示原图宽高
        int bmpWidth = longBitmap.getWidth();
        int bmpHeight = longBitmap.getHeight();
        int dipW = DensityTool.dip2px(this, 134);
        int surplusW = ScreenUtils.getScreenWidth(this) - dipW;
        // Height keeps the bitmap's aspect ratio at the available width: e.g. on a 1080 px screen
        // where 134 dp is 402 px, 678 px remain, and a 1000×3000 bitmap gets a height of 3000 ×
        // 0.678 = 2034 px.
        int imgH = (int) (bmpHeight * BigDecimalTool.divide(surplusW, bmpWidth));
        ViewGroup.LayoutParams layoutParams = mImgLong.getLayoutParams();
        layoutParams.height = imgH;
        layoutParams.width = surplusW;
        mImgLong.setImageBitmap(longBitmap);


    }

    @OnClick({R.id.sendp_txt_short, R.id.sendp_txt_long, R.id.sendp_txt_save, R.id.sendp_txt_sharewx, R.id.sendp_txt_sharewxmoment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendp_txt_short:
                mTxtShort.setTextColor(getResources().getColor(R.color.colorWhite));
                mTxtLong.setTextColor(getResources().getColor(R.color.colorWhite_50));
                mLineShort.setVisibility(View.VISIBLE);
                mLineLong.setVisibility(View.GONE);
                mImgShort.setVisibility(View.VISIBLE);
                mGroupLong.setVisibility(View.GONE);
                islongShare = false;
                break;
            case R.id.sendp_txt_long:
                mTxtShort.setTextColor(getResources().getColor(R.color.colorWhite_50));
                mTxtLong.setTextColor(getResources().getColor(R.color.colorWhite));
                mLineShort.setVisibility(View.GONE);
                mLineLong.setVisibility(View.VISIBLE);
                mImgShort.setVisibility(View.GONE);
                mGroupLong.setVisibility(View.VISIBLE);
                islongShare = true;
                break;
            case R.id.sendp_txt_save:
                if (islongShare) {
                    ViewToBitmapTool.saveBitmapToPhoto(this, longBitmap);
                } else {
                    ViewToBitmapTool.saveBitmapToPhoto(this, shortBitmap);
                }
                break;
            case R.id.sendp_txt_sharewx:
                if (islongShare) {
                    // The first share button passes true and the moment button false; otherwise
                    // the cases are the same.
                    WXShareTool.sharePic(this, true, longBitmap);
                } else {
                    WXShareTool.sharePic(this, true, shortBitmap);
                }
                break;
            case R.id.sendp_txt_sharewxmoment:
                if (islongShare) {
                    WXShareTool.sharePic(this, false, longBitmap);
                } else {
                    WXShareTool.sharePic(this, false, shortBitmap);
                }
                break;
        }
    }

    /**
     * Fills the short-poster layout from the model and stored user data, then schedules the
     * snapshot that becomes shortBitmap.
     */
    public void initShortImg(ShortFDataModel shortDataModel) {
        TextView posterTxtUsername = findViewById(R.id.sposter_txt_username);
        TextView posterTxtDatetime = findViewById(R.id.sposter_txt_datatime);
        RecyclerView posterRecyclerWeekFocus = findViewById(R.id.sposter_recycler_week_focus);
        TextView posterTxtFocusTime = findViewById(R.id.sposter_focus_txt_focus_time);
        TextView posterTxtLeavefTime = findViewById(R.id.sposter_focus_txt_leavef_time);
        TextView posterTxtSleepTime = findViewById(R.id.sposter_focus_txt_sleep_time);
        TextView posterTxtFocusTimeToday = findViewById(R.id.sposter_focus_txt_focus_time_today);
        TextView posterTxtTomatonumToday = findViewById(R.id.sposter_focus_txt_tomatonum_today);
        TextView posterTxtLeavefTimeToday = findViewById(R.id.sposter_focus_txt_leavef_time_today);
        RecyclerView posterRecyclerFocus = findViewById(R.id.sposter_recycler_focus);

        String userName = MkvTool.getUserNikename();
        posterTxtUsername.setText("Hi，" + userName);
        posterTxtDatetime.setText("数据更新至" +
                todayDt.toString("yyyy年MM月dd日HH:mm"));

        // The week strip is a seven-column grid fed from the model's next list.
        posterRecyclerWeekFocus.setLayoutManager(new GridLayoutManager(this, 7));
        PosterFWeekAdapter posterFWeekAdapter = new PosterFWeekAdapter();
        posterRecyclerWeekFocus.setAdapter(posterFWeekAdapter);
        posterFWeekAdapter.setList(shortDataModel.getNext());
        posterTxtFocusTime.setText(shortDataModel.getTotal().getEvent());
        posterTxtLeavefTime.setText(shortDataModel.getTotal().getLeave());
        posterTxtSleepTime.setText(shortDataModel.getTotal().getSleep());
        posterTxtFocusTimeToday.setText(shortDataModel.getToday().getEvent());
        posterTxtTomatonumToday.setText(shortDataModel.getToday().getTomato_count());
        posterTxtLeavefTimeToday.setText(shortDataModel.getToday().getEvent_count());

        posterRecyclerFocus.setLayoutManager(new LinearLayoutManager(this));
        PosterFocusAdapter posterFocusAdapter = new PosterFocusAdapter();
        posterRecyclerFocus.setAdapter(posterFocusAdapter);
        posterFocusAdapter.setList(shortDataModel.getList());

        TextView txt_qrcode_username = findViewById(R.id.sposter_txt_qrcode_username);
        ImageView sposter_img_userheader = findViewById(R.id.sposter_img_userheader);
        ImageView sposter_img_qrcode = findViewById(R.id.sposter_img_qrcode);

        String userHeadImgUrl = MkvTool.getUserHeadImgUrl();
        txt_qrcode_username.setText(MkvTool.getUserNikename());

        // The avatar is circle-cropped and loaded asynchronously by Glide.
        Glide.with(this).load(userHeadImgUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(sposter_img_userheader);
        // A 600 px QR code with the app logo overlaid at 0.25 of its size, encoding a share
        // address that ends with the user's share token.
        Bitmap qrBmp = CodeUtils.createQRCode("http://todo.tomato.example/web/tomato/mobile/#/tomato/agent?token="
                + MkvTool.getUserShareToken(), 600, BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_applogo), 0.25f);
        sposter_img_qrcode.setImageBitmap(qrBmp);

        // The snapshot is taken in onFinish, 500 ms later, rather than at once, because a view
        // drawn before its first layout has no size; onTick does nothing.
        countDownTimer = new CountDownTimer(500, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Captures the full poster content, shows it in the preview image and only then
                // dismisses the loading dialog.
                shortBitmap = getBitmapByView(mNScrollViewShort);
                mImgShort.setImageBitmap(shortBitmap);
                loadingDialog.dismiss();
            }
        };


        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so onFinish cannot draw or dismiss the dialog after the activity
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    //按屏幕尺寸测量并截取View
    public Bitmap getBitmap(View v) {
        // Measures with AT_MOST the screen size and lays the view out at the origin, so the image
        // is at most one screen in each direction, in RGB_565 without alpha.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST);
        LogTool.e(v.getHeight() + "");
        v.measure(widthSpec, heightSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    //截取ScrollView全部内容
    public Bitmap getBitmapByView(NestedScrollView scrollView) {
        // Summing child heights gives the full scrolled content height, not just the visible
        // viewport; e.g. one 3200 px child in a 1080 px wide view gives a 1080×3200 bitmap.
        int h = 0;
        Bitmap bitmap = null;
        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // A new RGB_565 bitmap starts black, so it is first filled with a fixed opaque color that
        // shows wherever the view draws nothing.
        canvas.drawColor(Color.parseColor("#FF23293F"));
        scrollView.draw(canvas);
        return bitmap;
    }

}
