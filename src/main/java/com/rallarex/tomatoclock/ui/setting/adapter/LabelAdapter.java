/*
 * Shows labels as swipeable rows, each with its name and a color swatch that switches between a
 * chosen and an unchosen look. Each row's wrapper is given one sliding consumer, remembered in the
 * wrapper's tag. All consumers join one exclusive group, so opening one row's swipe closes any
 * other open row. Taps on the edit, delete and row views come back through the adapter's
 * child-click listener, which tells them apart by view id.
 */
package com.rallarex.tomatoclock.ui.setting.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.SwipeConsumerExclusiveGroup;
import com.billy.android.swipe.consumer.SlidingConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.LabelTb;
import com.rallarex.tomatoclock.widget.CircleGradientView;
import com.rallarex.tomatoclock.widget.GradientShadowView;

public class LabelAdapter extends BaseQuickAdapter<LabelTb, BaseViewHolder> {

    /**
     * One group per adapter; it is shared by every row's consumer so that only one row stays
     * swiped open at a time.
     */
    private SwipeConsumerExclusiveGroup swipeConsumerExclusiveGroup;
    public LabelAdapter() {
        super(R.layout.item_label);
        swipeConsumerExclusiveGroup = new SwipeConsumerExclusiveGroup(true);
        // Only these three ids produce child-click callbacks; a new tappable view in the item
        // layout must be added here as well.
        addChildClickViewIds(R.id.item_label_txt_edt, R.id.item_label_txt_del, R.id.item_label_itemgroup);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelTb item) {
        SmartSwipeWrapper swipeWrapper= (SmartSwipeWrapper) helper.getView(R.id.item_label_swipe_extension);
        // The tag, keyed by the wrapper's own id, marks a wrapper that already has a consumer.
        // Without this check, each rebind of a recycled row would stack another consumer on the
        // same wrapper.
        if (swipeWrapper.getTag(R.id.item_label_swipe_extension) == null) {
            SlidingConsumer slidingConsumer = new SlidingConsumer();
            slidingConsumer.addListener(new SimpleSwipeListener(){
                @Override
                public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                    super.onSwipeOpened(wrapper, consumer, direction);
                }
            }).addToExclusiveGroup(swipeConsumerExclusiveGroup);
            // A relative move factor of 1 makes the row's content follow the full swipe distance
            // together with the revealed menu.
            swipeWrapper.addConsumer(slidingConsumer).setRelativeMoveFactor(1f);
            swipeWrapper.setTag(R.id.item_label_swipe_extension, slidingConsumer);
        }

        helper.setText(R.id.item_label_txt_name, item.getName());
        Group group=helper.getView(R.id.item_label_group_choose);
        ImageView imageView_choose=helper.getView(R.id.item_label_img_select);
        ImageView imageView=helper.getView(R.id.item_label_img_choosebg);
        GradientShadowView gradientShadowView=helper.getView(R.id.item_label_slv_unchoose);
        CircleGradientView circleGradientView=helper.getView(R.id.item_label_cgv_choose);
        // Both color fields go through Color.parseColor, which throws on unreadable text, so a
        // label must store valid color strings.
        imageView.setColorFilter(Color.parseColor(item.getColor()));
        gradientShadowView.setGradientColor(Color.parseColor(item.getColor()),Color.parseColor(item.getGradient_color()));
        circleGradientView.setBG(Color.parseColor(item.getColor()),Color.parseColor(item.getGradient_color()));
        // There is no disabled state here. A chosen label also shows the select image, and all
        // three views are set in both branches so that a recycled row always matches its item.
        if (item.isChoose()){
            gradientShadowView.setVisibility(View.GONE);
            imageView_choose.setVisibility(View.VISIBLE);
            group.setVisibility(View.VISIBLE);
        }else {
            imageView_choose.setVisibility(View.GONE);
            gradientShadowView.setVisibility(View.VISIBLE);
            group.setVisibility(View.INVISIBLE);
        }

    }


}
