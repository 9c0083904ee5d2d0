/*
 * Binds each FilterDialogItemBean into the same item_time row used for labels, setting its text
 * and passing isSelected to the text view's selected state.
 */
package com.rallarex.tomatoclock.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.model.FilterDialogItemBean

class FilterDialogTimeAdapter : BaseQuickAdapter<FilterDialogItemBean, BaseViewHolder>(
    R.layout.item_time
) {
    override fun convert(holder: BaseViewHolder, item: FilterDialogItemBean) {
        holder.itemView.findViewById<TextView>(R.id.text).isSelected = item.isSelected
        holder.itemView.findViewById<TextView>(R.id.text).text = item.text
    }


}
