/*
 * Binds one day per row of a week strip: its name, its date, its event count and its selected
 * state. The color of the count depends on the row's position and on whether the day is selected.
 */
package com.rallarex.tomatoclock.ui.todo.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.model.todo.TodoWeekModel
import kotlinx.android.synthetic.main.item_todo_week.view.*

class TodoWeekAdapter :
        BaseQuickAdapter<TodoWeekModel, BaseViewHolder>(R.layout.item_todo_week, null) {

    override fun convert(holder: BaseViewHolder, item: TodoWeekModel) {
        holder.itemView.item_week_name.text = item.weekName
        holder.itemView.item_week_date.text = item.weekDate
        // The group and both text views share the item's selected flag, so their selected-state
        // styling changes together.
        holder.itemView.item_week_date_group.isSelected = item.isSelected
        holder.itemView.item_week_name.isSelected = item.isSelected
        holder.itemView.item_week_date.isSelected = item.isSelected
        holder.itemView.item_week_event_num.text = item.eventNum.toString()
        // The first two layout positions get fixed colors whatever their selection. From position
        // 2 on, a selected day shows opaque white and any other day shows white at partial alpha.
        // The color is chosen at bind time, so it does not change if rows move without a rebind.
        if (holder.layoutPosition == 0) {
            holder.itemView.item_week_event_num.setTextColor(Color.parseColor("#FF5446"))
        } else if (holder.layoutPosition == 1) {
            holder.itemView.item_week_event_num.setTextColor(Color.parseColor("#00F3FF"))
        } else if (item.isSelected) {
            holder.itemView.item_week_event_num.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.itemView.item_week_event_num.setTextColor(Color.parseColor("#66FFFFFF"))
        }
    }
}
