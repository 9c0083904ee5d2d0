/*
 * Fills a fixed three-row dialog list for the focus, sleep and no-phone targets, taking each row's
 * colour bar, title and icons from parallel arrays indexed by row position. Each row's target and
 * current seconds are parsed from a scheme string, and a zero target falls back to the seconds
 * stored by setTarget. setTarget does not refresh the list, so it should be called before
 * setSchemes, which triggers the rebind.
 */
package com.rallarex.tomatoclock.widget.dialog.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.tool.BaseAdapter
import com.rallarex.tomatoclock.tool.DateTool

class AllDialogAdapter(context: Context, datas: ArrayList<Any>?) : BaseAdapter<Any, AllDialogAdapter.Holder>(context, datas) {

    /**
     * Rows 0, 1 and 2 index this array and the three below, so all four must keep the same order
     * and a length of three.
     */
    private val prefixBg = arrayOf(
        R.drawable.shape_item_focus_rect_bg,
        R.drawable.shape_item_sleep_rect_bg,
        R.drawable.shape_item_no_phone_rect_bg
    )
    private val itemTitle = arrayOf("专注", "睡眠", "不碰手机")

    private val iconLeft = arrayOf(
        R.drawable.ic_target_focus,
        R.drawable.ic_target_sleep,
        R.drawable.ic_target_no_phone
    )

    private val iconRight = arrayOf(
        R.drawable.ic_target_focus_progress,
        R.drawable.ic_target_sleep_progress,
        R.drawable.ic_target_no_phone_progress
    )

    var focusS = 0 //专注-秒

    var sleepS = 0 // 睡眠-秒

    var leavePS = 0 //不碰手机-秒


    private var mSchemes: ArrayList<String>? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val vRect = view.findViewById<View>(R.id.v_top_rect)
        val tvTitle = view.findViewById<TextView>(R.id.tv_all_name)
        val ivLeft = view.findViewById<ImageView>(R.id.iv_all_l)
        val ivRight = view.findViewById<ImageView>(R.id.iv_all_r)

        val tvValueLeft = view.findViewById<TextView>(R.id.tv_value_l)
        val tvValueRight = view.findViewById<TextView>(R.id.tv_value_r)

    }

    override fun createHolder(parent: ViewGroup?, viewType: Int): Holder {
        val view = generateView(R.layout.item_dialog_all, parent)
        return Holder(view)
    }

    override fun bindHolder(holder: Holder?, position: Int) {
        holder?.vRect?.setBackgroundResource(prefixBg[position])
        holder?.tvTitle?.text = itemTitle[position]

        holder?.ivLeft?.setImageResource(iconLeft[position])
        holder?.ivRight?.setImageResource(iconRight[position])

        // schemes are stored in reverse order, each as "target current"
        val scheme = mSchemes?.get(2 - position)
        val progress = scheme?.split(" ")
        var target = progress?.get(0)?.toInt()
        val current = progress?.get(1)?.toInt()

        when {
            // Only a target of exactly zero is replaced; any other value is kept.
            target == 0 && position == 0 -> target = focusS
            target == 0 && position == 1 -> target = sleepS
            target == 0 && position == 2 -> target = leavePS

        }

        val hour = DateTool.getInstance().getHour(target!!)


        val percent =
            current?.toFloat()?.div(target.let { if (it == 0) 1 else it })?.let { it * 100 }?.toInt()


        holder?.tvValueLeft?.text = hour
        holder?.tvValueRight?.text = percent.toString()
    }


    fun setTarget(focusS: Int, sleepS: Int, leavePS: Int) {

        this.focusS = focusS

        this.sleepS = sleepS

        this.leavePS = leavePS
    }


    fun setSchemes(schemes: ArrayList<String>?) {
        this.mSchemes = schemes
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {

        // Fixed at three to match the arrays, whatever data list was passed to the constructor.
        return 3
    }


}
