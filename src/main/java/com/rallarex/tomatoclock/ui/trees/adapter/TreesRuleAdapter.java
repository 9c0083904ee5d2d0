/*
 * Draws the three pages of the tree rules: data sources, tree health, and exchange. The text and
 * the visibility of the lower title and description come only from the holder's layout position;
 * the String item is never read.
 */
package com.rallarex.tomatoclock.ui.trees.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.tool.DensityTool;

public class TreesRuleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TreesRuleAdapter() {
        super(R.layout.item_trees_rule);
    }

    @Override
    protected void convert(BaseViewHolder holder, String bean) {
        String title = "";
        SpannableStringBuilder desc = null;

        // Page 0 is the only one where the lower title and description are shown; setGone with
        // false makes them visible.
        if(holder.getLayoutPosition() == 0){
            desc = new SpannableStringBuilder("2小时专注时长可增加浇水1次\n1小时不碰手机可增加日照1次\n8小时睡眠时长可增加施肥1次\n");
            desc.append("（达到条件由系统自动增加）");
            //更改span
            desc.setSpan(new AbsoluteSizeSpan(DensityTool.sp2px(getContext(),10),false),
                    44,desc.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            holder.setGone(R.id.item_treesrule_txt_title_down,false)
                    .setGone(R.id.item_treesrule_txt_desc_down,false);
            title = "数据来源";
        }else if(holder.getLayoutPosition() == 1){
            desc = new SpannableStringBuilder("树共有7点生命值，" +
                    "\n当首次种下或树成长时，" +
                    "\n生命值是满格状态。" +
                    "\n当前一天没有照料树时，" +
                    "\n第二天生命值-1" +
                    "\n（00:00更新数据）" +
                    "\n每进行一次浇水、日照或施肥" +
                    "\n生命值+2" +
                    "\n注意：当生命值为0时，" +
                    "\n树会枯萎，需重新开始。");
            // Pages 1 and 2 hide the lower views explicitly, because a recycled holder may still
            // show them from page 0.
            holder.setGone(R.id.item_treesrule_txt_title_down,true)
                    .setGone(R.id.item_treesrule_txt_desc_down,true);
            title = "树生命值";
        }else if(holder.getLayoutPosition() == 2){
            desc = new SpannableStringBuilder("树种成得到的金币，" +
                    "\n可在“商城”兑换商品，" +
                    "\n兑换状态请前往“动态”查看。" +
                    "\n兑换后立即生效，" +
                    "\n请前往相应的APP查看。");
            holder.setGone(R.id.item_treesrule_txt_title_down,true)
                    .setGone(R.id.item_treesrule_txt_desc_down,true);
            title = "关于兑换";
        }
        // At a position past 2 the title stays empty and desc stays null, so both labels show no
        // text.
        holder.setText(R.id.item_treesrule_txt_title,title);
        TextView tv = holder.getView(R.id.item_treesrule_txt_desc);
        tv.setText(desc);
    }
}
