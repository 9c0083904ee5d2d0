/*
 * Shows the user's own challenge entry above a non-scrolling list of all challenges, and sends
 * taps to the create, review, detail or own-challenge screens. Each onResume asks the presenter
 * for both data sets. getMyRankingDataSuccess then fills the top card and sets joinTeamId,
 * isHaveJoin and isAudio, while getRankingListDataSuccess replaces the adapter's list. Both click
 * handlers read those three fields, so what a tap does depends on the latest reply. The create
 * branch also reads fee and money from myJoinRankingModel, so it relies on getMyRankingDataSuccess
 * having run at least once.
 */
package com.rallarex.tomatoclock.ui.ranking;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.RankingMainContract;
import com.rallarex.tomatoclock.model.ranking.MyJoinRankingModel;
import com.rallarex.tomatoclock.model.ranking.RankingModel;
import com.rallarex.tomatoclock.presenter.RankingMainPresenter;
import com.rallarex.tomatoclock.tool.JumpActivityTool;
import com.rallarex.tomatoclock.ui.ranking.adapter.AllRankingAdapter;
import com.rallarex.tomatoclock.widget.dialog.CountFinishDialog;

import java.util.List;

/**
 * The component built in inject() is given this activity, and mPresenter from the RxBaseActivity
 * base is the RankingMainPresenter that onResume calls.
 */
public class RankingMainActivity extends RxBaseActivity<RankingMainPresenter> implements RankingMainContract.IView {


    @BindView(R.id.rankingm_txt_create)
    TextView mTxtCreate;
    @BindView(R.id.rankingm_txt_unjoin)
    TextView mTxtUnjoin;
    @BindView(R.id.rankingm_img_allranking_img)
    ImageView mImgJoinRankImg;
    @BindView(R.id.rankingm_txt_allranking_name)
    TextView mTxtJoinRankName;
    @BindView(R.id.rankingm_txt_allranking_jointype)
    TextView mTxtJoinType;
    @BindView(R.id.rankingm_txt_allranking_joinnum)
    TextView mTxtJoinNum;
    @BindView(R.id.rankingm_recycler_allranking)
    RecyclerView mRecyler;


    /**
     * True only while the user's own challenge has status 0 (under review). It is set in
     * getMyRankingDataSuccess and decides both click cases.
     */
    private boolean isAudio = false;
    /**
     * True when the last reply had a my entry. It is passed on to the detail screen when a row the
     * user has not joined is tapped.
     */
    private boolean isHaveJoin = false;

    /**
     * Holds the last reply from the presenter and stays null until the first
     * getMyRankingDataSuccess.
     */
    MyJoinRankingModel myJoinRankingModel;


    AllRankingAdapter allRankingAdapter;

    /**
     * Rounds image corners with an 8-pixel radius. It is built in initParams before any Glide load
     * in this activity uses it.
     */
    RequestOptions options;
    /**
     * Created on the first refused create tap and reused on later ones.
     */
    private CountFinishDialog noticeDialog;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_rankingmain;
    }

    @Override
    protected void initParams() {
        setTitle("挑战赛");
        options = RequestOptions.bitmapTransform(new RoundedCorners(8));
        allRankingAdapter = new AllRankingAdapter();
        // The layout manager refuses vertical scrolling, so the list never scrolls by itself and
        // scroll gestures are left to its parents.
        mRecyler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyler.setAdapter(allRankingAdapter);
        allRankingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                RankingModel rankingModel = (RankingModel) adapter.getData().get(position);

                // When is_join is 1 the user is in this challenge, so the own-challenge screen
                // opens with joinTeamId from the last reply rather than this row's id. Any other
                // value opens the detail screen for the row's id.
                if (rankingModel.getIs_join() == 1) {
                    //跳转我的挑战赛
                    JumpActivityTool.startRankingActivity(RankingMainActivity.this,joinTeamId);
                } else {
                    //跳转详情
                    JumpActivityTool.startRankingDetailActivity(RankingMainActivity.this,rankingModel.getId(),isHaveJoin);

                }

            }
        });
    }




    @OnClick({R.id.rankingm_txt_create, R.id.rankingm_view_myranking})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rankingm_txt_create:
                //创建挑战赛
                if (isAudio) {//审核中
                    // While the user's challenge is under review, the create button leads to the
                    // review screen for that team instead of creating.
                    Intent intent = new Intent(this, RankingAuditActivity.class);
                    intent.putExtra("teamId", joinTeamId);
                    startActivity(intent);
                } else if (TextUtils.isEmpty(joinTeamId)) {
                    // An empty or still-null team id means the user has no challenge yet, so the
                    // create screen opens with fee and money taken from the last reply.
                    Intent intent = new Intent(this, CreateRankingActivity.class);
                    intent.putExtra("pricefee", myJoinRankingModel.getFee());
                    intent.putExtra("price", myJoinRankingModel.getMoney());
                    startActivity(intent);
                } else {
					// The user already has a challenge that is not under review, so a dialog
					// refuses another one.
					if(noticeDialog == null)
						noticeDialog = new CountFinishDialog(this);
					noticeDialog.show();
					noticeDialog.setDialogIcon(R.drawable.ic_finished_dialog_icon_undone);
					noticeDialog.setDialogTitle("无法创建");
					noticeDialog.setDialogSubTitle("已有一个挑战赛，无法创建更多");
                }
                break;
            case R.id.rankingm_view_myranking:
                // The card opens the own challenge only when an id exists and it is not under
                // review. Under review it opens the review screen, and with no challenge the tap
                // does nothing.
                if (!TextUtils.isEmpty(joinTeamId) && !isAudio) {
                    //跳转我的挑战赛
                    JumpActivityTool.startRankingActivity(this,joinTeamId);
                } else {
                    if (isAudio) {//审核中
                        Intent intent = new Intent(this, RankingAuditActivity.class);
                        intent.putExtra("teamId", joinTeamId);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    protected void inject() {
        DaggerActivityComponent.builder().activityModule(new ActivityModule(this)).appComponent(GlobalAppComponent.getAppComponent()).build().inject(this);
    }

    /**
     * Id of the user's own challenge. It starts as null, and TextUtils.isEmpty treats that the
     * same as the "" each reply resets it to.
     */
    private String joinTeamId;

    @Override
    public void getMyRankingDataSuccess(MyJoinRankingModel myJoinRankingModel) {
        this.myJoinRankingModel = myJoinRankingModel;
        // Cleared on every reply so an id from an earlier reply cannot survive one with no my
        // entry.
        joinTeamId = "";
        // The create button is shown only when can_create is 1 and is hidden for any other value.
        if (myJoinRankingModel.getCan_create() == 1) {
            mTxtCreate.setVisibility(View.VISIBLE);

        } else {
            mTxtCreate.setVisibility(View.GONE);
        }
        // With no my entry the card shows only the placeholder text and icon, and both flags are
        // reset.
        if (myJoinRankingModel.getMy() == null) {//未参加
            mTxtUnjoin.setVisibility(View.VISIBLE);
            mImgJoinRankImg.setVisibility(View.GONE);
            mTxtJoinRankName.setVisibility(View.GONE);
            mTxtJoinType.setVisibility(View.GONE);
            mTxtJoinNum.setVisibility(View.GONE);


            // Full opacity when the user has no challenge, against 0.5 below once they have one.
            mTxtCreate.setAlpha(1);
            isHaveJoin = false;
            isAudio = false;
            mTxtUnjoin.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_rankingm_unjoin, 0, 0);
            mTxtUnjoin.setText("暂无，请参与或创建挑战赛");

        } else {//参加了
            isHaveJoin = true;
            mTxtCreate.setAlpha(0.5f);
            mTxtUnjoin.setVisibility(View.GONE);
            mImgJoinRankImg.setVisibility(View.VISIBLE);
            mTxtJoinRankName.setVisibility(View.VISIBLE);
            mTxtJoinType.setVisibility(View.VISIBLE);
            mTxtJoinNum.setVisibility(View.VISIBLE);


            joinTeamId = myJoinRankingModel.getMy().getId();

            // Status 0 undoes the visibility just set above, putting the placeholder back with the
            // audit icon, so a pending challenge shows no details.
            if (myJoinRankingModel.getMy().getStatus() == 0) {//审核中
                isAudio = true;
                mTxtUnjoin.setVisibility(View.VISIBLE);
                mImgJoinRankImg.setVisibility(View.GONE);
                mTxtJoinRankName.setVisibility(View.GONE);
                mTxtJoinType.setVisibility(View.GONE);
                mTxtJoinNum.setVisibility(View.GONE);

                mTxtUnjoin.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_rankingm_audit, 0, 0);
                mTxtUnjoin.setText("已创建挑战赛，正在审核中");
            } else {//正常
                joinTeamId = myJoinRankingModel.getMy().getId();
                Glide.with(getContext()).load(myJoinRankingModel.getMy().getImg_url()).apply(options).into(mImgJoinRankImg);
                mTxtJoinRankName.setText(myJoinRankingModel.getMy().getTitle());
                mTxtJoinNum.setText("参与人数：" + myJoinRankingModel.getMy().getNum() + "人");
                // A user_type of 1 labels the user as the creator; any other value labels them as
                // a participant.
                if (myJoinRankingModel.getMy().getUser_type() == 1) {
                    mTxtJoinType.setText("创建者");
                } else {
                    mTxtJoinType.setText("参与者");
                }
            }
        }
    }

    @Override
    public void getRankingListDataSuccess(List<RankingModel> list) {
        // Replaces the whole list with the new reply rather than appending to it.
        allRankingAdapter.setList(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are sent on every resume, so returning from the create, detail or review
        // screens refreshes the card and the list.
        mPresenter.getMyRankingData();
        mPresenter.getRankingListData();


    }
}
