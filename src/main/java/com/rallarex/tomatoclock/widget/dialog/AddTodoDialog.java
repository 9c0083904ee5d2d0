/*
 * Bottom input sheet for adding a to-do. The typed text is reported to an optional listener and
 * then, if it is not empty, sent through RetrofitModel; after that the field is cleared and the
 * dialog closes. Views are bound in onCreate, so the title, button, content and hint setters only
 * take effect once the dialog has been shown. Earlier calls are dropped by their null checks.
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

import com.rallarex.basisframe.http.RetrofitModel;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.ToastManager;

public class AddTodoDialog extends Dialog {
    private Context context;
    private Point screenPoint;
    private EditText editText;
    private AddTodoDialog.OnSureClickListener listener;
    private TextView dTxtTitle;
    private TextView dTxtSure;

    public interface OnSureClickListener {
        void onSureClick(String content);
    }

    public AddTodoDialog(Context context) {
        super(context, R.style.inputDialog);
        this.context = context;
        screenPoint = new Point();
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.dialog_addtodo);
        initWindow();
        initView();
    }

    private void initWindow() {
        Window window = getWindow();

        if (null != window) {
            window.setGravity(Gravity.BOTTOM);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            display.getSize(screenPoint);
            layoutParams.width = screenPoint.x;
            window.setAttributes(layoutParams);
        }
    }

    private void initView() {
        dTxtTitle = findViewById(R.id.dialog_editc_title);
        dTxtSure = findViewById(R.id.dialog_editc_txt_sure);
        editText = findViewById(R.id.dialog_editc_edt_content);
        // Focus goes to the field at once so typing can start without a tap.
        editText.requestFocus();

        findViewById(R.id.dialog_editc_txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the field before dismiss means a reused instance opens empty the next
                // time it is shown.
                editText.setText("");
                dismiss();
            }
        });

        dTxtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener gets the raw text first, even when it is empty. The empty check
                // below only stops the save and the close.
                if (AddTodoDialog.this.listener != null) {
                    AddTodoDialog.this.listener.onSureClick(editText.getText().toString());
                }

               if(TextUtils.isEmpty(editText.getText().toString())){
                    ToastManager.shortShow("请输入内容");
                    return;
                }

                RetrofitModel.getInstance().addTodoSEvent(editText.getText().toString());

                editText.setText("");
                dismiss();
            }
        });
    }

    public void setDialogTitle(String title) {
        if (dTxtTitle != null) {
            dTxtTitle.setText(title);
        }
    }

    public void setSureName(String content1) {
        if (dTxtSure != null) {
            dTxtSure.setText(content1);
        }
    }

    public void setEditContent(String content) {
        if (editText != null) {
            editText.setText(content);
            if (!TextUtils.isEmpty(content)) {
                // Moves the cursor to the end; for example, "abc" puts it at 3. Null or empty
                // content skips this step.
                editText.setSelection(content.length());
            }
        }
    }

    public void setEditHint(String content) {
        if (editText != null) {
            editText.setHint(content);
        }
    }

    public void setOnSureClickListener(OnSureClickListener listener) {
        this.listener = listener;
    }

}
