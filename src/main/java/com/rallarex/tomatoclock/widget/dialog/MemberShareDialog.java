/*
 * Shows a bottom sheet for sharing a promotion, either as one of several poster bitmaps or as a
 * link. The posters fill a three-column grid, and a tap there moves the single selected index. A
 * radio group switches between poster mode and link mode, and the isposter flag records which mode
 * is active. The chat and moments buttons share the selected poster bitmap in poster mode, or a
 * link with a bundled thumbnail in link mode, through WXShareTool. The save button writes the
 * selected poster to the photo store. Views and the adapter come from onCreate, so the mode
 * switches have no effect before the first show.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.ActivityPosterModel;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.ViewToBitmapTool;
import com.rallarex.tomatoclock.tool.WXShareTool;
import com.rallarex.tomatoclock.widget.dialog.adapter.ActivityPosterAdapter;

import java.util.List;

public class MemberShareDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private Point screenPoint;
    private boolean isCancel = true;
    private List<ActivityPosterModel> listBitmaps;
    private Bitmap shareBitmap;
    /**
     * Index into listBitmaps of the chosen poster. It starts at 0, so the first poster is used for
     * sharing and saving until another one is tapped.
     */
    private int ischoose = 0;
    private ActivityPosterAdapter adapter;
    private RecyclerView sReycler;
    private TextView savelocal;
    private ImageView shareUrlImg;
    /**
     * True while the picture tab is active and false after switching to link mode; the share
     * buttons read it.
     */
    private boolean isposter = true;
    public MemberShareDialog(Context context, List<ActivityPosterModel> listBitmap) {
        super(context);
        this.mContext = context;
        screenPoint = new Point();
        this.listBitmaps = listBitmap;
        // Decoded once here and reused as the thumbnail for every link share.
        shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_lifelong_sale);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_share);
        initWindow();
        initView();
    }


    private void initView() {
        TextView cancelText = findViewById(R.id.switch_cancel_tv);
        savelocal = findViewById(R.id.poster_txt_sharedsavelocal);
        shareUrlImg = findViewById(R.id.dialog_img_shareurl);
        sReycler = findViewById(R.id.switch_recycler);

        adapter = new ActivityPosterAdapter(listBitmaps);
        // Three columns, so six posters fill two rows.
        sReycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        sReycler.getItemAnimator().setChangeDuration(0);//取消image变化动画
        sReycler.setAdapter(adapter);
        adapter.setList(listBitmaps);
        // On a tap, the old choice's flag is cleared, the new one is set, and only those two rows
        // are refreshed. For example, going from 0 to 2 turns item 0 off and item 2 on, and
        // ischoose becomes 2. Tapping the current item clears and then resets it, so it stays
        // chosen.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ((ActivityPosterModel) adapter.getData().get(ischoose)).setChoose(false);
                adapter.notifyItemChanged(ischoose);
                ((ActivityPosterModel) adapter.getData().get(position)).setChoose(true);
                adapter.notifyItemChanged(position);
                ischoose = position;
            }
        });

        cancelText.setOnClickListener(this);
        findViewById(R.id.poster_txt_sharedwx).setOnClickListener(this);
        savelocal.setOnClickListener(this);
        findViewById(R.id.poster_txt_sharedwxmoment).setOnClickListener(this);

        ((RadioGroup)findViewById(R.id.dialog_share_rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The link tab calls switchColor and the picture tab calls switchPic; any other id
                // is ignored.
                switch (checkedId) {
                    case R.id.dialog_share_link:
                        switchColor();
                        break;
                    case R.id.dialog_share_pic:
                        switchPic();
                        break;
                }
            }
        });
    }


    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);

            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            display.getSize(screenPoint);
            // The window width is set to the screen's pixel width, so the sheet spans edge to edge
            // at the bottom.
            params.width = screenPoint.x;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_cancel_tv:
                dismiss();
                break;
            case R.id.poster_txt_sharedsavelocal:
                // Saves the bitmap of the poster at ischoose. Saving is reachable only in poster
                // mode, because switchColor hides this button.
                ViewToBitmapTool.saveBitmapToPhoto(mContext, listBitmaps.get(ischoose).getBitmap());
                break;
            case R.id.poster_txt_sharedwx:
                // In link mode, a link is shared with true and the method returns. Otherwise, the
                // chosen poster bitmap is shared with the same flag.
                if(!isposter) {
                    share(true);
                    return;
                }
                WXShareTool.sharePic(mContext, true, listBitmaps.get(ischoose).getBitmap());
                break;
            case R.id.poster_txt_sharedwxmoment:
                // This works like the chat button but passes false to both share calls.
                if(!isposter) {
                    share(false);
                    return;
                }
                WXShareTool.sharePic(mContext, false, listBitmaps.get(ischoose).getBitmap());
                break;
        }
    }

    private void share(boolean session) {
        // The title and description texts are fixed. The link carries the user's share token from
        // MkvTool, and shareBitmap is sent as the thumbnail.
        WXShareTool.shareUrl(mContext, "1Focus首发限时推出超值\u201c终身会员\u201d，机会难得，不可错过！ ","1Focus首发送您一份超级福利", "http://todo.example/web/tomato/ac202107?share_token=" + MkvTool.getUserShareToken(), session, shareBitmap);
    }

    public void switchPic() {
        // The adapter is set in initView along with the views used below, so this check turns
        // calls made before onCreate into no-ops.
        if(adapter != null) {
            isposter = true;
            shareUrlImg.setVisibility(View.GONE);
            sReycler.setVisibility(View.VISIBLE);
            savelocal.setVisibility(View.VISIBLE);
        }
    }

    public void switchColor() {
        if(adapter != null) {
            isposter = false;
            shareUrlImg.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the grid's space in the layout while the link image shows, whereas
            // GONE releases the save button's space.
            sReycler.setVisibility(View.INVISIBLE);
            savelocal.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
