/*
 * Builds an editable poster that summarises the current user's day and week, lets the user drop
 * sections from it, then renders the whole scroll content to an image and hands it on to
 * SendPosterActivity. initParams sets up the list adapters, fills the QR card and asks the
 * presenter for two data sets. getLongDataSuccess fills the poster and hides the loading
 * indicator, while getShortDataSuccess only stores its model for the send screen. A share tap
 * switches the layout into capture mode and sets isStartView. The next global layout pass sees the
 * flag, captures the poster, saves its JPEG bytes through MkvTool, starts the send screen and
 * returns to edit mode.
 */
package com.rallarex.tomatoclock.ui.poster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.SharePosterContact;
import com.rallarex.tomatoclock.model.poster.LongDataModel;
import com.rallarex.tomatoclock.model.poster.PosterCTModel;
import com.rallarex.tomatoclock.model.poster.ShortFDataModel;
import com.rallarex.tomatoclock.model.poster.ShortThinkDataModel;
import com.rallarex.tomatoclock.params.PosterParams;
import com.rallarex.tomatoclock.presenter.SharePosterPresenter;
import com.rallarex.tomatoclock.tool.AppTool;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.poster.adapter.Poster1CTAdapter;
import com.rallarex.tomatoclock.ui.poster.adapter.PosterFWeekAdapter;
import com.rallarex.tomatoclock.ui.poster.adapter.PosterFocusAdapter;
import com.rallarex.tomatoclock.ui.poster.adapter.PosterWeekAdapter;
import com.king.zxing.util.CodeUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;

/**
 * getLongDataSuccess and getShortDataSuccess are the IView callbacks that receive the models for
 * the two requests made in initParams.
 */
public class SharePosterActivity extends RxBaseActivity<SharePosterPresenter> implements SharePosterContact.IView {
    Poster1CTAdapter ctAdapter;
    /**
     * Deep copy of the list from the last long-data response. Reset rebuilds the adapter from a
     * fresh copy of this, so rows the user deleted come back.
     */
    List<PosterCTModel> ctList;
    PosterFocusAdapter focusAdapter;
    PosterFWeekAdapter focusWAdapter;
    /**
     * longFocusData and longThinkData stay null when the response lacked that section. Reset
     * checks them before showing a section again.
     */
    ShortFDataModel longFocusData;
    ShortThinkDataModel longThinkData;
    @BindView(R.id.sposter_group_focus)
    Group mGroupFocus;
    @BindView(R.id.sposter_group_qrcode)
    ConstraintLayout mGroupQrcode;
    @BindView(R.id.sposter_group_rike)
    Group mGroupRike;
    @BindView(R.id.sposter_img_delete_focus)
    ImageView mImgDeleteFocus;
    @BindView(R.id.sposter_img_delete_rike)
    ImageView mImgDeleteRike;
    @BindView(R.id.sposter_scroll)
    NestedScrollView mNScrollView;
    @BindView(R.id.sposter_recycler_1ct)
    RecyclerView mRecycler1CT;
    @BindView(R.id.sposter_recycler_focus)
    RecyclerView mRecyclerFocus;
    @BindView(R.id.sposter_recycler_week_focus)
    RecyclerView mRecyclerFocusWeek;
    @BindView(R.id.sposter_recycler_week)
    RecyclerView mRecyclerWeek;
    @BindView(R.id.sposter_txt_7day_calendar_num)
    TextView mTxt7dyCNum;
    @BindView(R.id.sposter_txt_7day_todo_num)
    TextView mTxt7dyTNum;
    @BindView(R.id.sposter_txt_1ct_date)
    TextView mTxtCtDate;
    @BindView(R.id.sposter_txt_1ct_day)
    TextView mTxtCtDay;
    @BindView(R.id.sposter_txt_group_cttitle)
    TextView mTxtCtTitle;
    @BindView(R.id.sposter_txt_1ct_week)
    TextView mTxtCtWeek;
    @BindView(R.id.sposter_txt_datatime)
    TextView mTxtDataUpdateTime;
    @BindView(R.id.sposter_txt_today_calendar_num)
    TextView mTxtTodyCNum;
    @BindView(R.id.sposter_txt_today_todo_num)
    TextView mTxtTodyTNum;
    @BindView(R.id.sposter_txt_username)
    TextView mTxtUserName;
    PosterWeekAdapter posterWeekAdapter;
    View qrView;
    /**
     * Set only by getShortDataSuccess. While it is null, a capture still runs but no send screen
     * opens.
     */
    ShortFDataModel shortData;
    DateTime todayDt;
    /**
     * True only between a share tap and the next global layout callback, which performs the
     * capture.
     */
    boolean isStartView = false;

    @Override
    protected void initParams() {
        this.posterWeekAdapter = new PosterWeekAdapter();
        this.mRecyclerWeek.setLayoutManager(new GridLayoutManager(this, 7));
        this.mRecyclerWeek.setAdapter(this.posterWeekAdapter);
        // Runs before the data requests, so the QR card uses only locally stored user values.
        initQrCode();
        this.ctAdapter = new Poster1CTAdapter();
        // Vertical scrolling is disabled so the list lays out at full height inside the outer
        // NestedScrollView, which is the view that gets captured.
        this.mRecycler1CT.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        this.mRecycler1CT.setAdapter(this.ctAdapter);
        // Shown when the list is empty, including after the user deletes every row.
        this.ctAdapter.setEmptyView(R.layout.empty_no_ctdata);
        this.ctAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon inside a row reacts. removeAt changes the adapter's list
                // but not ctList, so reset can restore the row.
                if (view.getId() == R.id.item_1ct_img_delete) {
                    SharePosterActivity.this.ctAdapter.removeAt(position);
                }
            }
        });
        this.focusWAdapter = new PosterFWeekAdapter();
        this.mRecyclerFocusWeek.setLayoutManager(new GridLayoutManager(this, 7));
        this.mRecyclerFocusWeek.setAdapter(this.focusWAdapter);
        this.focusAdapter = new PosterFocusAdapter();
        this.mRecyclerFocus.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        this.mRecyclerFocus.setAdapter(this.focusAdapter);
        // todayDt is taken once and reused for the request timestamp, the update-time label and
        // the date fields, so all of them show the same instant.
        this.todayDt = DateTime.now();
        String millisStr = "" + this.todayDt.getMillis();
        String todayStr = DateTool.getInstance().getTodayDateStr();
        String todayStartTime = DateTool.getInstance().getTodayStartISOTimeDate();
        String todayEndTime = DateTool.getInstance().getTodayEndISOTimeDate();
        // The check value is AppTool.md5InSecret over the user id, day start time, millisecond
        // timestamp and a fixed suffix, concatenated in that order. Changing the fields or their
        // order changes the digest.
        String checkStr = AppTool.md5InSecret(MkvTool.getUserId() + todayStartTime + millisStr + "YOUR_API_SALT");
        PosterParams longParams = new PosterParams();
        longParams.begin = todayStartTime;
        longParams.end = todayEndTime;
        longParams.uid = MkvTool.getUserId();
        longParams.timestamp = millisStr;
        longParams.check = checkStr;
        longParams.belong_date = todayStr;
        // Sends the device's default time zone id, such as Europe/Berlin.
        longParams.zone = TimeZone.getDefault().getID();
        this.mPresenter.getLongData(longParams);
        // The short request hashes today's date string in place of the start time, with the same
        // user id, timestamp and suffix.
        String checkStr2 = AppTool.md5InSecret(MkvTool.getUserId() + todayStr + millisStr + "YOUR_API_SALT");
        PosterParams shortParams = new PosterParams();
        shortParams.end = todayStr;
        shortParams.uid = MkvTool.getUserId();
        shortParams.timestamp = millisStr;
        shortParams.check = checkStr2;
        this.mPresenter.getShortData(shortParams);
        // Hidden again at the end of getLongDataSuccess. getShortDataSuccess does not touch it.
        showLoadingProgress();
        // After the share layout is applied, capture the poster, open the send screen and restore edit mode
        this.mImgDeleteFocus.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogTool.e("000001");
                if (SharePosterActivity.this.isStartView) {
                    LogTool.e("00000");
                    // The capture runs here rather than in onClick because the changes made there
                    // take effect only after this layout pass. Those changes are the QR card
                    // shown, the delete icons hidden and the rows redrawn without edit controls.
                    Bitmap posterBitmap = SharePosterActivity.this.getBitmapByView(SharePosterActivity.this.mNScrollView);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The image goes to MkvTool as JPEG bytes at quality 100. Only shortData
                    // travels in the Intent.
                    posterBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    MkvTool.saveLongBitmapByte(stream.toByteArray());
                    Intent intent = new Intent(SharePosterActivity.this, SendPosterActivity.class);
                    // Without shortData the send screen is not opened, but the bytes are still
                    // saved and edit mode is still restored below.
                    if (SharePosterActivity.this.shortData != null) {
                        intent.putExtra("shortData", SharePosterActivity.this.shortData);
                        SharePosterActivity.this.startActivity(intent);
                    }
                    // Cleared before the view changes below. Those changes cause another layout
                    // pass, which must not capture again.
                    SharePosterActivity.this.isStartView = false;
                    SharePosterActivity.this.ctAdapter.setCanEdit(true);
                    SharePosterActivity.this.ctAdapter.notifyDataSetChanged();
                    // A delete icon comes back only for a section the user has not removed.
                    if (SharePosterActivity.this.mGroupRike.getVisibility() == View.VISIBLE) {
                        SharePosterActivity.this.mImgDeleteRike.setVisibility(View.VISIBLE);
                    }
                    if (SharePosterActivity.this.mGroupFocus.getVisibility() == View.VISIBLE) {
                        SharePosterActivity.this.mImgDeleteFocus.setVisibility(View.VISIBLE);
                    }
                    // The QR block is visible only for the capture.
                    SharePosterActivity.this.mGroupQrcode.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * One handler covers all four taps: a delete icon hides its section, reset restores the
     * sections, and share starts capture mode.
     */
    @OnClick({R.id.sposter_img_delete_rike, R.id.toplayout_img_share, R.id.toplayout_img_reset, R.id.sposter_img_delete_focus})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sposter_img_delete_focus:
                this.mImgDeleteFocus.setVisibility(View.GONE);
                this.mGroupFocus.setVisibility(View.GONE);
                return;
            case R.id.sposter_img_delete_rike:
                this.mImgDeleteRike.setVisibility(View.GONE);
                this.mGroupRike.setVisibility(View.GONE);
                return;
            case R.id.toplayout_img_reset:
                // Rows come from a fresh copy of ctList, so later deletes never reach the stored
                // copy. When ctList is null, null is passed.
                this.ctAdapter.setList(getCtListData(this.ctList));
                // A section comes back only if the last response contained it.
                if (this.longThinkData != null) {
                    this.mImgDeleteRike.setVisibility(View.VISIBLE);
                    this.mGroupRike.setVisibility(View.VISIBLE);
                }
                if (this.longFocusData != null) {
                    this.mImgDeleteFocus.setVisibility(View.VISIBLE);
                    this.mGroupFocus.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case R.id.toplayout_img_share:
                // Shows the QR card and drops the row edit controls now, ahead of the layout pass
                // in which the capture happens.
                this.mGroupQrcode.setVisibility(View.VISIBLE);
                this.ctAdapter.setCanEdit(false);
                this.ctAdapter.notifyDataSetChanged();
                this.isStartView = true;
                this.mImgDeleteRike.setVisibility(View.GONE);
                this.mImgDeleteFocus.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * The height is the sum of the children's heights, not the scroll view's visible height, so
     * the bitmap holds the full scrollable content. For example, one child 4200 px tall on a 1920
     * px screen gives a 4200 px tall bitmap.
     */
    public Bitmap getBitmapByView(NestedScrollView scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // A new RGB_565 bitmap has no alpha and starts black, so it is filled with this fixed
        // colour first. Areas the views leave transparent then show that colour.
        canvas.drawColor(Color.parseColor("#FF23293F"));
        scrollView.draw(canvas);
        return bitmap;
    }

    @Override
    protected void inject() {
        // Builds the activity component from the global app component and injects this activity,
        // which supplies the mPresenter used in initParams.
        DaggerActivityComponent.builder().activityModule(new ActivityModule(this)).appComponent(GlobalAppComponent.getAppComponent()).build().inject(this);
    }

    @Override
    public void getLongDataSuccess(LongDataModel model) {
        // ctList keeps a deep copy for reset, while the adapter below receives the response's own
        // list.
        this.ctList = getCtListData(model.getList());
        this.mTxtUserName.setText("Hi，" + MkvTool.getUserNikename());
        this.mTxtDataUpdateTime.setText("数据更新至" + this.todayDt.toString("yyyy年MM月dd日HH:mm"));
        // getCtNum turns zero or negative counts into a dash.
        this.mTxtTodyCNum.setText(getCtNum(model.getCal_num_today()));
        this.mTxtTodyTNum.setText(getCtNum(model.getTodo_num_today()));
        this.mTxt7dyCNum.setText(getCtNum(model.getCal_num_total()));
        this.mTxt7dyTNum.setText(getCtNum(model.getTodo_num_total()));
        this.posterWeekAdapter.setList(model.getNext());
        this.ctAdapter.setList(model.getList());
        // The title count is today's to-do count plus today's calendar count. For example, 2 + 3
        // shows (5).
        this.mTxtCtTitle.setText("今日要事(" + (model.getTodo_num_today() + model.getCal_num_today()) + ")");
        this.mTxtCtDay.setText(this.todayDt.toString("dd"));
        String weekStr = "";
        // The Joda pattern e gives the ISO day of week, 1 for Monday through 7 for Sunday, and the
        // switch maps it to a weekday name. Any other value leaves the label empty.
        if (!TextUtils.isEmpty(this.todayDt.toString("e"))) {
            switch (Integer.parseInt(this.todayDt.toString("e"))) {
                case 1:
                    weekStr = "星期一";
                    break;
                case 2:
                    weekStr = "星期二";
                    break;
                case 3:
                    weekStr = "星期三";
                    break;
                case 4:
                    weekStr = "星期四";
                    break;
                case 5:
                    weekStr = "星期五";
                    break;
                case 6:
                    weekStr = "星期六";
                    break;
                case 7:
                    weekStr = "星期日";
                    break;
            }
        }
        this.mTxtCtWeek.setText(weekStr);
        this.mTxtCtDate.setText(this.todayDt.toString("yyyy/MM"));
        this.longThinkData = model.getThink();
        this.longFocusData = model.getTomato();
        // These views are looked up here instead of through @BindView. When the section is null,
        // its group and delete icon are hidden instead.
        if (this.longThinkData != null) {
            TextView mTxtFamous = findViewById(R.id.sposter_txt_rike_famous);
            TextView mTxtDiaryNum = findViewById(R.id.findf_module_diary_num);
            TextView mTxtGridNum = findViewById(R.id.findf_module_gird_num);
            TextView mTxtImgNum = findViewById(R.id.findf_module_character_num);
            TextView mTxtDataDate = findViewById(R.id.findf_module_startdate_date);
            TextView mTxtCurrentNum = findViewById(R.id.findf_module_long_num);
            TextView mTxtMaxNum = findViewById(R.id.findf_module_longest_num);
            mTxtFamous.setText(this.longThinkData.getFamous());
            mTxtDiaryNum.setText(this.longThinkData.getTotal());
            mTxtGridNum.setText(this.longThinkData.getTotal_chr());
            mTxtImgNum.setText(this.longThinkData.getImg_count());
            mTxtDataDate.setText(this.longThinkData.getFirst_day());
            mTxtCurrentNum.setText(this.longThinkData.getCurr_lx_count());
            mTxtMaxNum.setText(this.longThinkData.getMax_lx_count());
        } else {
            this.mImgDeleteRike.setVisibility(View.GONE);
            this.mGroupRike.setVisibility(View.GONE);
        }
        // The focus section fills both adapters from the model, then the text views with its total
        // and today figures.
        if (this.longFocusData != null) {
            this.focusWAdapter.setList(this.longFocusData.getNext());
            this.focusAdapter.setList(this.longFocusData.getList());
            TextView txtFocusTime = findViewById(R.id.sposter_focus_txt_focus_time);
            TextView txtLeaveFocusTime = findViewById(R.id.sposter_focus_txt_leavef_time);
            TextView txtSleepTime = findViewById(R.id.sposter_focus_txt_sleep_time);
            TextView txtFocusTimeToday = findViewById(R.id.sposter_focus_txt_focus_time_today);
            TextView txtTomatoNumToday = findViewById(R.id.sposter_focus_txt_tomatonum_today);
            TextView txtLeaveFocusTimeToday = findViewById(R.id.sposter_focus_txt_leavef_time_today);
            txtFocusTime.setText(this.longFocusData.getTotal().getEvent());
            txtLeaveFocusTime.setText(this.longFocusData.getTotal().getLeave());
            txtSleepTime.setText(this.longFocusData.getTotal().getSleep());
            txtFocusTimeToday.setText(this.longFocusData.getToday().getEvent());
            txtTomatoNumToday.setText(this.longFocusData.getToday().getTomato_count());
            txtLeaveFocusTimeToday.setText(this.longFocusData.getToday().getEvent_count());
        } else {
            this.mImgDeleteFocus.setVisibility(View.GONE);
            this.mGroupFocus.setVisibility(View.GONE);
        }
        hideLoadingProgress();
    }

    /**
     * For example, 0 and -1 give "-", and 7 gives "7".
     */
    private String getCtNum(int num) {
        if (num <= 0) {
            return "-";
        }
        return "" + num;
    }

    /**
     * Measures the view with AT_MOST specs bounded by the screen size and lays it out at the
     * origin. It then draws the view into an RGB_565 bitmap of the resulting size, so the measured
     * size cannot exceed the screen.
     */
    public Bitmap getBitmap(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int specMode = View.MeasureSpec.AT_MOST;
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, specMode), View.MeasureSpec.makeMeasureSpec(screenHeight, specMode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Stacks bitmap2 under bitmap1, left-aligned, in an ARGB_8888 bitmap as wide as the wider
     * input and as tall as both together. For example, 1080x2000 over 720x400 gives 1080x2400.
     */
    private Bitmap addBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap returnBm = Bitmap.createBitmap(Math.max(bitmap1.getWidth(), bitmap2.getWidth()), bitmap1.getHeight() + bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnBm);
        canvas.drawBitmap(bitmap1, 0.0f, 0.0f, null);
        canvas.drawBitmap(bitmap2, 0.0f, bitmap1.getHeight(), null);
        return returnBm;
    }

    /**
     * Returns null for null input. Otherwise it returns a new list holding each element's clone(),
     * in the same order.
     */
    private List<PosterCTModel> getCtListData(List<PosterCTModel> models) {
        if (models == null) {
            return null;
        }
        List<PosterCTModel> copyList = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            copyList.add(models.get(i).clone());
        }
        return copyList;
    }

    /**
     * Only stores the model, which becomes the shortData extra at the next capture.
     */
    @Override
    public void getShortDataSuccess(ShortFDataModel model) {
        this.shortData = model;
    }

    /**
     * Fills the QR card with the stored nickname and the head image, which Glide crops to a
     * circle. It also adds a QR code that encodes a share URL ending in the user's share token,
     * built with the app logo bitmap.
     */
    private void initQrCode() {
        TextView nameTv = findViewById(R.id.sposter_txt_qrcode_username);
        ImageView headImg = findViewById(R.id.sposter_img_userheader);
        ImageView qrCodeImg = findViewById(R.id.sposter_img_qrcode);
        String headUrl = MkvTool.getUserHeadImgUrl();
        nameTv.setText(MkvTool.getUserNikename());
        Glide.with(this).load(headUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headImg);
        Bitmap qrcodeBitmap = CodeUtils.createQRCode("http://app.example/web/tomato/mobile/#/tomato/agent?token=" + MkvTool.getUserShareToken(), 600, BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_applogo), 0.25f);
        qrCodeImg.setImageBitmap(qrcodeBitmap);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_shareposter;
    }
}
