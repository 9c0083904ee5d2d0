/*
 * Fills each item_rankinguser row with a user's circle-cropped head image, the rank string from
 * getKrange, the nickname and the day count. The rank string also picks the rank text's color. "0"
 * is replaced by "-" in half-transparent white, "1" to "3" get a cyan highlight, and any other
 * value stays as text in half-transparent white.
 */
package com.rallarex.tomatoclock.ui.ranking.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.ranking.JoinUserModel;

public class RankingUserAdapter extends BaseQuickAdapter<JoinUserModel, BaseViewHolder> {

    public RankingUserAdapter() {
        super(R.layout.item_rankinguser);
        // Taps on the head image are reported to whatever child click listener the adapter is
        // given, not as item clicks.
        addChildClickViewIds(R.id.item_rankinguser_img_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinUserModel item) {
        ImageView itemImage = helper.getView(R.id.item_rankinguser_img_head);
        String imageUrl = item.getHeadimgurl();
        // A new circle-crop option is built on every bind here, unlike JoinUserAdapter's shared
        // field.
        Glide.with(getContext()).load(imageUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(itemImage);
        helper.setText(R.id.item_rankinguser_txt_rankingnum, item.getKrange())
                .setText(R.id.item_rankinguser_txt_name, item.getNickname())
                .setText(R.id.item_rankinguser_txt_daynum, item.getDay() + "天");

        // Every branch below sets a color, so a recycled row never keeps the color of the user it
        // showed before.
        TextView textViewRange = helper.getView(R.id.item_rankinguser_txt_rankingnum);
        if (TextUtils.equals(item.getKrange(), "0")) {
            // Rank "0" overwrites the value the chained setText above just wrote.
            helper.setText(R.id.item_rankinguser_txt_rankingnum, "-");
            // An alpha of 0x80 is 128 of 255, so the text is about half-opaque white.
            textViewRange.setTextColor(Color.parseColor("#80ffffff"));
        } else if (TextUtils.equals(item.getKrange(), "1") || TextUtils.equals(item.getKrange(), "2") || TextUtils.equals(item.getKrange(), "3")) {
            textViewRange.setTextColor(Color.parseColor("#00F3FF"));
        } else {
            textViewRange.setTextColor(Color.parseColor("#80ffffff"));
        }
    }


}
