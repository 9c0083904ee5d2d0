/*
 * Binds one focus record row, where op_type picks the icon. "focus" draws a two-colour gradient
 * badge with its label, and "sleep" or "leave" each show a fixed drawable instead. Every row shows
 * the record's name and a duration. getTimeStr turns the total, a count of seconds held as a
 * string, into a Chinese seconds, minutes or hours-and-minutes label.
 */
package com.rallarex.tomatoclock.ui.poster.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.poster.PosterFocusModel;
import com.rallarex.tomatoclock.widget.FocusGradientView;

public class PosterFocusAdapter extends BaseQuickAdapter<PosterFocusModel,BaseViewHolder> {

    public PosterFocusAdapter() {
        super(R.layout.item_posterfocus);
    }

    @Override
    protected void convert(BaseViewHolder holder, PosterFocusModel focusModel) {
        ImageView img;
        FocusGradientView focusGradientView;
        TextView txtFocus;
        img = holder.getView(R.id.item_pfocus_img_type);
        focusGradientView = holder.getView(R.id.item_pfocus_img_type_focus);
        txtFocus = holder.getView(R.id.item_pfocus_txt_type_focus);
        // Any other op_type changes no visibility, so the row keeps whatever icon state its
        // recycled holder last had.
        if(TextUtils.equals("focus",focusModel.getOp_type())){
            //正在聚焦
            img.setVisibility(View.GONE);
            focusGradientView.setVisibility(View.VISIBLE);
            txtFocus.setVisibility(View.VISIBLE);
            // Both colour strings must be parseable by Color.parseColor.
            focusGradientView.setBG(Color.parseColor(focusModel.getColor()),Color.parseColor(focusModel.getGradient_color()));
        }else if(TextUtils.equals("sleep",focusModel.getOp_type())){
            img.setVisibility(View.VISIBLE);
            focusGradientView.setVisibility(View.GONE);
            txtFocus.setVisibility(View.GONE);
            img.setImageResource(R.drawable.ic_item_focus_sleep);
        }else if(TextUtils.equals("leave",focusModel.getOp_type())){
            img.setVisibility(View.VISIBLE);
            focusGradientView.setVisibility(View.GONE);
            txtFocus.setVisibility(View.GONE);
            img.setImageResource(R.drawable.ic_item_focus_leavep);
        }

        holder.setText(R.id.item_pfocus_txt_type,focusModel.getName());
        holder.setText(R.id.item_pfocus_txt_time,getTimeStr(focusModel.getTotal()));
    }

    private String getTimeStr(String time){
        // A total that is not a whole number throws NumberFormatException here.
        int times = Integer.parseInt(time);
        // Under a minute shows seconds, e.g. 45 gives 45秒. Up to and including 3600 shows whole
        // minutes, e.g. 150 gives 2分钟 and 3600 gives 60分钟.
        if(times < 60){
            return times + "秒";
        }else if(times <= 3600){
            return (times / 60) + "分钟";
        }else{
            // Above an hour, minutes come from the remainder. E.g. 3725 gives 1 hour and 125
            // seconds, so 1小时2分钟, while 7200 gives 2小时00分钟 with padded zero minutes.
            int hours = times / 3600;
            int stime = times % 3600;
            int minutes = stime / 60;

            if (hours == 0){
                return minutes + "分钟";
            }else if(minutes == 0){
                return hours + "小时" + "00" + "分钟";
            }else{
                return hours + "小时" + minutes + "分钟";
            }
        }
    }
}
