/*
 * Shows a bottom-anchored, full-width input sheet for typing a reason, with cancel and confirm
 * actions that both close the dialog. Confirm passes the typed text to the registered callback and
 * then clears the field. Cancel clears the field without calling back, so a reopened dialog
 * normally starts empty. Views exist only after onCreate, so the setters act only once the dialog
 * has been shown. It inflates its own layout but looks up the same view ids as the content-editing
 * dialog.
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

public class EditReasonDialog extends Dialog {
    private Context context;
    private TextView dTxtTitle;
    private TextView dTxtSure;
    private EditText editText;

    private Point screenPoint;
    private OnSureClickListener listener;

    public EditReasonDialog(Context context) {
        super(context, R.style.inputDialog);
        this.context = context;
        screenPoint = new Point();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_editreason);
        initWindow();
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        if(window != null){
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);

            Display display = window.getWindowManager().getDefaultDisplay();

            WindowManager.LayoutParams params = window.getAttributes();
            display.getSize(screenPoint);
            // The width is set to the screen's pixel width from the display size, so the sheet
            // spans edge to edge.
            params.width = screenPoint.x;
            window.setAttributes(params);
        }
    }

    private void initView(){
        dTxtTitle = findViewById(R.id.dialog_editc_title);
        dTxtSure = findViewById(R.id.dialog_editc_txt_sure);
        editText = findViewById(R.id.dialog_editc_edt_content);
        // Focus goes to the field so the user can type right away.
        editText.requestFocus();
        findViewById(R.id.dialog_editc_txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before dismiss means the next show starts blank, because the same
                // EditText instance is kept between shows.
                editText.setText("");
                dismiss();
            }
        });

        dTxtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The text is handed over before the field is cleared, so the listener sees
                    // what was typed. Clearing happens only when a listener exists; with none, the
                    // text remains for the next time the dialog is shown.
                    listener.onSureClick(editText.getText().toString());
                    editText.setText("");
                }
                // Dismiss runs whether or not a listener is set.
                dismiss();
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
        // The cursor moves to the end of the new text, for example index 5 for "hello". Null or
        // empty content skips this, which avoids calling length() on null.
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
