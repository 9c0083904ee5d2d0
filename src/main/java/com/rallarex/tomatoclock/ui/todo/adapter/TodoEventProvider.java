/*
 * Renders an event row (view type 2): its title, a "planned × minutes" line, and a StarView given
 * the planned and finished tomato counts.
 */
package com.rallarex.tomatoclock.ui.todo.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.todo.TodoEventModel;
import com.rallarex.tomatoclock.tool.DensityTool;
import com.rallarex.tomatoclock.widget.StarView;

public class TodoEventProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_todo_event;
    }

    int dp12 = -1;

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        if (dp12 == -1)
            dp12 = DensityTool.dip2px(getContext(), 12);
        TodoEventModel entity = (TodoEventModel) item;
        // Minutes use integer division, so 4 planned tomatoes of 1500 s show "4×25m", and 90 s
        // shows as 1m.
        helper.setText(R.id.item_todoe_txt_event_title, entity.getTitle())
                .setText(R.id.item_todoe_txt_event_timedate, entity.getPlan_tomato() + "×"
                        + entity.getTomato_second() / 60 + "m");

        ((StarView) helper.getView(R.id.item_todoe_star)).setNumber(entity.getPlan_tomato(), entity.getFinish_tomato());
    }
}
