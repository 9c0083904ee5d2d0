/*
 * Drives a three-page statistics dialog in which position equals view type. Page 0 shows summary
 * counts and progress toward the focus target, page 1 a MultiProgressView of events and pauses,
 * and page 2 a nested TomatoAdapter list. The host pushes values in through the setters, and they
 * are read only when a page is bound. Only setTwoDatas refreshes the pages itself, so after the
 * other setters the adapter must be notified before the new values appear.
 */
package com.rallarex.tomatoclock.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.TomatosChildTb;
import com.rallarex.tomatoclock.db.tool.DBSelectTool;
import com.rallarex.tomatoclock.model.DialogModel;
import com.rallarex.tomatoclock.model.EventModel;
import com.rallarex.tomatoclock.tool.BaseAdapter;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.DensityTool;
import com.rallarex.tomatoclock.widget.MultiProgressView;

import java.util.List;

public class StatisticsDialogAdapter extends BaseAdapter<DialogModel, RecyclerView.ViewHolder> {

    private List<EventModel> mEventModels;

    private List<TomatosChildTb> mPauseModels;
    private List<EventModel> mTwoDatas;

    private DBSelectTool selectTool;
    /**
     * Holds "target-finished" seconds, split on "-" when page 0 binds, so it must be set before
     * that page is shown.
     */
    private String mTargetInfo;
    private String mTaskNum = "0";
    private String mTomatoNum = "0";
    private String mFocusNum = "0";
    private String mPauseNum = "0";
    private String mBadTomatoNum = "0";

    /**
     * Fallback target in seconds, used when the target part of mTargetInfo is 0.
     */
    private int mFocusTargetS = 0;

    public StatisticsDialogAdapter(Context context, List<EventModel> mTwoDatas) {
        // No backing list is passed; getItemCount fixes the page count instead.
        super(context, null);
        this.mTwoDatas = mTwoDatas;
        selectTool = new DBSelectTool(context);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ZeroHolder(generateView(R.layout.item_dialog_statistics_zero, parent));
        }else if (viewType == 1) {
            return new OneHolder(generateView(R.layout.item_dialog_statistics_one, parent));
        }else if (viewType == 2) {
            return new TwoHolder(generateView(R.layout.item_dialog_statistics_two, parent));
        } else {
            return null;
        }
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ZeroHolder){
            ZeroHolder mZeroHolder = (ZeroHolder) holder;
            mZeroHolder.tvTaskCount.setText(mTaskNum);
            // mFocusNum must be a numeric string, because it is parsed as an int before it is
            // formatted as hours.
            mZeroHolder.tvFocusCount.setText(DateTool.getInstance().getHour(Integer.parseInt(mFocusNum)));
            mZeroHolder.tvTomatoCount.setText(mTomatoNum);
            mZeroHolder.tvPauseCount.setText(mPauseNum);
            mZeroHolder.tvBadTomatoCount.setText(mBadTomatoNum);

            String[] s = mTargetInfo.split("-");
            int targetS = Integer.parseInt(s[0]);
            int finishS = Integer.parseInt(s[1]);
            // Example: "0-5400" with a fallback of 7200 gives a target of 7200 and a percent of
            // (5400/7200)*100 = 75; the product is cast to int, so 74.9 shows as 74.
            int target = targetS == 0? mFocusTargetS: targetS;
            String hour = DateTool.getInstance().getHour(target);
            // a zero target is divided as 1
            String percent = String.valueOf((int) ((finishS/ (float) (target != 0? target: 1)) * 100));
            mZeroHolder.tvFocusTargetHour.setText(hour);
            mZeroHolder.tvFocusTargetPercent.setText(percent);
        }else if (holder instanceof OneHolder){
            ((OneHolder)holder).progressView.setDatas(mEventModels,mPauseModels);
        }else if (holder instanceof TwoHolder){
            TwoHolder mTwoHolder = (TwoHolder) holder;
            // The nested adapter is created once per holder, and later binds only swap in the new
            // data.
            if (mTwoHolder.recyclerView.getAdapter() == null){
                TomatoAdapter mAdapter = new TomatoAdapter(mContext,mTwoDatas);
                mAdapter.setStatus(true);
                mTwoHolder.recyclerView.setAdapter(mAdapter);
            }else {
                ((TomatoAdapter)(mTwoHolder.recyclerView.getAdapter())).setDatas(mTwoDatas);
            }
        }
    }

    public void setFocusTargetS(int focusTargetS){
        mFocusTargetS = focusTargetS;
    }

    public void setTwoDatas(List<EventModel> datas){
        this.mTwoDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Summary values are kept as strings and shown as they are, except focus, which passes through
     * DateTool.getHour.
     */
    public void setOnePageData(String taskNum,String tomatoNum,String focusNum,String pauseNum,String badTomatoNum){
        mTaskNum = taskNum;
        mTomatoNum = tomatoNum;
        mFocusNum = focusNum;
        mPauseNum = pauseNum;
        mBadTomatoNum = badTomatoNum;
    }

    public void setTwoPageData(List<EventModel> eventModels,List<TomatosChildTb> pauseTbS){
        this.mEventModels = eventModels;
        this.mPauseModels = pauseTbS;
    }

    public void setTargetInfo(String targetNum) {
            mTargetInfo = targetNum;
    }

    @Override
    public int getItemCount() {
        // Always three pages, whatever data has been set.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // View type equals position, so positions 0, 1 and 2 map to the three holder kinds in
        // createHolder.
        return position;
    }

    static class TwoHolder extends RecyclerView.ViewHolder{
        private final RecyclerView recyclerView;

        private final int dp12;

        public TwoHolder(View view) {
            super(view);
            dp12 = DensityTool.dip2px(view.getContext(),12);
            recyclerView = view.findViewById(R.id.dialog_item_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(),LinearLayoutManager.VERTICAL,false));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Puts a 12dp gap above every nested row except the first.
                    if (parent.getChildLayoutPosition(view) != 0){
                        outRect.set(0,dp12,0,0);
                    }
                }
            });
        }
    }

    static class OneHolder extends RecyclerView.ViewHolder {

        private final MultiProgressView progressView;

        public OneHolder(View itemView) {
            super(itemView);
            progressView = itemView.findViewById(R.id.dialog_progress);
        }
    }

    static class ZeroHolder extends RecyclerView.ViewHolder {
        private final TextView tvTaskCount;
        private final TextView tvFocusCount;
        private final TextView tvTomatoCount;
        private final TextView tvPauseCount;
        private final TextView tvBadTomatoCount;
        private final TextView tvFocusTargetHour;
        private final TextView tvFocusTargetPercent;

        public ZeroHolder(View itemView) {
            super(itemView);
            tvTaskCount = itemView.findViewById(R.id.tv_item_task_num);
            tvFocusCount = itemView.findViewById(R.id.tv_item_focus_hour);
            tvTomatoCount = itemView.findViewById(R.id.tv_item_tomato_num);
            tvPauseCount = itemView.findViewById(R.id.tv_item_pause_count_num);
            tvBadTomatoCount = itemView.findViewById(R.id.tv_item_bad_tomato_num);
            tvFocusTargetHour = itemView.findViewById(R.id.tv_item_focus_target_num);
            tvFocusTargetPercent = itemView.findViewById(R.id.tv_item_target_progress_num);
        }
    }

}
