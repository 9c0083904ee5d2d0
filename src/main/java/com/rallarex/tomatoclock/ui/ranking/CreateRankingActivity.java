/*
 * A form for creating a challenge ranking. The user enters a title and a remark, picks a project
 * and a time standard from dialogs, and supplies a cover image by camera or gallery. The chosen
 * photo is uploaded through UploadFileTool, and the returned URL both fills the cover view and
 * allows submission. On completion, the form values and the fee passed in through the intent are
 * copied into a RankingParams and handed to the injected presenter. The createRankingSuccess view
 * callback then closes the screen.
 */
package com.rallarex.tomatoclock.ui.ranking;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.rallarex.tomatoclock.contract.CreateRankingContract;
import com.rallarex.tomatoclock.params.RankingParams;
import com.rallarex.tomatoclock.presenter.CreateRankingPresenter;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.tool.ToastManager;
import com.rallarex.tomatoclock.tool.UploadFileTool;
import com.rallarex.tomatoclock.tool.selectpic.GlideEngine;
import com.rallarex.tomatoclock.widget.RadiuImageView;
import com.rallarex.tomatoclock.widget.dialog.SelectChooseDialog;
import com.rallarex.tomatoclock.widget.dialog.SelectProjectDialog;
import com.rallarex.tomatoclock.widget.dialog.SelectTimeDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

public class CreateRankingActivity extends RxBaseActivity<CreateRankingPresenter> implements CreateRankingContract.IView {

    @BindView(R.id.cranking_edt_title)
    EditText mEdtTitle;
    @BindView(R.id.cranking_edt_remark)
    EditText mEdtRemake;
    @BindView(R.id.cranking_img_cover)
    RadiuImageView mImgCover;
    @BindView(R.id.cranking_txt_addcover)
    TextView mTxtAddCover;
    @BindView(R.id.cranking_txt_title_charge_value)
    TextView mTxtPrice;
    @BindView(R.id.cranking_txt_title_project_value)
    TextView mTxtProject;
    @BindView(R.id.cranking_txt_title_standard_value)
    TextView mTxtStandard;
    /**
     * These defaults are sent if the user never opens the project or time dialogs: project "focus"
     * and 90 minutes.
     */
    private String selectProject = "focus";
    private int selectMunite = 90;
    SelectChooseDialog changeHeadDialog;
    SelectProjectDialog selectProjectDialog;
    SelectTimeDialog selectTimeDialog;

    /**
     * Set only when an upload finishes; while it is empty the complete button refuses to submit.
     */
    private String rankingImgUrl;
    /**
     * Created on the first valid submit and reused after that, with every field it sends
     * overwritten each time.
     */
    RankingParams params;
    /**
     * pricefee is what gets submitted as the fee; price is only shown in the charge label.
     */
    String pricefee, price;
    RequestOptions options;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_createranking;
    }

    @Override
    protected void initParams() {
        setTitle("创建挑战赛");
        pricefee = getIntent().getStringExtra("pricefee");
        price = getIntent().getStringExtra("price");
        mTxtPrice.setText(price + "元");

        options = RequestOptions
                .bitmapTransform(new RoundedCorners(24));


        // One dialog is built here and reused on every cover tap; its first item opens the camera
        // and its second the gallery.
        changeHeadDialog = new SelectChooseDialog(this);
        changeHeadDialog.setOnChooseItemClickListener(new SelectChooseDialog.OnChooseItemClickListener() {
            @Override
            public void onClickOne() {
                onCamera();
            }

            @Override
            public void onClickTwo() {
                onChoosePhoto();
            }
        });

    }

    @OnClick({R.id.cranking_txt_cancel, R.id.cranking_txt_complete, R.id.cranking_txt_title_project, R.id.cranking_txt_title_standard, R.id.cranking_img_cover})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cranking_txt_cancel:
                finish();
                break;
            case R.id.cranking_txt_complete:
                // The checks run title first, then cover, so only the first missing item is
                // reported and nothing is sent until both are present.
                if (TextUtils.isEmpty(mEdtTitle.getText().toString())) {
                    ToastManager.shortShow("请输入主题名称");
                    return;
                }
                if (TextUtils.isEmpty(rankingImgUrl)) {
                    ToastManager.shortShow("请选择主题图");
                    return;
                }
                if (params == null) {
                    params = new RankingParams();
                }
                params.title = mEdtTitle.getText().toString();
                params.fee = pricefee;
                params.type = "1";
                params.img_url = rankingImgUrl;
                params.range_item = selectProject;
                params.range_type = "continuity_day";// 连续天数
                // The minutes are sent as a decimal string, so the default 90 becomes "90".
                params.range_limit = selectMunite + "";
                params.remark = mEdtRemake.getText().toString();
                // The screen stays open until createRankingSuccess runs.
                mPresenter.createRanking(params);
                break;
            case R.id.cranking_txt_title_project:
                // Created on the first tap and kept, so later taps reuse the same dialog and
                // listener.
                if (selectProjectDialog == null) {
                    selectProjectDialog = new SelectProjectDialog(getContext());
                    selectProjectDialog.setOnChooseListener(new SelectProjectDialog.OnChooseListener() {
                        @Override
                        public void onChoose(String item) {
                            // The raw key is stored for submission, while the label shows its
                            // display name.
                            selectProject = item;
                            mTxtProject.setText(getSelectProjectName(item));
                        }
                    });
                }
                selectProjectDialog.show();
                break;
            case R.id.cranking_txt_title_standard:
                if (selectTimeDialog == null) {
                    selectTimeDialog = new SelectTimeDialog(getContext(), 3);
                    selectTimeDialog.setOnChooseListener(new SelectTimeDialog.OnChooseListener() {
                        @Override
                        public void onChoose(int item) {
                            // Stores the minutes for submission and shows them as formatted by
                            // setTexMinutes.
                            selectMunite = item;
                            setTexMinutes(mTxtStandard, item);
                        }
                    });
                }
                selectTimeDialog.show();
                break;

            case R.id.cranking_img_cover:
                // The background and both item titles are applied after show, and again on every
                // tap.
                changeHeadDialog.show();
                changeHeadDialog.setDialogBg(R.drawable.ic_dialog_selectp_bottombg);
                changeHeadDialog.setOneItemTitle("拍照");
                changeHeadDialog.setTwoItemTitle("从手机相册选择");
                break;
        }
    }

    @Override
    protected void inject() {
        DaggerActivityComponent.builder().activityModule(new ActivityModule(this))
                .appComponent(GlobalAppComponent.getAppComponent()).build().inject(this);
    }

    /**
     * Maps a project key to its label; an unknown or null key gives an empty label.
     */
    private String getSelectProjectName(String item) {
        if (TextUtils.equals(item, "focus")) {
            return "专注";
        } else if (TextUtils.equals(item, "sleep")) {
            return "睡眠";
        } else if (TextUtils.equals(item, "leavephone")) {
            return "不看手机";
        }
        return "";
    }

    @Override
    public void createRankingSuccess() {
        // Called once the presenter reports that the ranking was created, and simply closes the
        // form.
        finish();
    }

    //传进来值 120  变成2小时
    private void setTexMinutes(TextView textView, int timeMinutes) {
        // Values up to 60 stay in minutes, so 60 shows as "60分钟". Above that, 135 gives h=2 and
        // m=15, shown as "2小时15分钟", and 120 gives m=0, shown with a padded "00". A remainder under
        // 10 is not padded: 65 shows "1小时5分钟".
        if (timeMinutes <= 60) {
            textView.setText(timeMinutes + "分钟");
        } else {
            //把分钟转换为小时和分钟
            int h = (timeMinutes / 60);
            int m = (timeMinutes % 60);
            if (m == 0) {
                textView.setText(h + "小时" + "00" + "分钟");
            } else {
                textView.setText(h + "小时" + m + "分钟");
            }
        }
    }

    /**
     * Opens the gallery, shows the progress indicator once an image comes back, and uploads the
     * file. When the URL returns, it becomes both the submitted cover and the displayed cover.
     */
    public void onChoosePhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(false)    //是否裁剪
                .isAndroidQTransform(true)
                // 图片宽高比例
                .withAspectRatio(335, 178)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 图片选择结果回调
                        showLoadingProgress();
                        String path;
                        // From Android Q the picker's transformed copy path is used, matching
                        // isAndroidQTransform(true); older versions use the plain path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path = result.get(0).getAndroidQToPath();
                        } else {
                            path = result.get(0).getPath();
                        }
                        // The remote name is "tomato/upload" followed by the full local path.
                        UploadFileTool.getInstance().uploadFile("tomato/upload" + path, path, 0, new UploadFileTool.OnUploadFileCallback() {
                            @Override
                            public void onFile(int position, String name, String url, Long size) {
                                // Stored as soon as the upload reports back; the view update is
                                // then posted to the UI thread.
                                rankingImgUrl = url;
                                LogTool.e("rankingImgUrl--" + rankingImgUrl);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Glide refuses to load for a screen the user has left meanwhile.
                                        if (isDestroyed()) {
                                            // Returning here also skips hideLoadingProgress.
                                            return;
                                        }
                                        Glide.with(CreateRankingActivity.this).load(rankingImgUrl).into(mImgCover);
                                        hideLoadingProgress();
                                    }
                                });
                            }

                            @Override
                            public void onFail() {
                                // On failure rankingImgUrl keeps any earlier value, so a cover
                                // uploaded before still counts for submission.
                                hideLoadingProgress();
                            }

                            @Override
                            public void onProgress(int num) {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    /**
     * Same flow as onChoosePhoto, but takes a new picture with the camera and does not log the
     * resulting URL.
     */
    public void onCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(false)    //是否裁剪
                .isAndroidQTransform(true)
                // 图片宽高比例
                .withAspectRatio(335, 178)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 图片选择结果回调
                        showLoadingProgress();
                        String path;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path = result.get(0).getAndroidQToPath();
                        } else {
                            path = result.get(0).getPath();
                        }
                        UploadFileTool.getInstance().uploadFile("tomato/upload" + path, path, 0, new UploadFileTool.OnUploadFileCallback() {
                            @Override
                            public void onFile(int position, String name, String url, Long size) {
                                rankingImgUrl = url;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Glide refuses to load for a screen the user has left meanwhile.
                                        if (isDestroyed()) {
                                            return;
                                        }
                                        Glide.with(CreateRankingActivity.this).load(rankingImgUrl).into(mImgCover);
                                        hideLoadingProgress();
                                    }
                                });
                            }

                            @Override
                            public void onFail() {
                                // As in onChoosePhoto, a failed upload leaves the previous cover
                                // URL in place.
                                hideLoadingProgress();
                            }

                            @Override
                            public void onProgress(int num) {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }
}
