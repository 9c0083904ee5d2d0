/*
 * Shows and edits the signed-in account: avatar, nickname, phone, a user id padded to ten digits,
 * WeChat binding and membership end date, all read from MkvTool storage at start. Edits go out
 * through the presenter, and its success callbacks update storage or the screen. A new avatar is
 * picked from the gallery or taken with the camera, cropped square, uploaded with UploadFileTool
 * and then passed to the presenter. WeChat binding spans a trip out of the activity: bindwx sends
 * an auth request and sets isClickWX, and onResume picks up the stored login code and asks the
 * presenter to bind it.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.UserInfoContract;
import com.rallarex.tomatoclock.presenter.UserInfoPresenter;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.ToastManager;
import com.rallarex.tomatoclock.tool.UploadFileTool;
import com.rallarex.tomatoclock.tool.selectpic.GlideEngine;
import com.rallarex.tomatoclock.widget.dialog.EditContentDialog;
import com.rallarex.tomatoclock.widget.dialog.PermissionsDialog;
import com.rallarex.tomatoclock.widget.dialog.SelectChooseDialog;
import com.rallarex.tomatoclock.widget.loading.LoadingDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * <p>描述：设置账户信息</p>
 *
 */
public class UserInfoActivity extends RxBaseActivity<UserInfoPresenter> implements UserInfoContract.IView {

    @BindView(R.id.userinfo_img_head)
    ImageView mImgUserHead;
    @BindView(R.id.userinfo_txt_nickname)
    TextView mTxtNickName;
    @BindView(R.id.userinfo_txt_mobilenum)
    TextView mTxtMobileNum;
    @BindView(R.id.userinfo_txt_uid)
    TextView mTxtUID;
    @BindView(R.id.userinfo_txt_isbindwx)
    TextView mTxtBindWX;
    @BindView(R.id.userinfo_group_enddate)
    LinearLayout mGroupEndDate;
    @BindView(R.id.userinfo_txt_enddate)
    TextView mTxtEndDate;
    String usermobilenum;
    String usernickname;
    /**
     * 0 means not bound. Any other value is shown as bound and makes the WeChat row ignore taps.
     */
    int isbindwx;
    /**
     * Set only by bindwx and cleared by the next onResume, so each request leads to at most one
     * bind attempt.
     */
    boolean isClickWX=false;
    SelectChooseDialog changeHeadDialog;
    EditContentDialog editContentDialog;//编辑昵称等单行文本弹窗
    private IWXAPI api;
    /**
     * Circle-crop options shared by the first avatar load and the reload after a successful
     * change.
     */
    RequestOptions options;
    /**
     * Shown when a picked photo starts uploading, and dismissed on upload failure or by
     * changeHeadSuccess. It cannot be cancelled by tapping outside.
     */
    LoadingDialog loadingDialog;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initParams() {
        setTitle("账户");
        setTitleHaveLine(false);

        String imgurl= MkvTool.getUserHeadImgUrl();
        usermobilenum=MkvTool.getUserMobile();
        usernickname=MkvTool.getUserNikename();
        isbindwx= MkvTool.getUserIsBindWX();

        loadingDialog=new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The same application id is used both to create the API client and to register the app
        // before any request is sent.
        api= WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID",false);
        api.registerApp("YOUR_WX_APP_ID");

        new RoundedCorners(100);
        options=RequestOptions.bitmapTransform(new CircleCrop());
        // The avatar is loaded only when the stored URL is not empty; otherwise the layout's
        // default image stays.
        if (!"".equals(imgurl))
            Glide.with(this).load(MkvTool.getUserHeadImgUrl()).apply(options).into(mImgUserHead);
        mTxtNickName.setText(usernickname);
        // Values shorter than 11 characters are shown unmasked, because hidePhone needs at least
        // 7.
        if (usermobilenum.length()< 11)
            mTxtMobileNum.setText(usermobilenum);
        else
            mTxtMobileNum.setText(hidePhone(usermobilenum));
        //UID
        String str="0000000000"+MkvTool.getUserId();
        // Left-pads the id to ten digits. For id 42 the string is "000000000042", and its last ten
        // characters are "0000000042". An id longer than ten digits keeps only its last ten.
        mTxtUID.setText(str.substring(str.length()-10,str.length()));
        //微信
        if (isbindwx==0) {
            mTxtBindWX.setText("绑定");
            mTxtBindWX.setTextColor(getResources().getColor(R.color.colorTheme));
        }else{
            mTxtBindWX.setText("已绑定");
        }

        // Membership state 4 shows a fixed label instead of an end date, and state 0 hides the
        // end-date row below.
        if (MkvTool.getUserVIPState()==4){
            mTxtEndDate.setText("永久");
        }else{
            mTxtEndDate.setText(MkvTool.getUserVIPEndDate());
        }
        changeHeadDialog=new SelectChooseDialog(this);
        changeHeadDialog.setOnChooseItemClickListener(new SelectChooseDialog.OnChooseItemClickListener() {
            @Override
            public void onClickOne() {
                // If any listed permission is missing, the permissions dialog is shown instead,
                // and its continue callback opens the camera.
                if (XXPermissions.isGranted(UserInfoActivity.this, Manifest.permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE,
                        Permission.READ_EXTERNAL_STORAGE)) {
                    onCamera1();
                }else{
                    PermissionsDialog permissionsDialog=new PermissionsDialog(UserInfoActivity.this);
                    permissionsDialog.setHintText("需要相机权限和读写手机存储权限才能拍照上传头像。");
                    permissionsDialog.setContinueCallBack(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            onCamera1();
                            return null;
                        }
                    });
                    permissionsDialog.show();
                }
            }

            @Override
            public void onClickTwo() {
                if (XXPermissions.isGranted(UserInfoActivity.this, Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE)) {
                    // The gallery path checks only the storage permissions, not the camera.
                    onChoosePhoto1();
                }else{
                    PermissionsDialog permissionsDialog=new PermissionsDialog(UserInfoActivity.this);
                    permissionsDialog.setHintText("需要打开读取手机存储权限才能选择图片。");
                    permissionsDialog.setContinueCallBack(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            onChoosePhoto1();
                            return null;
                        }
                    });
                    permissionsDialog.show();
                }
            }
        });
        if (MkvTool.getUserVIPState()==0)
            mGroupEndDate.setVisibility(View.GONE);
        else
            mGroupEndDate.setVisibility(View.VISIBLE);

        editContentDialog=new EditContentDialog(this);
        editContentDialog.setOnSureClickListener(new EditContentDialog.OnSureClickListener() {
            @Override
            public void onSureClick(String content) {
                // An empty nickname only shows a toast and keeps the dialog open. Otherwise the
                // dialog closes at once, and changeNickNameSuccess refreshes the label later.
                if (TextUtils.isEmpty(content)){
                    ToastManager.shortShow("请输入昵称");
                }else {
                    mPresenter.changeNickName(content);
                    editContentDialog.dismiss();
                }
            }
        });
    }

    @OnClick({R.id.userinfo_group_userhead,
            R.id.userinfo_group_nickname,
            R.id.userinfo_group_mobilenum,
            R.id.userinfo_group_wx,
            R.id.userinfo_txt_cancellation,
            R.id.userinfo_txt_lginout})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.userinfo_group_nickname:
                //昵称
                editContentDialog.show();
                editContentDialog.setDialogTitle("编辑昵称");
                // Fills the field with the stored nickname, not with the label's current text.
                editContentDialog.setEditContent(MkvTool.getUserNikename());
                editContentDialog.setEditHint("请输入昵称");
                editContentDialog.setSureName("确定");
                break;
            case R.id.userinfo_group_userhead:
                //头像
                changeHeadDialog.show();
                changeHeadDialog.setOneItemTitle("拍照");
                changeHeadDialog.setTwoItemTitle("从手机相册选择");
                break;
            case R.id.userinfo_group_mobilenum:
                //手机号更换
                startActivity(new Intent(this,ChangePhoneActivity.class));
                break;
            case R.id.userinfo_group_wx:
                // Only an unbound account starts binding; taps on a bound row do nothing.
                if (isbindwx==0){
                    if (!api.isWXAppInstalled()){
                        ToastManager.shortShow("你的设备没有安装微信，请先下载微信");
                        return;
                    }
                    // Clearing the stored code first means onResume finds an empty value and skips
                    // binding, unless a new code is stored after this request.
                    MkvTool.saveWXLoginCode("");
                    bindwx();
                }
                break;
            case R.id.userinfo_txt_cancellation:
                //注销
                startActivity(new Intent(this,CancellationActivity.class));
                break;
            case R.id.userinfo_txt_lginout:
                // Local data is cleared once the logout request has been answered (the request
                // reads the stored session only as it goes out), whatever the answer.
                mPresenter.logout();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a number changed in ChangePhoneActivity shows here,
        // masked the same way as in initParams.
        usermobilenum=MkvTool.getUserMobile();
        if (usermobilenum.length()< 11)
            mTxtMobileNum.setText(usermobilenum);
        else
            mTxtMobileNum.setText(hidePhone(usermobilenum));
        // The flag is cleared before the code is read, so a later resume cannot bind the same
        // request again, even if the code was empty.
        if (isClickWX){
            isClickWX=false;
            String code=MkvTool.getWXLoginCode();
            if (!"".equals(code)){
                mPresenter.bindWX(code);
            }
        }
        mTxtNickName.setText(MkvTool.getUserNikename());
    }

    private void bindwx(){
        // Set before sending, so the resume after returning from WeChat knows that a bind was
        // requested.
        isClickWX=true;
        SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //自定义信息
        req.state = "test_login";
        //向微信发送请求
        api.sendReq(req);
    }

    @Override
    protected void inject() {
        DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(GlobalAppComponent.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void bindWXSuccess() {
        // Both the field and storage are updated, so the row stops reacting to taps now and is
        // still shown as bound on the next start.
        isbindwx = 1;
        MkvTool.saveUserIsBindWX(isbindwx);
        mTxtBindWX.setText("已绑定");
    }

    @Override
    public void changeNickNameSuccess() {
        // Shows the nickname read back from storage, not the text entered in the dialog.
        mTxtNickName.setText(MkvTool.getUserNikename());
    }

    @Override
    public void changeHeadSuccess(String url) {
        // The url argument is not used. The image comes from storage, where the upload callback
        // saved it before calling changeHead.
        Glide.with(this).load(MkvTool.getUserHeadImgUrl()).apply(options).into(mImgUserHead);
        loadingDialog.dismiss();
    }

    public void onChoosePhoto1(){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//图片.ofAll(), 视频.ofVideo(),音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)//多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The dialog stays up through the upload and the presenter call, closing
                        // only on upload failure or in changeHeadSuccess. Cancelling the picker
                        // never shows it.
                        loadingDialog.show();
                        String path="";
                        // From Android 10 (API 29) the cropped image is read from the path copied
                        // for that platform; on earlier versions it is read from the crop output
                        // path. Only the first result is used because selection is single.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path=result.get(0).getAndroidQToPath();
                        }else{
                            path=result.get(0).getCutPath();
                        }
                        // The remote key is "tomato/upload" followed by the full local path, so
                        // for /storage/a.jpg it becomes "tomato/upload/storage/a.jpg".
                        UploadFileTool.getInstance().uploadFile("tomato/upload"+path, path, 0,new UploadFileTool.OnUploadFileCallback() {
                            @Override
                            public void onFile(int index, String file_url, String httpstr, Long size) {
                                // httpstr is stored as the avatar URL before the presenter call,
                                // so that changeHeadSuccess can load it from storage.
                                MkvTool.saveUserHeadImgUrl(httpstr);
                                mPresenter.changeHead(httpstr);
                            }
                            @Override
                            public void onProgress(int progress) { }
                            @Override
                            public void onFail() {
                                loadingDialog.dismiss();
                            }
                        });

                    }
                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Follows the same flow as onChoosePhoto1, but takes a photo with the camera instead of
     * opening the gallery. The photo is again cropped 1:1 and uploaded under the same key scheme.
     */
    public void onCamera1() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        loadingDialog.show();
                        String path="";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path=result.get(0).getAndroidQToPath();
                        }else{
                            path=result.get(0).getCutPath();
                        }
                        UploadFileTool.getInstance().uploadFile("tomato/upload"+path, path, 0,new UploadFileTool.OnUploadFileCallback() {
                            @Override
                            public void onFile(int index, String file_url, String httpstr, Long size) {
                                MkvTool.saveUserHeadImgUrl(httpstr);
                                mPresenter.changeHead(httpstr);
                            }
                            @Override
                            public void onProgress(int progress) { }
                            @Override
                            public void onFail() {
                                loadingDialog.dismiss();
                            }
                        });

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Masks the 4th to 7th characters: "12345678901" becomes "123****8901". The input needs at
     * least 7 characters, which the callers ensure by checking for 11.
     */
    private String hidePhone(String phone){
        StringBuffer buffer=new StringBuffer();
        buffer.append(phone.substring(0,3));
        buffer.append("****");
        buffer.append(phone.substring(7,phone.length()));
        return buffer.toString();
    }

}
