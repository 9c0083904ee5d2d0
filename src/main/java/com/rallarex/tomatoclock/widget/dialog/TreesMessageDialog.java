/*
 * Shows a paged list of tree log entries in a full-width sheet anchored to the bottom of the
 * screen. The adapter has auto load-more turned on, and when it asks for more rows, onLoadMore
 * bumps page and asks the OnListener for that page. The caller then hands the rows back through
 * setList. setList replaces the list on page 1, appends on later pages, and then completes or ends
 * the load-more state.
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
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.trees.TreesLogModel;
import com.rallarex.tomatoclock.widget.dialog.adapter.TreesMessageAdapter;

import java.util.List;

public class TreesMessageDialog extends Dialog implements OnLoadMoreListener {
    private Context context;
    private Point screenPoint;

    RecyclerView mRecycler;
    TreesMessageAdapter messageAdapter;

    public TreesMessageDialog(@NonNull Context context) {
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
            // Width is set to the full display width in pixels; height keeps its default.
            display.getSize(screenPoint);
            params.width = screenPoint.x;
            window.setAttributes(params);
        }
    }

    private void initView(){
        mRecycler = findViewById(R.id.dialog_treesm_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        messageAdapter = new TreesMessageAdapter();
        mRecycler.setAdapter(messageAdapter);

        messageAdapter.getLoadMoreModule().setEnableLoadMore(true);
        messageAdapter.getLoadMoreModule().setAutoLoadMore(true);
        messageAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    /**
     * Current page, starting at 1. setpage lets the caller reset it, for example to 1 before
     * reloading from scratch.
     */
    int page = 1;
    public void setpage(int p){
        page = p;
    }
    public void setList(List<TreesLogModel> models){
        // Before onCreate the adapter does not exist yet, so rows passed earlier are dropped.
        if(messageAdapter!=null){
            if(page==1){
                messageAdapter.setList(models);
            }
            else{
                messageAdapter.addData(models);
            }
            messageAdapter.getLoadMoreModule().loadMoreComplete();
            // An empty or null page marks the end, so auto load-more stops asking for more.
            if(models==null||models.size()==0){
                messageAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }


    private OnListener listener;

    public interface OnListener {
        void getNextPageData(int nextPage);
    }

    public void setOnListener(OnListener onListener) {
        listener = onListener;
    }

    @Override
    public void onLoadMore() {
        if (listener != null) {
            // Pre-increment: with page at 1, the listener receives 2 and page already holds 2, so
            // the next setList call appends rather than replaces.
            listener.getNextPageData(++page);
        }
    }

}
