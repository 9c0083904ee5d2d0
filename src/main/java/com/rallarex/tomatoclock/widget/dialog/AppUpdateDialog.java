/*
 * Update prompt that shows the new version text and sends the user to an app store or, failing
 * that, to a download URL. Tapping update asks the package manager for each known store in a fixed
 * order. It opens the first one found with a market details link for this app. The close icon can
 * be hidden with setMustUpdate. installOther is a separate helper that opens an APK file for
 * installation.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.rallarex.tomatoclock.R;

import java.io.File;

public class AppUpdateDialog extends Dialog {
    LinearLayout dLinearupdateing;
    TextView dTxtProgress;
    TextView dTxtUpdateVision;
    TextView dTxtUpdate;
    ImageView mImgClose;
    Activity activity;
    private String url;
    private String updateVision;

    public AppUpdateDialog(Activity activity, String updateVision, String url) {
        super(activity, R.style.LoadingDialog);
        this.activity = activity;
        this.url = url;
        this.updateVision = updateVision;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.dialog_appupdate);

        initWindow();
        dLinearupdateing = findViewById(R.id.dialog_appupdate_linear_updateing);
        dTxtProgress = findViewById(R.id.dialog_appupdate_txt_updateprogress);
        dTxtUpdate = findViewById(R.id.dialog_appupdate_txt_update);
        dTxtUpdateVision = findViewById(R.id.dialog_appupdate_txt_updatevision);
        mImgClose = findViewById(R.id.dialog_appupdate_img_close);
        dTxtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market link names this app's package, so whichever store is chosen opens
                // this app's own page.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                // Checks run in this order and stop at the first installed store.
                if (isHavePageName("com.huawei.appmarket")) {//安装了华为应用商城
                    intent.setPackage("com.huawei.appmarket");
                } else if (isHavePageName("com.xiaomi.market")) {//安装了小米应用商城
                    intent.setPackage("com.xiaomi.market");
                } else if (isHavePageName("com.oppo.market")) {//安装了oppo应用商城
                    intent.setPackage("com.oppo.market");
                } else if (isHavePageName("com.bbk.appstore")) {//安装了vivo应用商城
                    intent.setPackage("com.bbk.appstore");
                } else if (isHavePageName("com.tencent.android.qqdownloader")) {//安装了应用宝应用商城

                    intent.setPackage("com.tencent.android.qqdownloader");
                } else {//啥都没安装
                    // With no known store, url is opened as an ordinary view intent instead. The
                    // method then returns, so the market intent is never started.
                    Uri uri = Uri.parse(url);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent2);
                    return;
                }
                activity.startActivity(intent);

            }
        });
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dTxtUpdateVision.setText(updateVision);
    }

    private void initWindow() {
        Window window = getWindow();

        if (null != window) {
            window.setGravity(Gravity.CENTER);
            // Wrap-content sizing lets the layout decide the card size, with a light 0.25 dim
            // behind it.
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(0.25f);
        }
    }


    /**
     * mImgClose exists only after onCreate, so this call has an effect only once the dialog has
     * been shown.
     */
    public void setMustUpdate() {
        if (mImgClose != null) {
            mImgClose.setVisibility(View.GONE);
        }
    }

    public void installOther(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24, file URIs can't be passed to other apps, so a FileProvider content URI is
        // used and read permission is granted on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0及以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name, so a FileProvider has to be declared with that
            // same authority.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName(), file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // setFlags replaces any earlier flags; on this branch it is the only flag set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private boolean isHavePageName(String pageName) {
        boolean isHave;
        PackageManager pm = activity.getPackageManager();
        try {
            // A missing package throws NameNotFoundException rather than returning null, so the
            // catch is the usual path to false.
            PackageInfo packageInfo = pm.getPackageInfo(pageName, PackageManager.GET_GIDS);
            if (packageInfo != null) {
                isHave = true;
            } else {
                isHave = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isHave = false;
        }
        return isHave;
    }
}
