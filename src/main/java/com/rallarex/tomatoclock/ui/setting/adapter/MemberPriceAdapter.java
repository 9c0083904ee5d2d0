/*
 * Binds each membership price option from a BuyVipPriceModel: the header becomes the title, money
 * becomes the price and the footer becomes the slogan. A selected or unselected background image
 * follows isChoosed.
 */
package com.rallarex.tomatoclock.ui.setting.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.BuyVipPriceModel;
import com.rallarex.tomatoclock.tool.DensityTool;

public class MemberPriceAdapter extends BaseQuickAdapter<BuyVipPriceModel, BaseViewHolder> {


    public MemberPriceAdapter() {
        super(R.layout.item_memberprice);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyVipPriceModel item) {
        int width = DensityTool.getWidthInPx(getContext());
        float margin = DensityTool.dip2px(getContext(), 64);
        ImageView ivbg = helper.getView(R.id.item_member_img_bg);
        TextView txt_title=helper.getView(R.id.item_member_txt_type_name);
        helper.setText(R.id.item_member_txt_type_price, item.getMoney());
        helper.setText(R.id.item_member_txt_type_slogan, item.getContent_footer());
        txt_title.setText(item.getContent_header());
        // The background is set in both branches, so a recycled row always shows the current
        // item's selection state and never the previous item's.
        if (item.isChoosed()) {
            ivbg.setImageResource(R.drawable.ic_member_item_bg_select);
        } else {
            ivbg.setImageResource(R.drawable.ic_member_item_bg_unselect);
        }

    }
}
