/*
 * Shows each JoinUserModel in item_joinuser as just its head image, loaded by Glide and cropped to
 * a circle. No other field of the model is used.
 */
package com.rallarex.tomatoclock.ui.ranking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.ranking.JoinUserModel;

public class JoinUserAdapter extends BaseQuickAdapter<JoinUserModel, BaseViewHolder> {

    /**
     * A single circle-crop option object is shared by every row, so binding builds no new
     * transform.
     */
    RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());

    public JoinUserAdapter() {
        super(R.layout.item_joinuser);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinUserModel item) {
        ImageView itemImage = helper.getView(R.id.item_joinuser_img_head);
        // Each bind loads into the recycled ImageView, replacing the image of the user the row
        // showed before.
        Glide.with(getContext()).load(item.getHeadimgurl()).apply(options).into(itemImage);
    }
}
