/*
 * Fills each clock-skin row from a SkinModel: the skin's name over a per-skin background, its
 * preview image, and a check mark that shows only for the chosen skin.
 */
package com.rallarex.tomatoclock.ui.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.SkinModel;

public class ClockSkinAdapter extends BaseQuickAdapter<SkinModel, BaseViewHolder> {

    public ClockSkinAdapter() {
        super(R.layout.item_clockskin);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkinModel item) {
        helper.setText(R.id.item_clockskin_txt_name,item.getSkinName());
        // getNamebgId and getImgId must return drawable resource ids, because they are passed
        // straight to the resource setters.
        helper.setBackgroundResource(R.id.item_clockskin_txt_name,item.getNamebgId());
        helper.setImageResource(R.id.item_clockskin_img,item.getImgId());
        // setVisible toggles between VISIBLE and INVISIBLE, so an unchosen row keeps the mark's
        // space and rows keep one size.
        helper.setVisible(R.id.item_clockskin_img_choose,item.isChoose());
    }
}
