/*
 * Shows one row per StatisticModel, each with a gradient ring filled to its share of the total and
 * an integer percent label. The total is the sum of every item's getNumber, cached in mTotalTime
 * and recomputed by the constructor and by refreshDatas after the list changes; bindHolder reads
 * it for both the ring maximum and the percent. The last row's percent is 100 minus the truncated
 * percents of all earlier rows, so the labels add up to 100.
 */
package com.rallarex.tomatoclock.ui.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.StatisticModel;
import com.rallarex.tomatoclock.tool.BaseAdapter;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.widget.CircularProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 专注分布适配器
 */
public class FocusDistributionAdapter extends BaseAdapter<StatisticModel, FocusDistributionAdapter.Holder> {

    /**
     * Sum of getNumber over the current list, used as the ring maximum and as the percent divisor,
     * so it must be recomputed whenever mDatas changes.
     */
    private long mTotalTime;//总的时间

    public FocusDistributionAdapter(Context context, List<StatisticModel> datas) {
        super(context, datas);
        setTotalTime();
    }

    @Override
    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(generateView(R.layout.item_focus_distribution, parent));
    }

    @Override
    protected void bindHolder(Holder holder, int position) {
        StatisticModel model = mDatas.get(position);
        long number = model.getNumber();
        String color = model.getColor();
        String gradient_color = model.getGradient_color();
        holder.progressView.setGradient(Color.parseColor(color), Color.parseColor(gradient_color));
        // The ring gets the raw numbers against the total, so its fill equals number / total
        // without any rounding.
        holder.progressView.setMax((int) mTotalTime);
        holder.progressView.setProgress((int) number);
        // Used only for rows other than the last; the last row derives its value below.
        float percent = (float) number / (float) mTotalTime * 100;

        if (position == mDatas.size() - 1) {
            //最后一项用整个 100 减去 前面的 百分比之和（避免由于浮点数的精度丢失而导致的百分比总和小于 100 问题）
            // Summed over all the items before the last one, so the bind order does not matter.
            int noLastItemPercent = 0;//非最后一项的百分比
            // Recomputes each earlier row's truncated percent instead of reading displayed labels.
            // For numbers 1, 1, 1 (total 3), each earlier row gives 33, so the last shows 100 - 66
            // = 34.
            for (int i = 0; i < position; i++) {
                noLastItemPercent += (int) ((float) mDatas.get(i).getNumber() / (float) mTotalTime * 100);
            }
            int percentValue = 100 - noLastItemPercent;
            holder.tvPercent.setText(mContext.getString(R.string.percent_, percentValue));
        } else {
            // The cast truncates toward zero, so 33.9 shows as 33.
            int percentValue = (int) percent;
            holder.tvPercent.setText(mContext.getString(R.string.percent_, percentValue));
        }
        holder.tvName.setText(model.getLabelName());
    }

    /**
     * 刷新数据并重新计算总值
     *
     * @param datas 数据源
     */
    public void refreshDatas(List<StatisticModel> datas) {
        // The list is replaced before the total is recomputed and before notifyDataSetChanged
        // triggers binding, so rebinding sees the new total.
        setDatas(datas);
        setTotalTime();
        notifyDataSetChanged();
    }

    private void setTotalTime() {
        mTotalTime = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            long number = mDatas.get(i).getNumber();
            mTotalTime = mTotalTime + number;
        }
        LogTool.e("mTotalTime", mTotalTime + "");
    }

    @Override
    public void setDatas(List<StatisticModel> datas) {
        // A different list clears mDatas and copies its items; null or empty leaves the adapter
        // empty. The same instance is copied to a temporary list first, because clearing mDatas
        // would also empty datas; an empty same instance leaves everything unchanged.
        if (datas != mDatas) {
            mDatas.clear();
            if (datas != null && datas.size() > 0) {
                mDatas.addAll(datas);
            }
        } else {
            if (datas != null && datas.size() > 0) {
                List<StatisticModel> temp = new ArrayList(datas);
                mDatas.clear();
                mDatas.addAll(temp);
            }
        }
    }

    /**
     * Looks up the ring, percent label and name label once per inflated row, so rebinding does not
     * search the view tree again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        private final CircularProgressView progressView;
        private final TextView tvPercent;
        private final TextView tvName;

        public Holder(View itemView) {
            super(itemView);
            progressView = itemView.findViewById(R.id.item_distribution_progress);
            tvPercent = itemView.findViewById(R.id.tv_center_percent);
            tvName = itemView.findViewById(R.id.tv_distribution_content);
        }
    }
}
