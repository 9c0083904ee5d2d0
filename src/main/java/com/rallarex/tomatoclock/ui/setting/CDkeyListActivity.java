/*
 * Lists redeem codes. initParams reads the "isCdkeyed", "pageTitle" and "cdkeyType" extras, sets
 * the title, builds the RecyclerView and then requests data. When isCdkeyed is true it sends "1"
 * and an empty type; otherwise it sends "0" and cdkeyType. The presenter answers through
 * getCDkeyListDataByTypeSuccess, which fills the adapter and cDkeyModelList together. The copy
 * button on each row reads the code from that list by position and puts it on the clipboard.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.CDkeyContact;
import com.rallarex.tomatoclock.model.MyCDkeyModel;
import com.rallarex.tomatoclock.presenter.CDkeyPresenter;
import com.rallarex.tomatoclock.tool.DensityTool;
import com.rallarex.tomatoclock.tool.SpacesItemLinearLayoutManagerDecoration;
import com.rallarex.tomatoclock.tool.ToastManager;
import com.rallarex.tomatoclock.ui.setting.adapter.MyCDkeyAdapter;

import java.util.List;

/**
 * 兑换码列表页
 */
public class CDkeyListActivity extends RxBaseActivity<CDkeyPresenter> implements CDkeyContact.IView {
    @BindView(R.id.mycdkey_recycler)
    RecyclerView mRecycler;


    MyCDkeyAdapter cDkeyAdapter;
    /**
     * Holds the last non-empty list from the presenter. The copy handler indexes into it by
     * adapter position, so it must match what the adapter shows.
     */
    List<MyCDkeyModel> cDkeyModelList;

    /**
     * Read from the "isCdkeyed" extra, default false. It selects which request initParams sends.
     */
    boolean isCdkeyed;

    /**
     * Built once in initRecycelr with an image and text, then reused whenever the list is empty.
     */
    View emptyView;
    /**
     * From the "cdkeyType" extra, and null if that extra is absent. It is sent only when isCdkeyed
     * is false.
     */
    String cdkeyType;

    @Override
    protected void initParams() {
        isCdkeyed = getIntent().getBooleanExtra("isCdkeyed", false);
        String strTitle = getIntent().getStringExtra("pageTitle");
        cdkeyType = getIntent().getStringExtra("cdkeyType");
        setTitle(strTitle);

        // The adapter and empty view are set up before the request, so the reply has an adapter to
        // fill.
        initRecycelr();
        if (isCdkeyed)
        {
            mPresenter.getCDkeyListDataByType("1", "");
        }
        else
        {
            mPresenter.getCDkeyListDataByType("0", cdkeyType);
        }
    }

    private void initRecycelr(){
        emptyView = getLayoutInflater().inflate(R.layout.emptylayout_center,null);
        ImageView emptyImage = emptyView.findViewById(R.id.empty_img);
        TextView emptyText = emptyView.findViewById(R.id.empty_txt);
        emptyImage.setImageResource(R.drawable.ic_empty_mycdkey);
        emptyText.setText("暂无兑换码");
        cDkeyAdapter = new MyCDkeyAdapter(0);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(cDkeyAdapter);
        // Puts 12 dp of spacing between rows, converted to pixels for the device density by
        // DensityTool.
        mRecycler.addItemDecoration(new SpacesItemLinearLayoutManagerDecoration(DensityTool.dip2px(this,12)));

        cDkeyAdapter.setEmptyView(emptyView);

        // BaseQuickAdapter only calls the child-click listener for view ids registered here, so
        // the copy button's id must be listed.
        cDkeyAdapter.addChildClickViewIds(R.id.item_mycdkey_txt_copycode);

        cDkeyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId())
                {
                    case R.id.item_mycdkey_txt_copycode:
                        // position is the adapter position, so with a three-item reply, position 2
                        // reads the third model's code.
                        String cdkeyCode = cDkeyModelList.get(position).getCode();
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The first argument is only the clip's label. The copied text is the
                        // code.
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", cdkeyCode));
                        ToastManager.shortShow("已复制到剪切板");
                        break;
                }
            }
        });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_mycdkey;
    }

    @Override
    protected void inject() {
        DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(GlobalAppComponent.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void usedCDkeySuccess() {

    }

    @Override
    public void getCDkeyListDataByTypeSuccess(List<MyCDkeyModel> modelList) {
        // A null or empty reply leaves cDkeyModelList and the adapter's data as they were and sets
        // the empty view again. A non-empty reply replaces both.
        if (modelList != null && modelList.size() > 0)
        {
            cDkeyModelList = modelList;
            cDkeyAdapter.setList(modelList);
        }
        else
        {
            cDkeyAdapter.setEmptyView(emptyView);
        }
    }
}
