/*
 * Shows a bottom-anchored, full-width dialog with one user's avatar, name and a date line above a
 * list of that user's ranking rows. onCreate inflates the layout, sizes the window, then looks up
 * the views and installs a UserRankAdapter on the list. Callers pass the header values through
 * setUserDate and then call setData, which fills the list and draws the header. setData reads the
 * stored header fields and the views found in onCreate, so setUserDate must come before it and the
 * dialog must already be created.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.ranking.OtherRaningDataModel;
import com.rallarex.tomatoclock.widget.dialog.adapter.UserRankAdapter;

import java.util.List;

public class UserRankDialog extends Dialog {

    public UserRankDialog(@NonNull Context context) {
        super(context);
        // Kept so initView can build the list's LinearLayoutManager once onCreate runs.
        mContext = context;
    }

    private Context mContext;
    ImageView dImgHead;

    private Point screenPoint;
    RecyclerView dRecycler;
    TextView dTxtUserName;
    TextView dTxtDataDate;

    UserRankAdapter userRankAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_userrank);
        // Created before initWindow, which fills it with the display size.
        screenPoint = new Point();
        initWindow();
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            // A transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = window.getAttributes();
            defaultDisplay.getSize(screenPoint);
            // Sets the window to the full display width in pixels; the height keeps whatever value
            // the window attributes already hold.
            attributes.width = screenPoint.x;
            window.setAttributes(attributes);
        }
    }

    private void initView() {
        dImgHead = findViewById(R.id.dialog_urank_img_head);
        dTxtUserName = findViewById(R.id.dialog_urank_txt_username);
        dTxtDataDate = findViewById(R.id.dialog_urank_txt_date);
        dRecycler = findViewById(R.id.dialog_urank_recycler);
        // A vertical linear layout stacks the rows, one per ranking entry.
        dRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        userRankAdapter = new UserRankAdapter();
        dRecycler.setAdapter(userRankAdapter);

        findViewById(R.id.dialog_urank_img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    String userHeadUrl;
    String nickName;
    String dataDate;

    /**
     * Only stores the header values; nothing is drawn until setData runs.
     */
    public void setUserDate(String headUrl, String nickName, String dataDate) {
        userHeadUrl = headUrl;
        this.nickName = nickName;
        this.dataDate = dataDate;
    }

    /**
     * 设置数据
     */
    public void setData(List<OtherRaningDataModel> data) {
        if (userRankAdapter != null) {
            userRankAdapter.setList(data);
        }
        // The avatar is loaded with a circle crop; the views used here are found in onCreate, so
        // this call needs the dialog to have been created first.
        Glide.with(getContext()).load(userHeadUrl).
                apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(dImgHead);
        dTxtUserName.setText(nickName);
        dTxtDataDate.setText(dataDate);
    }
}
