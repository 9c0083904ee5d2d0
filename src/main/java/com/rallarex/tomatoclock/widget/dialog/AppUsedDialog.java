/*
 * Agreement prompt that turns the 《…》 titles in its layout text into tappable links to the terms
 * and privacy pages, and reports quit or agree to a listener. Back presses and outside taps are
 * disabled, so those two buttons are the only way to respond. Neither button dismisses the dialog
 * itself; closing is left to the listener's code.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.DensityTool;
import com.rallarex.tomatoclock.tool.JumpActivityTool;

public class AppUsedDialog extends Dialog {
    private Activity mContext;
    private Point screenPoint;
    private OnChooseClickListener clickListener;
    TextView txtContent;

    public AppUsedDialog(Activity context) {
        super(context, R.style.LoadingDialog);
        this.mContext = context;
        screenPoint = new Point();
        // The dialog is not cancelable either way, so the user has to pick one of the two buttons.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.dialog_appused);

        initWindow();

        txtContent = findViewById(R.id.dialog_appused_content);
        initContent();


        findViewById(R.id.dialog_appused_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, both buttons do nothing.
                if (clickListener != null) {
                    clickListener.onQuit();
                }
            }
        });
        findViewById(R.id.dialog_appused_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) {
                    clickListener.onAgree();
                }
            }
        });
    }

    private void initContent() {
        // The text comes from the layout, so the link ranges follow its wording.
        String content = txtContent.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JumpActivityTool.startWebViewActivity(mContext, "用户协议", "https://www.app.example/terms.html");
            }

            @Override
            public void updateDrawState(TextPaint tp) {
                // Both links are drawn in a fixed colour, with no underline and no shadow.
                tp.setColor(Color.parseColor("#00F3FF"));
                tp.setUnderlineText(false); //去掉下划线
                tp.clearShadowLayer();
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                JumpActivityTool.startWebViewActivity(mContext, "隐私条款", "https://www.app.example/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setColor(Color.parseColor("#00F3FF"));
                tp.setUnderlineText(false); //去掉下划线
                tp.clearShadowLayer();

            }
        };
        // The first 《 through the first 》 links to the terms, and the last pair links to privacy.
        // The +1 makes each span include its closing 》; for "See 《A》 and 《B》" the spans are 4..7
        // and 12..15. The text needs both marks, since indexOf returning -1 makes setSpan throw.
        // With only one pair, both spans cover the same range.
        spannableStringBuilder.setSpan(clickableSpan, content.indexOf("《"), content.indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan1, content.lastIndexOf("《"), content.lastIndexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops a tapped link from showing a coloured background.
        txtContent.setHighlightColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        txtContent.setText(spannableStringBuilder);
        // Without a LinkMovementMethod, the clickable spans would not receive taps.
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }

    private void initWindow() {
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            display.getSize(screenPoint);
            // The width is the display width less 40dp, which leaves 20dp on each side because the
            // window is centred.
            layoutParams.width = screenPoint.x - DensityTool.dip2px(mContext, 40f);
            window.setAttributes(layoutParams);
        }
    }

    public void setOnChooseClickListener(OnChooseClickListener click) {
        this.clickListener = click;
    }

    public interface OnChooseClickListener {
        void onQuit();

        void onAgree();
    }

}
