/*
 * Lists the user's redeem codes grouped by type and sends taps to a code-list screen. initParams
 * builds the list with its empty placeholder and then asks the presenter for data. The presenter
 * answers through getMyCDkeyTypeDataSuccess, which fills the adapter. Tapping a row opens
 * CDkeyListActivity for that row's type. Tapping the redeemed label opens the same screen in
 * redeemed mode; the two cases are told apart by the isCdkeyed extra.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import com.rallarex.tomatoclock.ui.setting.adapter.MyCDkeyAdapter;

import java.util.List;

/**
 * <p>描述：获取我的所有兑换码</p>
 *
 */
public class MyCDkeyActivity extends RxBaseActivity<CDkeyPresenter> implements CDkeyContact.IView {

    @BindView(R.id.mycdkey_txt_cdkeyed)
    TextView mTxtCdkeyed;
    @BindView(R.id.mycdkey_recycler)
    RecyclerView mRecycler;
    MyCDkeyAdapter cDkeyAdapter;
    View emptyView;
    /**
     * The last non-empty list received from the presenter. It stays null until data arrives and is
     * kept when a later answer is empty.
     */
    List<MyCDkeyModel> cDkeyModelList;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_mycdkey;
    }

    @Override
    protected void initParams() {
        setTitle("我的兑换码");
        // The adapter is set up before the request so that the success callback always has an
        // adapter to write into.
        initRecycelr();
        mTxtCdkeyed.setVisibility(View.VISIBLE);
        mPresenter.getMyCDkeyTypeData();
    }

    private void initRecycelr(){
        // Inflated with no parent and kept in a field, so the same placeholder can be attached
        // again whenever an answer comes back empty.
        emptyView=getLayoutInflater().inflate(R.layout.emptylayout_center,null);
        ImageView emptyImg=emptyView.findViewById(R.id.empty_img);
        TextView emptyTxt=emptyView.findViewById(R.id.empty_txt);
        emptyImg.setImageResource(R.drawable.ic_empty_mycdkey);
        emptyTxt.setText("暂无兑换码");
        cDkeyAdapter = new MyCDkeyAdapter(1);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(cDkeyAdapter);
        // 12 dp is converted to pixels for the current screen density, and the result is used as
        // the gap between rows.
        mRecycler.addItemDecoration(new SpacesItemLinearLayoutManagerDecoration(DensityTool.dip2px(this,12)));
        cDkeyAdapter.setEmptyView(emptyView);

        cDkeyAdapter.addChildClickViewIds(R.id.item_mycdkey_txt_copycode);
        cDkeyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The position indexes the adapter's current data, so it matches the list that was
                // last passed to setList.
                MyCDkeyModel myCDkeyModel=cDkeyAdapter.getData().get(i);
                Intent intent=new Intent(MyCDkeyActivity.this,CDkeyListActivity.class);
                intent.putExtra("isCdkeyed",false);
                intent.putExtra("pageTitle",myCDkeyModel.getType_name());
                // The type is sent as a String, so the receiving screen has to read it with a
                // String getter.
                intent.putExtra("cdkeyType",""+myCDkeyModel.getType());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.mycdkey_txt_cdkeyed})
    public void onClick(View view){
        int id=view.getId();
        if (id==R.id.mycdkey_txt_cdkeyed){
            Intent intent=new Intent(this,CDkeyListActivity.class);
            intent.putExtra("isCdkeyed",true);
            intent.putExtra("pageTitle","已兑换");
            startActivity(intent);
        }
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
    public void getMyCDkeyTypeDataSuccess(List<MyCDkeyModel> cDkeyModelList) {
        // A null or empty answer leaves any earlier rows in place and only attaches the
        // placeholder again; the adapter shows the placeholder only while it holds no rows.
        if (cDkeyModelList!=null&&cDkeyModelList.size()>0){
            this.cDkeyModelList=cDkeyModelList;
            cDkeyAdapter.setList(this.cDkeyModelList);
        }else{
            cDkeyAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void usedCDkeySuccess() {

    }
}
