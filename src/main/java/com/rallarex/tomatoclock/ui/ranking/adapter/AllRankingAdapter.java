/*
 * Binds each RankingModel to one item_allranking row. Glide loads its image with rounded corners,
 * and the row shows the title, the money per person with a suffix, and the participant count.
 */
package com.rallarex.tomatoclock.ui.ranking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.ranking.RankingModel;

public class AllRankingAdapter extends BaseQuickAdapter<RankingModel, BaseViewHolder> {

    public AllRankingAdapter() {
        super(R.layout.item_allranking);
    }

    /**
     * One rounded-corner option object, 8-pixel radius, is shared by all rows instead of being
     * built on each bind.
     */
    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(8));

    @Override
    protected void convert(BaseViewHolder helper, RankingModel item) {
        ImageView itemImage = helper.getView(R.id.item_img_allranking_img);
        Glide.with(getContext()).load(item.getImg_url()).apply(options).into(itemImage);
        helper.setText(R.id.item_txt_allranking_name, item.getTitle() + "")
                .setText(R.id.item_txt_allranking_price, item.getMoney() + "元/人")
                .setText(R.id.item_txt_allranking_joinnum, "参与人数：" + item.getNum() + "人");
    }


}
