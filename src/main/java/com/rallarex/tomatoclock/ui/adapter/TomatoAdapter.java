/*
 * Binds a list of events to cards, each showing the event's gradient colour, title, start–end
 * time, total tomato duration and its finished tomatoes. The finished tomatoes appear as icons
 * when there are six or fewer, and as a counted label above that. A collapsed flag limits the list
 * to its first two cards, and setStatus switches it and redraws.
 */
package com.rallarex.tomatoclock.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.EventModel;
import com.rallarex.tomatoclock.model.TomatoModel;
import com.rallarex.tomatoclock.tool.BaseAdapter;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.EventTool;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.widget.GradientShadowView;

import java.util.List;

public class TomatoAdapter extends BaseAdapter<EventModel, TomatoAdapter.Holder> {
    /**
     * When false and there are two or more events, only the first two cards are shown.
     */
    private boolean mIsOpen;

    public TomatoAdapter(Context context, List<EventModel> list) {
        super(context, list);
    }

    @Override
    public Holder createHolder(ViewGroup viewGroup, int i) {
        View view = generateView(R.layout.item_dialog_tomato, viewGroup);
        return new Holder(view);
    }

    @Override
    protected void bindHolder(Holder holder, int position) {
        // Returns early on an empty list, which leaves the holder as it was.
        if (mDatas.size() <= 0)
            return;
        // Holders are recycled, so icons added for an earlier event are cleared first; otherwise
        // they would pile up across binds.
        holder.tomatoLayout.removeAllViews();
        EventModel model = mDatas.get(position);
        int finishCount = 0, totalCount = 0;
        holder.circleView.setGradientColor(new int[]{Color.parseColor(model.getColor()), Color.parseColor(model.getGradient_color())});
        holder.tvTitle.setText(model.getName());
        String startTime = model.getBegin_time();
        String endTime = model.getEnd_time();
        // An event with no stored end time gets one computed from the event itself, so the time
        // line always has two ends.
        if (TextUtils.isEmpty(endTime)) {
            endTime = EventTool.getInstance().getEventEndTime(model);
        }
        // Both times are parsed with the full date-time pattern and then re-formatted to hours and
        // minutes; for example, a start of 2024-05-01 09:30:00 shows as 09:30.
        long ms = DateTool.getInstance().formatDate(startTime, "yyyy-MM-dd HH:mm:ss");
        long me = DateTool.getInstance().formatDate(endTime, "yyyy-MM-dd HH:mm:ss");
        String startBt = DateTool.getInstance().formatDate(ms, "HH:mm");
        String endBt = DateTool.getInstance().formatDate(me, "HH:mm");
        holder.tvTime.setText(mContext.getString(R.string.minute_, startBt, endBt));
        List<TomatoModel> tomatoModelList = model.getTomatoModelList();
        for (TomatoModel tomatoModel : tomatoModelList) {
            // totalCount adds up seconds across all tomatoes, finished or not, and that sum is
            // what the minute label is built from.
            totalCount += tomatoModel.getSeconds();
            // status 1 marks a finished tomato
            if (tomatoModel.getStatus() == 1) {
                finishCount += 1;
            }
        }
        holder.tvMinute.setText(DateTool.getInstance().getMinute(totalCount));
        LogTool.e("tomatoCount", "" + finishCount);
        // Seven or more finished tomatoes switch from icons to one counted label. For example, 7
        // finished hides the icon row and shows the count text, while 6 shows six icons.
        if (finishCount > 6) {
            holder.tomatoLayout.setVisibility(View.GONE);
            holder.groupOutSeven.setVisibility(View.VISIBLE);
            holder.tvTomatoCount.setText(mContext.getString(R.string.multy_, finishCount));
        } else {
            holder.groupOutSeven.setVisibility(View.GONE);
            holder.tomatoLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < finishCount; i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setImageResource(R.drawable.ic_item_tomato);
                holder.tomatoLayout.addView(imageView);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Collapsed with 5 events gives 2 cards, and open gives 5. With 1 or 0 events, the real
        // size is returned either way.
        return !mIsOpen && mDatas.size() > 1 ? 2 : mDatas.size();
    }

    public void setStatus(boolean isOpen) {
        mIsOpen = isOpen;
        // The whole list is refreshed because the item count itself changes.
        notifyDataSetChanged();
    }

    /**
     * Caches the card's views once per inflated layout so binding avoids repeated lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        private final LinearLayout tomatoLayout;
        private final GradientShadowView circleView;
        private final ImageView ivTomato;
        private final Group groupOutSeven;
        private final TextView tvTomatoCount;
        private final TextView tvTime;
        private final TextView tvMinute;
        private final TextView tvTitle;

        public Holder(View view) {
            super(view);
            this.circleView = view.findViewById(R.id.item_gradient);
            this.tvTitle = view.findViewById(R.id.tv_item_title);
            this.tomatoLayout = view.findViewById(R.id.ll_tomato_count);
            this.tvTime = view.findViewById(R.id.tv_item_time);
            this.tvMinute = view.findViewById(R.id.tv_item_minute);
            this.groupOutSeven = view.findViewById(R.id.group_out_seven);
            this.ivTomato = view.findViewById(R.id.iv_icon_tomato);
            this.tvTomatoCount = view.findViewById(R.id.tv_item_tomato_count);
        }

    }
}
