/*
 * Binds poster items into a list where each row shows the poster's bitmap with rounded corners,
 * plus a background and a check mark that become visible only for the chosen item.
 */
package com.rallarex.tomatoclock.widget.dialog.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.ActivityPosterModel;

import java.util.List;

public class ActivityPosterAdapter extends BaseQuickAdapter<ActivityPosterModel, BaseViewHolder> {
    public ActivityPosterAdapter(List<ActivityPosterModel> data) {
        super(R.layout.item_activityposter, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivityPosterModel model) {
        View dImgBg = holder.getView(R.id.item_poster_img_bg);
        ImageView dImgChose = holder.getView(R.id.item_poster_img_chose);
        ImageView dImgPoster = holder.getView(R.id.item_poster_img);
        // Both markers are reset first because rows are recycled; without this, a row reused from
        // a chosen item would keep showing them.
        dImgBg.setVisibility(View.INVISIBLE);
        dImgChose.setVisibility(View.INVISIBLE);

        // Corner radius is 16 pixels, the unit Glide's RoundedCorners takes.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(16));
        Glide.with(MyApplication.getContext()).load(model.getBitmap()).apply(options).into(dImgPoster);
        if (model.isChoose()) {
            dImgBg.setVisibility(View.VISIBLE);
            dImgChose.setVisibility(View.VISIBLE);
        }
    }
}
