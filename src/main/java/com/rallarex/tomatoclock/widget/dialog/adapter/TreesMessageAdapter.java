/*
 * Binds tree log entries to rows with content text and creation time, and adds a level-change
 * label only for entries whose op type is "grow_up". LoadMoreModule enables the list library's
 * load-more footer for this adapter.
 */
package com.rallarex.tomatoclock.widget.dialog.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.trees.TreesLogModel;

public class TreesMessageAdapter extends BaseQuickAdapter<TreesLogModel , BaseViewHolder> implements LoadMoreModule {
    public TreesMessageAdapter() {
        super(R.layout.item_trees_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, TreesLogModel item) {
        helper.setText(R.id.item_treesmessage_txt_title, item.getContent())
                .setText(R.id.item_treesmessage_txt_time, item.getCreate_time());
        // The level label is shown or hidden on every bind so recycled rows don't keep a stale
        // one; e.g. old level 2 and new level 3 give "LV2>LV3".
        if (TextUtils.equals(item.getOp_type(), "grow_up")) {
            helper.setGone(R.id.item_treesmessage_txt_level, false);
            helper.setText(R.id.item_treesmessage_txt_level, "LV" + item.getOld_level() + ">LV" + item.getNew_level());
        } else {
            helper.setGone(R.id.item_treesmessage_txt_level, true);
        }
    }
}
