/*
 * Shows a bottom sheet that shares either a chosen poster bitmap or a web link through
 * WXShareTool, or saves the chosen poster to the photo album. The constructor only stores the
 * data. onCreate sizes the window and then initView binds the views, so switchPic and switchColor
 * do nothing until the dialog has been created. The radio group sets the isposter flag that
 * onClick reads to choose between poster and link sharing. The grid's click handler keeps ischoose
 * pointing at the poster that share and save use.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.ActivityPosterModel;
import com.rallarex.tomatoclock.tool.ViewToBitmapTool;
import com.rallarex.tomatoclock.tool.WXShareTool;
import com.rallarex.tomatoclock.widget.dialog.adapter.ActivityPosterAdapter;

import java.util.List;

public class ActivityShareDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Point screenPoint;
    private boolean isCancel = true;
    /**
     * Index into listBitmaps of the selected poster. It starts at 0, so the list needs at least
     * one entry before any share or save button is pressed.
     */
    private int ischoose = 0;
    private  String title ;
    private  String  desc ;
    private Bitmap shareBitmap;
    private String shareurl;
    private String linkimgurl;
    /**
     * True while the poster tab is active. The two WeChat buttons read it to decide whether to
     * send the chosen bitmap or the link.
     */
    private boolean isposter = true;
    private ImageView shareUrlImg;
    private List<ActivityPosterModel> listBitmaps;
    private ActivityPosterAdapter adapter;
    private RecyclerView sReycler;
    private TextView savelocal ;
    public ActivityShareDialog(Context context, List<ActivityPosterModel> listBitmaps, String title, String desc, Bitmap shareBitmap, String shareurl, String linkimgurl) {
        super(context);
        this.mContext = context;
        screenPoint = new Point();
        this.listBitmaps = listBitmaps;
        this.title =title;
        this.desc = desc;
        this.shareBitmap=shareBitmap;
        this.shareurl=shareurl;
        this.linkimgurl = linkimgurl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_share);
        initWindow();
        initView();
    }

    private void initView() {
        TextView cancel = findViewById(R.id.switch_cancel_tv);
        savelocal = findViewById(R.id.poster_txt_sharedsavelocal);
        shareUrlImg = findViewById(R.id.dialog_img_shareurl);
        sReycler = findViewById(R.id.switch_recycler);
        // The link preview is loaded up front so it is ready when the link tab is picked.
        Glide.with(getContext())
                .load(linkimgurl)
                .into(shareUrlImg);
        adapter=new ActivityPosterAdapter(listBitmaps);
        sReycler.setLayoutManager(new GridLayoutManager(mContext,3));
        // A zero change duration stops the cross-fade that notifyItemChanged would otherwise play
        // each time the selection moves.
        sReycler.getItemAnimator().setChangeDuration(0);
        sReycler.setAdapter(adapter);
        adapter.setList(listBitmaps);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ((ActivityPosterModel) adapter.getData().get(ischoose)).setChoose(false);
                // The old item is unmarked before the new one is marked. Tapping the already
                // chosen item clears it and then sets it again, so it stays chosen.
                adapter.notifyItemChanged(ischoose);
                ((ActivityPosterModel) adapter.getData().get(position)).setChoose(true);
                adapter.notifyItemChanged(position);
                // Stored after both notifications so that the next tap unmarks this item.
                ischoose=position;
            }
        });
        cancel.setOnClickListener(this);
        findViewById(R.id.poster_txt_sharedwx).setOnClickListener(this);
        savelocal.setOnClickListener(this);
        findViewById(R.id.poster_txt_sharedwxmoment).setOnClickListener(this);
        RadioGroup share = findViewById(R.id.dialog_share_rg);
        share.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dialog_share_pic:
                        switchPic();
                        break;
                    case R.id.dialog_share_link:
                        switchColor();
                        break;
                }

            }
        });
    }

    /**
     * Pins the sheet to the bottom with a transparent background and stretches it to the full
     * display width, which is read into screenPoint.
     */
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_cancel_tv:
                dismiss();
                break;
            case R.id.poster_txt_sharedwx:
                if (isposter) {
                    WXShareTool.sharePic(mContext,true,listBitmaps.get(ischoose).getBitmap());
                }else{
                    share(true);
                }
                break;
            case R.id.poster_txt_sharedwxmoment:
                if (isposter) {
                    WXShareTool.sharePic(mContext,false,listBitmaps.get(ischoose).getBitmap());
                }else{
                    share(false);
                }
                break;
            case R.id.poster_txt_sharedsavelocal:
                // This button is hidden by switchColor, so it is reachable only in poster mode and
                // always saves the chosen poster.
                ViewToBitmapTool.saveBitmapToPhoto(mContext,listBitmaps.get(ischoose).getBitmap());
                break;
        }
    }

    private void share(boolean friend) {
        // The boolean picks a chat (true) or moments (false), matching the wx and wxmoment
        // buttons; shareBitmap is sent along with the link.
        WXShareTool.shareUrl(mContext, title,desc, shareurl, friend, shareBitmap);

    }


    public void switchPic(){
        // The adapter is set only in initView, so this guard also covers the view fields, which
        // are still null before onCreate.
        if (adapter != null) {
            isposter=true;
            shareUrlImg.setVisibility(View.GONE);
            sReycler.setVisibility(View.VISIBLE);
            savelocal.setVisibility(View.VISIBLE);
        }
    }
    public void switchColor(){
        if (adapter != null) {
            isposter=false;
            shareUrlImg.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the grid's space, so the sheet does not shrink when
            // the link tab is shown.
            sReycler.setVisibility(View.INVISIBLE);
            savelocal.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
