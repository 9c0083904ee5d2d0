package com.rallarex.tomatoclock.ui.setting;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.tomatoclock.R;

/**
 * Contact screen: a title and the contact text from the layout.
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_contactus;
    }

    @Override
    protected void initParams() {
        setTitleBg(R.color.colorTransparent);
        setTitle("联系我们");
    }
}
