/*
 * Shows a bottom-anchored, full-width input sheet with a title, an edit field and a confirm label,
 * and confirming hands the field's current text to a registered callback. onCreate sizes the
 * window and then looks up the views, so the title, button, content and hint setters change
 * nothing until the dialog has been shown once. The dialog does not close itself on confirm.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rallarex.tomatoclock.R;

public class EditContentDialog extends Dialog {
    private Context context;
    private TextView dTxtTitle;
    private TextView dTxtSure;
    private EditText editText;

    private Point screenPoint;
    private OnSureClickListener listener;

    public EditContentDialog(Context context) {
        super(context, R.style.inputDialog);
        this.context = context;
        screenPoint = new Point();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_editcontent);
        initWindow();
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        if(window != null){
            // Bottom gravity, a transparent background and the bottom-sheet animation make the
            // window slide in from the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);

            Display display = window.getWindowManager().getDefaultDisplay();

            WindowManager.LayoutParams params = window.getAttributes();
            // The display size is read in pixels into the reused point, and only the width is
            // applied, so the window spans the screen width while its height keeps its existing
            // value.
            display.getSize(screenPoint);
            params.width = screenPoint.x;
            window.setAttributes(params);
        }
    }

    private void initView(){
        dTxtTitle = findViewById(R.id.dialog_editc_title);
        dTxtSure = findViewById(R.id.dialog_editc_txt_sure);
        editText = findViewById(R.id.dialog_editc_edt_content);
        // Focus goes to the field so typing lands in it as soon as the dialog opens.
        editText.requestFocus();

        dTxtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, and an empty field yields an empty string. This
                // handler does not dismiss, so the dialog stays open unless the listener closes
                // it.
                if(listener != null ) listener.onSureClick(editText.getText().toString());
            }
        });
    }

    public void setDialogTitle(String title){
        if(dTxtTitle != null) dTxtTitle.setText(title);
    }

    public void setSureName(String name) {
        if(dTxtSure != null) dTxtSure.setText(name);
    }

    public void setEditContent(String content) {
        if(editText == null) return;
        editText.setText(content);
        // The cursor moves to the end of the new text, for example index 3 for "abc". Null or
        // empty content skips this step, so length() is never called on null.
        if(!TextUtils.isEmpty(content)) editText.setSelection(content.length());
    }

    public void setEditHint(String hintName) {
        if(editText != null) editText.setHint(hintName);
    }

    public void setOnSureClickListener(OnSureClickListener listener) {
        this.listener = listener;
    }

    public interface OnSureClickListener {
        void onSureClick(String content);
    }
}
