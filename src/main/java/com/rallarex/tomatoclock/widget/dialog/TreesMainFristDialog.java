/*
 * Shows a two-page guide on how to grow a tree, stepped through by repeated presses of one button.
 * The dialog starts non-cancelable, and onClick uses postion to pick the page, swap the title and
 * description text, and advance postion. Only on the second page does it become cancelable and
 * relabel the button. A press after that is passed to the registered OnClickListener instead of
 * changing text.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.DensityTool;

public class TreesMainFristDialog extends Dialog implements View.OnClickListener{
    private Activity activity;
    private Point screenPoint = new Point();

    TextView txtTitle;
    TextView txtDesc;
    TextView txtBtn;

    /**
     * Step counter for the guide: 0 before the first press, 1 after page one is shown, 2 once page
     * two is shown. It is only ever incremented.
     */
    int postion = 0;

    public TreesMainFristDialog(Activity activity) {
        super(activity, R.style.LoadingDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_treesfrist);
        initWindow();
        // The user cannot skip the first page by tapping outside or pressing back; both are turned
        // back on when the second page is shown.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        txtTitle = findViewById(R.id.dialog_treesfrist_txt_title);
        txtDesc = findViewById(R.id.dialog_treesfrist_txt_desc);
        txtBtn = findViewById(R.id.dialog_treesfrist_txt_btn);
        txtBtn.setOnClickListener(this);
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.dialog_treesfrist_txt_btn:
                if(postion == 0){
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("" +
                            "2小时专注时长可增加浇水1次\n1小时不碰手机可增加日照1次\n8小时睡眠时长可增加施肥1次\n");
                    SpannableString ss = new SpannableString("（达到条件由系统自动增加）");
                    spannableStringBuilder.append(ss);
                    // 说明文字以小号字体显示
                    AbsoluteSizeSpan fontSize = new AbsoluteSizeSpan(DensityTool.sp2px(getContext(),10),false);
                    // The three rule lines total 45 characters, so offset 44 is their final
                    // newline. From there to the end, including the appended note, the text is
                    // drawn at 10sp converted to pixels, since dip=false means the size is in px.
                    spannableStringBuilder.setSpan(fontSize,44,spannableStringBuilder.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
                    txtDesc.setText(spannableStringBuilder);
                    txtTitle.setText("种树方法（1/2）");
                    postion++;
                }
                else if(postion==1){
                    txtTitle.setText("种树方法（2/2）");
                    txtDesc.setText("点亮下方的三个按钮\n分别给树浇水、日照、施肥\n树就会逐渐成长啦");
                    txtBtn.setText("开始种树");
                    setCanceledOnTouchOutside(true);
                    setCancelable(true);
                    postion++;
                }
                else{
                    // Third and later presses only notify the listener. The dialog does not
                    // dismiss itself, and with no listener set the press does nothing.
                    if(listener!=null){
                        listener.onBtnTreesClick();
                    }
                }
                break;
        }
    }

    private OnClickListener listener;

    public interface OnClickListener{
        /**
         * 开始种树点击
         */
        void onBtnTreesClick();
    }
    public void setOnClickListener(OnClickListener onClickListener){
        this.listener = onClickListener;
    }


}
