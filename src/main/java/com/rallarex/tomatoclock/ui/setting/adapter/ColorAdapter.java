/*
 * Draws each color swatch from a ColorModel in one of three states: disabled, chosen or available.
 * Every bind repaints both the shadowed swatch and the circular chosen swatch from the same color
 * pair. Only visibility and alpha then decide which one shows, so a recycled row never keeps
 * another item's colors.
 */
package com.rallarex.tomatoclock.ui.setting.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.ColorModel;
import com.rallarex.tomatoclock.widget.CircleGradientView;
import com.rallarex.tomatoclock.widget.GradientShadowView;

public class ColorAdapter extends BaseQuickAdapter<ColorModel,BaseViewHolder>{


    public ColorAdapter() {
        super(R.layout.item_color);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorModel item) {
        Group group=helper.getView(R.id.item_color_group_choose);
        ImageView imageView=helper.getView(R.id.item_color_img_choosebg);
        GradientShadowView gradientShadowView=helper.getView(R.id.item_slv_unchoose);
        CircleGradientView circleGradientView=helper.getView(R.id.item_color_cgv_choose);
        // Color.parseColor throws IllegalArgumentException on text it cannot read, so getColor and
        // getGradientColor must both hold strings such as "#FF6A6A".
        imageView.setColorFilter(Color.parseColor(item.getColor()));

        gradientShadowView.setGradientColor(Color.parseColor(item.getColor()),Color.parseColor(item.getGradientColor()));
        circleGradientView.setBG(Color.parseColor(item.getColor()),Color.parseColor(item.getGradientColor()));
        // The disabled state wins over the chosen state: a disabled item shows the unchosen swatch
        // at 15% opacity even when isChoose is true.
        if (item.isCannotChoose()) {
            group.setVisibility(View.INVISIBLE);
            gradientShadowView.setVisibility(View.VISIBLE);
            gradientShadowView.setAlpha(0.15f);
        } else {
            // Alpha is reset to full here because a recycled view may still carry 0.15 from a
            // disabled item.
            gradientShadowView.setAlpha(1f);
            if (item.isChoose()){
                gradientShadowView.setVisibility(View.GONE);
                // The group is shown only in this branch; the other two hide it with INVISIBLE,
                // which keeps its space so the row size never changes.
                group.setVisibility(View.VISIBLE);
            }else {
                gradientShadowView.setVisibility(View.VISIBLE);
                group.setVisibility(View.INVISIBLE);
            }
        }

    }
}
