/*
 * Binds each BuyVipDescModel row to its title and a free-tier cell that shows either an image or a
 * text description.
 */
package com.rallarex.tomatoclock.ui.setting.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.model.BuyVipDescModel
import kotlinx.android.synthetic.main.item_vip_compare.view.*

class VipCompareAdapter(list: MutableList<BuyVipDescModel>?) :
        BaseQuickAdapter<BuyVipDescModel, BaseViewHolder>(R.layout.item_vip_compare, list) {

    override fun convert(holder: BaseViewHolder, item: BuyVipDescModel) {
        holder.itemView.item_compare_name.text = item.title
        // Null and empty descriptions are treated alike: for example, "" shows the image and hides
        // the text view, while any non-empty text hides the image and is displayed.
        if (item.freeDesc == null || item.freeDesc?.isEmpty() == true) {
            holder.itemView.item_compare_free_img.visibility = View.VISIBLE
            holder.itemView.item_compare_free_desc.visibility = View.GONE
        } else {
            holder.itemView.item_compare_free_img.visibility = View.GONE
            holder.itemView.item_compare_free_desc.visibility = View.VISIBLE
            holder.itemView.item_compare_free_desc.text = item.freeDesc
        }
    }
}
