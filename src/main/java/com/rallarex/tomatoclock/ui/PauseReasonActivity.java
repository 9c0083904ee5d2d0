/*
 * Shows a paged list of pause reasons, with an empty-state view and automatic load-more.
 * initParams requests page 1. Each success callback appends the rows and ends paging when a page
 * comes back empty. onLoadMore advances the page counter before requesting the next page.
 */
package com.rallarex.tomatoclock.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.PauseReasonContact;
import com.rallarex.tomatoclock.db.entity.TomatosChildTb;
import com.rallarex.tomatoclock.presenter.PauseReasonPresenter;
import com.rallarex.tomatoclock.ui.adapter.PauseReasonAdapter;

import java.util.List;

public class PauseReasonActivity extends RxBaseActivity<PauseReasonPresenter>
        implements PauseReasonContact.IView, OnLoadMoreListener {

    @BindView(R.id.pauser_recycler)
    RecyclerView mRecycler;

    /**
     * One-based page number; it only grows, and it is never reset or rolled back after a failed
     * request.
     */
    private int page = 1;
    PauseReasonAdapter reasonAdapter;

    @Override
    protected void initParams() {
        setTitle("暂停原因");

        // Inflated with no parent and handed to the adapter as the empty view, with its own image
        // and message set here.
        View customView = getLayoutInflater().inflate(R.layout.emptylayout_center, null);
        ImageView emptyImg = customView.findViewById(R.id.empty_img);
        TextView emptyTxt = customView.findViewById(R.id.empty_txt);
        emptyImg.setImageResource(R.drawable.ic_empty_reason);
        emptyTxt.setText("暂无暂停原因");

        reasonAdapter = new PauseReasonAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(reasonAdapter);
        reasonAdapter.setEmptyView(customView);

        //load more
        reasonAdapter.getLoadMoreModule().setEnableLoadMore(true);
        reasonAdapter.getLoadMoreModule().setAutoLoadMore(true);
        reasonAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        mPresenter.getPauseReasonData(page);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_pausereason;
    }

    @Override
    protected void inject() {
        DaggerActivityComponent
                .builder()
                .activityModule(new ActivityModule(this))
                .appComponent(GlobalAppComponent.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void getPauseReasonDataSuccess(List<TomatosChildTb> list) {
        // Rows are appended, never replaced, so pages accumulate. A null or empty page also calls
        // loadMoreEnd, which stops further onLoadMore calls.
        reasonAdapter.addData(list);
        reasonAdapter.getLoadMoreModule().loadMoreComplete();
        if (list == null || list.size() == 0) {
            reasonAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onLoadMore() {
        // Incrementing before the request means each call fetches the next page: 1 from
        // initParams, then 2, 3 and so on.
        page++;
        mPresenter.getPauseReasonData(page);
    }
}
