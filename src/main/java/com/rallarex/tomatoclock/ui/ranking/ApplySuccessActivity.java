/*
 * Shows a ranking's name and an image that Glide loads from the "groupInviteImgUrl" intent extra,
 * and lets the user save the card holding them as a picture. initParams reads both extras and
 * fills the bound views. The click handler turns the card layout into a bitmap with
 * ViewToBitmapTool and passes it straight to that tool's save method.
 */
package com.rallarex.tomatoclock.ui.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.ViewToBitmapTool;

public class ApplySuccessActivity extends BaseActivity {

    @BindView(R.id.applys_img_ewm)
    ImageView mImgEwm;
    @BindView(R.id.applys_txt_rankingname)
    TextView mTxtRankingName;
    @BindView(R.id.applys_group_card)
    LinearLayout mLinearCard;
    private String ermUrl;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_applysuccess;
    }

    @Override
    protected void initParams() {
        ermUrl = getIntent().getStringExtra("groupInviteImgUrl");
        String rankingName = getIntent().getStringExtra("rankingName");
        Glide.with(this).load(ermUrl).into(mImgEwm);
        mTxtRankingName.setText(rankingName);
    }

    @OnClick({R.id.applys_txt_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.applys_txt_apply:
                // The bitmap is taken from the card as it looks at the moment of the tap, so it
                // includes whatever the image view shows by then.
                ViewToBitmapTool.saveBitmapToPhoto(this, ViewToBitmapTool.shotBitmap(mLinearCard, 0, 0, 0));
                break;
            default:
                break;
        }
    }
}
