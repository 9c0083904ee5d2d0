/*
 * Shows the tree shop as a full-width bottom sheet. It reuses the message list layout, with a shop
 * icon and a visible coin-count label. The caller supplies items through setData and the player's
 * coins through setGlodNumTxt. Tapping an item's button checks its price against glodNum, stores
 * the item's id in shopId, and opens one shared SureExchangeDialog. Confirming there passes that
 * id to this dialog's OnClickListener.
 */
package com.rallarex.tomatoclock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.trees.TreesShopModel;
import com.rallarex.tomatoclock.tool.ToastManager;
import com.rallarex.tomatoclock.widget.dialog.adapter.TreesShopAdapter;

import java.util.List;

public class TreesShopDialog extends Dialog {
    private Context context;
    private Point screenPoint;

    RecyclerView mRecycler;
    TreesShopAdapter messageAdapter;
    /**
     * Kept so that items handed over before onCreate are still applied once initView builds the
     * adapter.
     */
    List<TreesShopModel> models;

    TextView topNumTxt;
    /**
     * Coin balance used for the price check. It stays 0 until setGlodNumTxt is called, so until
     * then any item priced above 0 is refused.
     */
    int glodNum = 0;
    public TreesShopDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        screenPoint = new Point();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_treesmessage);
        initWindow();
        initView();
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
            params.width = screenPoint.x;
            window.setAttributes(params);
        }
    }

    private void initView(){
        ImageView topIcon = findViewById(R.id.dialog_treesm_img_topicon);
        topNumTxt = findViewById(R.id.dialog_treesm_txt_topnum);
        topIcon.setImageResource(R.drawable.ic_dialog_topicon_shop);
        topNumTxt.setVisibility(View.VISIBLE);
        mRecycler = findViewById(R.id.dialog_treesm_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        messageAdapter = new TreesShopAdapter();
        mRecycler.setAdapter(messageAdapter);
        messageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int pos) {
                switch (view.getId()){
                    case R.id.item_treesshop_img_btn:
                        // The check is strictly greater: a price of 30 with 30 coins goes through,
                        // while 31 shows the not-enough-coins toast and stops.
                        if(messageAdapter.getData().get(pos).getPrice()>glodNum){
                            ToastManager.shortShow("金币不足");
                            return;
                        }
                        shopId = messageAdapter.getData().get(pos).getId();
                        // Created once and reused. Its listener reads the shopId field at confirm
                        // time, so it always sends the item picked most recently.
                        if(sureDialog==null){
                            sureDialog = new SureExchangeDialog(context);
                            sureDialog.setOnClickListener(new SureExchangeDialog.OnClickListener() {
                                @Override
                                public void onSureClick() {
                                    if(listener!=null){
                                        listener.onCdBtnClick(shopId);
                                    }
                                }
                            });
                        }
                        sureDialog.show();
                        break;

                }
            }
        });
        messageAdapter.setList(models);
    }

    public void setGlodNumTxt(int num){
        glodNum = num;
        // The balance is stored even before onCreate, but the label only changes when the view
        // already exists; for example, 120 shows as 金币X120.
        if(topNumTxt!=null){
            topNumTxt.setText("金币X"+num);
        }
    }
    public void setData(List<TreesShopModel> data){
        models =data;
        // After onCreate the list refreshes at once; before it, initView picks up models when the
        // adapter is built.
        if(messageAdapter!=null){
            messageAdapter.setList(models);
        }
    }


    private SureExchangeDialog sureDialog;
    String shopId;

    private OnClickListener listener;

    public interface OnClickListener{
        /**
         * 确认兑换商品
         */
        void onCdBtnClick(String shopId);
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.listener = onClickListener;
    }

}
