/*
 * Shows a fixed list of seven statistic rows. Each position indexes four parallel arrays for
 * background, icon, name and unit, and the same position picks the matching entry in the data
 * list. Rows 2, 5 and 6 hold durations in seconds. getTimeStr splits these into hours and minutes
 * so the row can choose between 小时 and 分钟. With no data, the rows show only their background, icon
 * and name.
 */
package com.rallarex.tomatoclock.ui.fragment.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.model.TodayStatisticsModel
import com.rallarex.tomatoclock.tool.BaseAdapter
import com.rallarex.tomatoclock.tool.DateTool

class TodayStatisticsAdapter(context: Context, datas: List<TodayStatisticsModel>?) :
    BaseAdapter<TodayStatisticsModel, TodayStatisticsAdapter.Holder>(context, datas) {

    // 数据条目背景图
    private val statisticsBg = intArrayOf(
        R.drawable.shape_task_bg,
        R.drawable.shape_tomato_bg,
        R.drawable.shape_focus_time_bg,
        R.drawable.shape_pause_count_bg,
        R.drawable.shape_tomato_bg,
        R.drawable.shape_sleep_bg,
        R.drawable.shape_no_phone_bg
    )

    // 数据条目ICON
    private val statisticsIcon = intArrayOf(
        R.drawable.ic_statistic_task,
        R.drawable.ic_statistic_tomato,
        R.drawable.ic_statistic_focus_time,
        R.drawable.ic_statistic_pause_count,
        R.drawable.ic_statistic_bad_tomato,
        R.drawable.ic_item_sleep,
        R.drawable.ic_item_no_phone
    )

    // 数据条目名称
    private val statisticsName =
        arrayOf("任务", "番茄", "专注时长", "暂停次数", "烂番茄", "睡眠", "不碰手机")

    // 数据条目的单位
    private val statisticsUnit = arrayOf("件", "个", "小时", "次", "次", "小时", "小时")

    override fun createHolder(parent: ViewGroup?, viewType: Int): Holder {
        val layout = generateView(R.layout.item_statistics_layout, parent)
        return Holder(layout)
    }

    override fun bindHolder(holder: Holder?, position: Int) {
        // These arrays can be indexed directly by position because getItemCount returns their
        // shared length of seven.
        holder?.itemView?.setBackgroundResource(statisticsBg[position])
        holder?.ivIcon?.setImageResource(statisticsIcon[position])
        holder?.tvName?.text = statisticsName[position]
        if (mDatas.size <= 0) return else {
            // If the data has fewer than seven entries, the later rows throw an index error. A
            // null entry leaves that row without content or unit.
            val model: TodayStatisticsModel = mDatas[position] ?: return
            // content must be an integer string. For example, 3900 seconds becomes "1 05", so hour
            // is 1 and min is 5.
            val title = getTimeStr(model.content.toInt()).split(" ")
            val hour = title[0].toInt()
            val min = title[1].toInt()
            // For duration rows, 1500 seconds gives "0 25", so the unit is 分钟 and the content is
            // "25". Any non-zero hour switches the unit to 小时.
            if (position == 2 || position == 5 || position == 6) {
                holder?.tvUnit?.text = when(hour > 0) {
                    true -> "小时"
                    false -> "分钟"
                }
            } else holder?.tvUnit?.text = statisticsUnit[position]
            holder?.tvContent?.text = when (position == 2 || position == 5 || position == 6) {
                true -> {
                    when (hour > 0) {
                        // With at least one hour, the shown value comes from DateTool.getHour
                        // applied to the raw seconds.
                        true -> DateTool.getInstance().getHour(model.content.toInt())
                        false -> min.toString()
                    }
                }
                // Count rows show the stored content unchanged, with the fixed unit from
                // statisticsUnit.
                false -> model.content
            }
        }
    }

    override fun getItemCount(): Int {
        // The row count is tied to the icon array, not to mDatas, so all seven rows always appear.
        return statisticsIcon.size
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.iv_item_icon)
        val tvName: TextView = view.findViewById(R.id.tv_item_name)
        val tvContent: TextView = view.findViewById(R.id.tv_item_content)
        val tvUnit: TextView = view.findViewById(R.id.tv_item_unit)
    }

    // 将秒转换成小时分钟
    private fun getTimeStr(second: Int): String {
        // Under a minute reads as zero hours and zero minutes, so a duration row shows 0 分钟.
        when (second < 60) {
            true -> return "0 0"
            false -> {
                val minutes = second / 60 // 计算出分钟数
                when (minutes < 60) {
                    true -> {
                        var temp = "0 "
                        // Minutes are padded to two digits. The caller's toInt drops the padding
                        // again.
                        temp += if (minutes < 10) "0$minutes" else "$minutes"
                        return temp
                    }
                    false -> {
                        // For example, 7500 seconds is 125 minutes, which gives "2 05".
                        val hours = minutes / 60 // 计算出小时数
                        val remainderMin = minutes % 60 // 计算出剩余分钟
                        return "$hours" + (if (remainderMin < 10) " 0$remainderMin" else " $remainderMin")
                    }
                }
            }
        }
    }
}
