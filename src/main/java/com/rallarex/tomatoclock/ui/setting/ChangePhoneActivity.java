/*
 * Shows the stored mobile number and opens the forgot-password flow through JumpActivityTool when
 * the change link is tapped. Numbers of 11 or more characters are shown masked, and shorter ones
 * are shown unmasked.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.JumpActivityTool;
import com.rallarex.tomatoclock.tool.MkvTool;

/**
 * 更换手机号页
 */
public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.cphone_txt_current_phone)
    TextView mTxtMobileNum;

    @Override
    protected void initParams() {
        setTitle("绑定手机号");
        String strMobileNum = MkvTool.getUserMobile();
        // Masking only starts at length 11, because hidePhone reads indexes 0 to 3 and from 7 on.
        // For example, "12345678901" is shown as "123****8901".
        if(strMobileNum.length()<11)
        {
            mTxtMobileNum.setText("当前手机号："+strMobileNum);
        }
        else
        {
            mTxtMobileNum.setText("当前手机号："+hidePhone(strMobileNum));
        }

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_changephone;
    }

    @OnClick(R.id.cphone_txt_change)
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.cphone_txt_change:
                JumpActivityTool.startForgetPwdActivity(
                        this,"",
                        "86",
                        "",
                        4,"");
                break;
        }
    }

    /**
     * 隐藏手机号中间四位
     */
    private String hidePhone(String phone){
        StringBuffer sb = new StringBuffer();
        // Keeps the first 3 characters and everything from index 7, and replaces indexes 3 to 6
        // with four asterisks. A 12-character input keeps its last 5 characters.
        sb.append(phone.substring(0,3)).append("****").append(phone.substring(7,phone.length()));
        return sb.toString();
    }
}
