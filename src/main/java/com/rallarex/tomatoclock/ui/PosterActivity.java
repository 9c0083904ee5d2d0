/*
 * Builds shareable poster images of a focus session and lets the user pick one to share or save.
 * initParams reads the focus totals from the intent and builds the share link. initBanner then
 * inflates each poster layout off-screen, fills it with the nickname, current time, focus figures
 * and a QR code of the link, and getBitmap renders it to a bitmap. The bitmaps, in layout order,
 * back both the banner pages and the datas list, and the page callback keeps choosePosition in
 * step with the shown page so onClick hands the matching bitmap to the share or save tool.
 */
package com.rallarex.tomatoclock.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.PosterContract;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.model.RangeModel;
import com.rallarex.tomatoclock.presenter.PosterPresenter;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.DensityTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.ViewToBitmapTool;
import com.rallarex.tomatoclock.tool.WXShareTool;
import com.rallarex.tomatoclock.widget.banner.Banner;
import com.rallarex.tomatoclock.widget.banner.IndicatorView;
import com.rallarex.tomatoclock.widget.banner.PosterBannerAdapter;
import com.king.zxing.util.CodeUtils;

import java.util.ArrayList;
import java.util.List;

public class PosterActivity extends RxBaseActivity<PosterPresenter> implements PosterContract.IView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.poster_banner)
    Banner banner;
    @BindView(R.id.poster_banner_indicator)
    IndicatorView indicatorView;
    @BindView(R.id.poster_txt_desc)
    TextView mTxtDesc;

    private PosterBannerAdapter posterBannerAdapter;
    /**
     * Empty until initParams appends the stored share token; initBanner encodes it into the QR
     * code, so initParams must set it first.
     */
    private String shareLink = "";
    private DBSelectTool selectTool;
    private String todayStr;
    private Bitmap qrBitmap;
    /**
     * One rendered poster per entry of layoutID, in the same order as the banner pages; onClick
     * indexes it with choosePosition.
     */
    private List<Bitmap> datas;
    /**
     * Index of the poster currently shown; starts at 0 because the banner opens on its first page,
     * and only the page callback updates it.
     */
    private int choosePosition = 0;

    /**
     * Both are read from the intent and default to 0 when absent; focusTotalTime is split with
     * divisors of 3600 and 60, so it is handled as seconds.
     */
    int focusTotalTime;
    int focusTomatoNumber;
    /**
     * Poster templates; each must contain every view id looked up in initBanner, since those
     * lookups are used without null checks. The array length drives the loop, while the indicator
     * count is set to 3 separately.
     */
    private final int[] layoutID = new int[]{R.layout
            .item_poster_1, R.layout.item_poster_2, R.layout.item_poster_3};

    @Override
    protected void initParams() {

        focusTotalTime = getIntent().getIntExtra("focusTotalTime", 0);
        focusTomatoNumber = getIntent().getIntExtra("focusTomatoNumber", 0);
        TextView tvPosterTitle = findViewById(R.id.tv_poster_title);
        // Pushes the title below the status bar by using the status bar height as its top margin;
        // the cast assumes the title's parent gives it margin layout params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tvPosterTitle.getLayoutParams();
        marginLayoutParams.topMargin = DensityTool.getStatusBarHeight(this);
        tvPosterTitle.setLayoutParams(marginLayoutParams);
        setTitle("发送海报");
        setTitleBg(R.color.colorWhite);
        shareLink = "http://todo.example/web/tomato/mobile/#/tomato/agent?token=" + MkvTool.getUserShareToken();
        // Must run after shareLink is built, because the QR code is generated from it.
        initBanner();
    }

    private void initBanner() {
        todayStr = DateTool.getInstance().getTodayDateStr();
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_round_applogo);
        // Makes a 600-pixel QR code with the app logo overlaid at a quarter of its size; this one
        // bitmap is shared by all the posters.
        qrBitmap = CodeUtils.createQRCode(shareLink, 600, logoBitmap, 0.25f);

        datas = new ArrayList<>();
        for (int i = 0; i < layoutID.length; i++) {
            int layoutRes = layoutID[i];
            // Inflated with no parent, so the view is never attached to the window; getBitmap has
            // to measure and lay it out before drawing.
            View itemView = getLayoutInflater().inflate(layoutRes, null);
            TextView username = itemView.findViewById(R.id.tv_username);
            TextView dateTxt = itemView.findViewById(R.id.tv_date);
            username.setText(MkvTool.getUserNikename());
            dateTxt.setText(DateTool.getInstance().formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));

            TextView focusHourTxt = itemView.findViewById(R.id.tv_focus_hour);
            TextView focusHourUnitTxt = itemView.findViewById(R.id.tv_focus_hour_unit);
            TextView focusMinuteTxt = itemView.findViewById(R.id.tv_focus_minute);
            TextView overstepPercentTxt = itemView.findViewById(R.id.tv_overstep_percent);
            // Shows the focus tomato count from the intent.
            overstepPercentTxt.setText(focusTomatoNumber + "");
            String hour = getHour(focusTotalTime);
            String minute = getMinute(focusTotalTime);
            // With focusTotalTime 1500, hour is "0", so the hour number and unit are hidden and
            // the poster shows only "25" minutes; with 3725 both show, as "1" and "02".
            if (TextUtils.equals("0", hour)) {
                focusHourTxt.setVisibility(View.GONE);
                focusHourUnitTxt.setVisibility(View.GONE);
            } else {
                focusHourTxt.setVisibility(View.VISIBLE);
                focusHourUnitTxt.setVisibility(View.VISIBLE);
            }
            focusHourTxt.setText(hour);
            focusMinuteTxt.setText(minute);

            ImageView ivQRcode = itemView.findViewById(R.id.iv_qrcode);
            ivQRcode.setImageBitmap(qrBitmap);
            // Each poster is frozen into a bitmap here, so later changes to the view or the counts
            // do not reach the banner.
            datas.add(getBitmap(itemView));
        }

        // An existing adapter gets its list swapped instead, so calling initBanner again replaces
        // the pages rather than attaching a second adapter.
        if (posterBannerAdapter == null) {
            posterBannerAdapter = new PosterBannerAdapter(datas);
            banner.setAdapter(posterBannerAdapter);
        } else {
            posterBannerAdapter.setList(datas);
        }

        indicatorView.setIndicatorStyle(1);
        indicatorView.setIndicatorColor(Color.parseColor("#4DFFFFFF"));
        indicatorView.setIndicatorSelectorColor(Color.parseColor("#FFFFFF"));
        // Fixed at 3 to match the three entries of layoutID; keep the two in step.
        indicatorView.initIndicatorCount(3);

        banner.setAutoPlay(false);
        // The page callback mirrors each selection to the indicator and records it for onClick.
        banner.setIndicator(indicatorView, false)
                .setPageMargin(DensityTool.dip2px(this, 58.0f), DensityTool.dip2px(this, 30.0f))
                .setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        indicatorView.onPageSelected(position);
                        choosePosition = position;
                    }
                });
    }

    /**
     * Whole hours by integer division: 7199 gives "1", and anything below 3600 gives "0".
     */
    private String getHour(int totalTime) {
        int hour;
        hour = totalTime / 3600;
        return hour + "";
    }

    /**
     * Minutes left after whole hours, padded to two digits: 3725 leaves 125 seconds, which is 2
     * minutes, returned as "02"; 4200 gives "10".
     */
    private String getMinute(int totalTime) {
        int min = totalTime % 3600;
        min = min / 60;
        if (min < 10) {
            return "0" + min;
        }
        return min + "";
    }

    @Override
    protected void inject() {
        // Builds an activity component on top of the app-wide one and injects this activity's
        // fields.
        DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(GlobalAppComponent.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_poster;
    }

    @Override
    public void onRankingCallback(RangeModel rangeModel) {
        rangeModel.getFocus_percent();
        rangeModel.getSleep_percent();
        rangeModel.getLeave_percent();
    }

    @OnClick({R.id.iv_back, R.id.poster_txt_sharedwx, R.id.poster_txt_sharedqywx,
            R.id.poster_txt_sharedwxmoment, R.id.poster_txt_sharedsavelocal})
    public void onClick(View view) {
        // Each share or save case reads datas at choosePosition, so initBanner must have filled
        // datas before any click.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The boolean passed to sharePic tells this target apart from the moment share below:
            // true here, false there.
            case R.id.poster_txt_sharedwx:
                //微信去
                WXShareTool.sharePic(this, true, datas.get(choosePosition));
                break;
            case R.id.poster_txt_sharedwxmoment:
                //分享到微信朋友圈
                WXShareTool.sharePic(this, false, datas.get(choosePosition));
                break;
            case R.id.poster_txt_sharedsavelocal:
                //保存图片
                ViewToBitmapTool.saveBitmapToPhoto(this, datas.get(choosePosition));
                break;
            default:
                break;
        }
    }



    /**
     * 把 view（如布局）按屏幕尺寸测量、布局后绘制成 bitmap
     */
    public Bitmap getBitmap(View myView) {
        // Uses the full display size as an upper bound: AT_MOST lets the view take its wrapped
        // size, but no more than the screen in either direction.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        myView.measure(
                View.MeasureSpec.makeMeasureSpec(width,
                        View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.AT_MOST));
        // Layout sets getWidth and getHeight from the measured size; without it both stay 0 and
        // createBitmap would throw.
        myView.layout(0, 0, myView.getMeasuredWidth(),
                myView.getMeasuredHeight());
        // RGB_565 has no alpha channel, so any transparent areas of the layout come out opaque in
        // the image.
        Bitmap bmp = Bitmap.createBitmap(myView.getWidth(), myView.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        myView.draw(canvas);
        return bmp;
    }

}
