/*
 * Binds each day model to a calendar row showing the weekday, the day number or "今" for today,
 * three progress rings and the focus hours. The ring values come from one dash-separated string
 * per model. One shared position, oldClickPos, marks the single highlighted row: the first bind of
 * the today row claims it, and each click moves it. A click reports the row's date through the
 * optional callback, then rebinds the old row so its highlight clears.
 */
package com.rallarex.tomatoclock.ui.fragment.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.model.FocusTomatoModel
import com.rallarex.tomatoclock.tool.BaseAdapter
import com.rallarex.tomatoclock.widget.CircularProgressView

class FocusCalendarAdapter(
    context: Context,
    datas: ArrayList<FocusTomatoModel>?
) : BaseAdapter<FocusTomatoModel, FocusCalendarAdapter.Holder>(context, datas) {
    /**
     * -1 means no row is highlighted yet, which lets the today row take the highlight on its first
     * bind.
     */
    var oldClickPos = -1

    override fun createHolder(parent: ViewGroup?, viewType: Int): Holder {
        return Holder(generateView(R.layout.item_focus_calendar, parent))
    }

    override fun bindHolder(holder: Holder?, position: Int) {
        val model = mDatas[position]
        holder?.tvWeek?.text = model.week
        val multiSeconds = model.multiSeconds
        // multiSeconds must hold at least three numeric parts in focus, sleep, no-phone order:
        // "3600-28800-7200" gives 3600, 28800 and 7200. Fewer parts throw an index error, and a
        // non-number throws NumberFormatException.
        val scale = multiSeconds.split("-")
        val focusScale = scale[0].toFloat()
        val sleepScale = scale[1].toFloat()
        val noPhoneScale = scale[2].toFloat()
        // The float-to-int conversion truncates, so "3600.9" draws as 3600.
        holder?.proViewFocus?.progress = focusScale.toInt()
        holder?.proViewSleep?.progress = sleepScale.toInt()
        holder?.proViewNoPhone?.progress = noPhoneScale.toInt()
        holder?.tvDay?.text = if (model.isToday) "今" else model.day
        holder?.tvDay?.isSelected = model.isToday
        // Only while nothing is highlighted does the row showing "今" take the highlight. Every
        // other bind shows the background only on the row at oldClickPos.
        if ((oldClickPos == -1) && (TextUtils.equals(holder?.tvDay?.text?.toString(), "今"))) {
            holder?.vSelectBg?.visibility = if (model.isToday) View.VISIBLE else View.GONE
            oldClickPos = position
        } else holder?.vSelectBg?.visibility = if (position == oldClickPos) View.VISIBLE else View.GONE

        holder?.itemView?.setOnClickListener {
            // The position is read when the click happens, not captured at bind time, so it stays
            // correct after rows shift.
            val clickModel = mDatas[holder.layoutPosition]
            callback?.onSelected(clickModel.date)
            if (oldClickPos != holder.layoutPosition) {
                // Rebinding the previous row hides its background, because oldClickPos no
                // longer points to it.
                notifyItemChanged(oldClickPos)
                // The clicked row is shown directly, not rebound, since its model is unchanged.
                holder.vSelectBg.visibility = View.VISIBLE
                oldClickPos = holder.layoutPosition
            }
        }
        holder?.tvFocusHour?.text = mContext.getString(R.string.hour_, model.hour)
    }

    // The rings take the ratios of the day's target scaled to 86400, as the focus calendar does.
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvWeek: TextView = view.findViewById(R.id.tv_item_week)
        val proViewNoPhone: CircularProgressView = view.findViewById<CircularProgressView>(R.id.item_progress_no_phone).apply { setMax(86400) }
        val proViewSleep: CircularProgressView = view.findViewById<CircularProgressView>(R.id.item_progress_sleep).apply { setMax(86400) }
        val proViewFocus: CircularProgressView = view.findViewById<CircularProgressView>(R.id.item_progress_focus).apply { setMax(86400) }
        val tvDay: TextView = view.findViewById(R.id.tv_item_day)
        val tvFocusHour: TextView = view.findViewById(R.id.tv_item_focus_hour)
        val vSelectBg: View = view.findViewById(R.id.v_select_bg)
    }

    /**
     * Stays null until it is set; until then a click only moves the highlight.
     */
    private var callback: OnWeekSelectedCallback? = null
    fun setOnWeekSelectedCallback(callback: OnWeekSelectedCallback) {
        this.callback = callback
    }

    interface OnWeekSelectedCallback {
        fun onSelected(date: String)
    }
}
