package com.rallarex.tomatoclock.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.rallarex.tomatoclock.R;

/**
 * Invitation to add the app's WeCom (enterprise WeChat) account; the button closes it.
 */
public class JoinQywxDialog extends Dialog {

    public JoinQywxDialog(Activity activity) {
        super(activity, R.style.LoadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_qywx);
        findViewById(R.id.dialog_joinqywx_txt_ok).setOnClickListener(v -> dismiss());
    }
}
