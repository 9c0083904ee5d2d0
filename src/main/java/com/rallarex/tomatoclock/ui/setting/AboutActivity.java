/*
 * Shows the About screen. initParams sets a transparent title bar and the title, then reads this
 * app's own package info from PackageManager and shows its version name with a "V" in front. The
 * two rows open the user agreement and the privacy page in a web view through JumpActivityTool.
 * The matching _ViewBinding class fills mTxtVison and routes the row clicks to onClick.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.JumpActivityTool;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.about_txt_version)
    TextView mTxtVison;
    @Override
    protected void initParams() {
        setTitleBg(R.color.colorTransparent);
        setTitle("关于");
        PackageManager manager = getPackageManager();
        try {
            // Flags 0 asks for no extra package data. Only versionName is shown, so "1.2.0"
            // becomes "V1.2.0". If the lookup throws, the exception is caught and the text keeps
            // whatever the layout gave it.
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            int versionCode = info.versionCode;
            String versionName = info.versionName;
            mTxtVison.setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_about;
    }

    @OnClick({R.id.setting_linear_useragreement, R.id.setting_linear_privacystatement})
    public void onClick(View view) {
        // Any id handled here must also be listed in the @OnClick annotation above, because the
        // binding class only sets listeners on the views listed there.
        switch (view.getId())
        {
            case R.id.setting_linear_useragreement:
                JumpActivityTool.startWebViewActivity(this,"用户声明", "https://www.vendor.example/1Focus-vip.html");
                break;
            case R.id.setting_linear_privacystatement:
                JumpActivityTool.startWebViewActivity(this,"隐私协议", "https://www.vendor.example/1Focus-privacy.html");
                break;
        }
    }
}
