/*
 * Fills each row of a finished-trees list from a TreesModel. The tree number is placed in a label
 * that reads "第N棵树" (the Nth tree), so tree_num 3 shows "第3棵树", and the begin and end dates fill
 * two more labels.
 */
package com.rallarex.tomatoclock.ui.trees.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.trees.TreesModel;

public class FinishTreesAdapter extends BaseQuickAdapter<TreesModel, BaseViewHolder> {

    public FinishTreesAdapter() {
        super(R.layout.item_finishtrees);
    }

    @Override
    protected void convert(BaseViewHolder holder, TreesModel bean) {
        holder.setText(R.id.item_finishtrees_txt_trees,"第"+bean.getTree_num()+"棵树")
                .setText(R.id.item_finishtrees_txt_starttime,bean.getBegin_date())
                .setText(R.id.item_finishtrees_txt_endtime,bean.getEnd_date());
    }
}
