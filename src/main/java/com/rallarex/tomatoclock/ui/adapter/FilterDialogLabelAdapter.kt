/*
 * Binds each LabelTb into an item_time row, showing its name and copying isChoose into the text
 * view's selected state, so any selected-state styling in the layout marks the chosen labels.
 */
package com.rallarex.tomatoclock.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.db.entity.LabelTb

class FilterDialogLabelAdapter : BaseQuickAdapter<LabelTb, BaseViewHolder>(R.layout.item_time) {
    override fun convert(holder: BaseViewHolder, item: LabelTb) {
        holder.itemView.findViewById<TextView>(R.id.text).text = item.name
        holder.itemView.findViewById<TextView>(R.id.text).isSelected = item.isChoose
    }

}
