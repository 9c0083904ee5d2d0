/*
 * Binds each AppUpdateModel to an item_otherapp row: Glide loads the image from getImg into the
 * logo, and the name and description texts come from getProduct_name and getContent.
 */
package com.rallarex.tomatoclock.ui.fragment.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.AppUpdateModel;

public class OtherAppAdapter extends BaseQuickAdapter<AppUpdateModel, BaseViewHolder> {

    public OtherAppAdapter() {
        // The base adapter inflates this layout for every row, so only convert needs overriding.
        super(R.layout.item_otherapp);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppUpdateModel item) {
        ImageView itemOtherappImgLogo = helper.getView(R.id.item_otherapp_img_logo);
        // Glide is tied to the adapter's context and replaces whatever image a recycled row held.
        Glide.with(getContext()).load(item.getImg()).into(itemOtherappImgLogo);
        helper.setText(R.id.item_otherapp_txt_name, item.getProduct_name())
                .setText(R.id.item_otherapp_txt_desc, item.getContent());
    }
}
