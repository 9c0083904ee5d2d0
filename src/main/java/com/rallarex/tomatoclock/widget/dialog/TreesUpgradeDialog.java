/*
 * Shows a centered, wrap-content level-up notice with the previous and new tree levels. Back and
 * outside taps cannot close it; only its close image does.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.rallarex.tomatoclock.R;

public class TreesUpgradeDialog extends Dialog implements View.OnClickListener{
    private Activity activity;
    private Point screenPoint = new Point();

    TextView txtTitle;
    TextView txtLastLevel;
    TextView txtLevel;

    int postion = 0;

    public TreesUpgradeDialog(Activity activity) {
        super(activity, R.style.LoadingDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trees_upgrade);
        initWindow();
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        txtTitle = findViewById(R.id.dialog_trees_txt_title);
        txtLastLevel = findViewById(R.id.dialog_trees_txt_level_last);
        txtLevel = findViewById(R.id.dialog_trees_txt_level);
        findViewById(R.id.dialog_trees_img_close).setOnClickListener(this);
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Only takes effect after onCreate has found the views. Arguments 3 and 4 show as LV3 and LV4,
     * and a null argument shows as LVnull.
     */
    public void setLevelData(String lastLevel,String level){
        // Only txtLastLevel is checked, since onCreate looks up both level views together.
        if(txtLastLevel!=null){
            txtLastLevel.setText("LV"+lastLevel);
            txtLevel.setText("LV"+level);
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.dialog_trees_img_close:
                dismiss();
                break;
        }
    }


}
