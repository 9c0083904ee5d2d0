/*
 * A dialog in the LoadingDialog style whose content is the dialog_loading layout, set when the
 * dialog is first created.
 */
package com.rallarex.tomatoclock.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.rallarex.tomatoclock.R;

/**
 * Centred spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }
}
