/*
 * Shows one image per Boolean item and marks the image selected when the value is true; a null
 * item would fail when it is unboxed.
 */
package com.rallarex.tomatoclock.ui.todo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;

public class TomatoImgAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {

    public TomatoImgAdapter() {
        super(R.layout.item_tomotoimg);
    }

    @Override
    protected void convert(BaseViewHolder helper, Boolean item) {
        ImageView imageView = helper.getView(R.id.item_tomatoimg);
        imageView.setSelected(item);
    }
}
