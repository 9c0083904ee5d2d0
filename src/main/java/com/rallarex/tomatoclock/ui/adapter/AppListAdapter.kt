/*
 * Binds AppInfo entries to item_app_info rows and passes row taps back to the owner through
 * function, which receives the entry and its position.
 */
package com.rallarex.tomatoclock.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.model.AppInfo
import com.rallarex.tomatoclock.ui.AppListActivity

import unnamed.getDp

class AppListAdapter(private val function: (AppInfo, Int) -> Unit) :
    BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.item_app_info) {


    override fun convert(holder: BaseViewHolder, item: AppInfo) {
        holder.setText(R.id.app_name, item.name)
        holder.itemView.setOnClickListener {
            // The position is looked up when the row is tapped, not when it was bound, so it stays
            // right after other rows change.
            function.invoke(item, getItemPosition(item))
        }
        // Only system apps show their package name; otherwise the view is hidden, so a recycled
        // row never keeps an old name.
        if (item.type == AppListActivity.APP_TYPE_SYS) {
            holder.getView<TextView>(R.id.app_p_name).run {
                text = item.packageName
                visibility = View.VISIBLE
            }
        } else {
            holder.getView<TextView>(R.id.app_p_name).visibility = View.GONE
        }
        holder.getView<CheckBox>(R.id.app_check).isChecked = item.isSelected

        Glide.with(context)
            .load(item.icon)
            .transform(RoundedCorners(11.getDp()))
            .into(holder.getView<ImageView>(R.id.app_icon))
    }

}
