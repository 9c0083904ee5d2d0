/*
 * Binds shop items to rows showing a rounded image, title and price, and registers each row's
 * button as a child click target so the adapter's child click listener receives its taps.
 */
package com.rallarex.tomatoclock.widget.dialog.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.trees.TreesShopModel;

public class TreesShopAdapter extends BaseQuickAdapter<TreesShopModel, BaseViewHolder> {

    public TreesShopAdapter() {
        super(R.layout.item_trees_shop);
        addChildClickViewIds(R.id.item_treesshop_img_btn);
    }

    /**
     * Built once and reused for every row's image load, with a 16 pixel corner radius.
     */
    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(16));

    @Override
    protected void convert(BaseViewHolder helper, TreesShopModel item) {

        ImageView dImgPic = helper.getView(R.id.item_treesshop_img_pic);
        Glide.with(getContext()).load(item.getImg_url()).apply(options).into(dImgPic);
        helper.setText(R.id.item_treesshop_txt_name, item.getTitle());
        // The price is appended to a fixed text prefix, so a price of 30 shows as "金币X30".
        helper.setText(R.id.item_treesshop_txt_price, "金币X" + item.getPrice());

    }
}
