/*
 * Bottom-sheet dialog where the user picks a time filter and any number of labels. The time filter
 * is either one of the preset periods in a four-column grid or a custom date range. On create it
 * loads the last saved time type, labels and custom range from MkvTool and marks them in the
 * views. It then reads labels from the database on a worker thread and posts the label adapter to
 * the UI thread. The grid selection, the range text's highlight and timeType are kept in step
 * through typePosition. Pressing OK persists the state, invokes callBack and dismisses.
 */
package com.rallarex.tomatoclock.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.db.tool.DBSelectTool
import com.rallarex.tomatoclock.model.FilterDialogItemBean
import com.rallarex.tomatoclock.tool.DateTool
import com.rallarex.tomatoclock.tool.DensityTool
import com.rallarex.tomatoclock.tool.MkvTool
import com.rallarex.tomatoclock.ui.adapter.FilterDialogLabelAdapter
import com.rallarex.tomatoclock.ui.adapter.FilterDialogTimeAdapter
import java.util.Calendar

class FilterDialog(context: Context) : Dialog(context) {

    /**
     * Text of the chosen time type, compared against grid item text and stored as is; equals
     * time_type_custom when the date range is in use.
     */
    private var timeType = time_type_today
    /**
     * Label uuids chosen so far; holds the saved list until OK rebuilds it from the ticked adapter
     * rows.
     */
    private var labelUuidList = mutableListOf<String>()
    /**
     * Receives start date, end date, the selected grid item's text (null when no item is selected,
     * as in custom mode) and the label uuids.
     */
    var callBack: ((String?, String?, String?, List<String>) -> Unit)? = null
    /**
     * Index of the selected grid item, or -1 when none is, which is the case in custom mode.
     */
    var typePosition = -1
    /**
     * Range bounds as "yyyy-MM-dd" strings; they are passed to callBack whatever the time type,
     * but saved only when it is custom.
     */
    public var strStartDate : String?= null
    public var strEndDate : String ?= null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_filter)
        // setContentView must run before initView, whose findViewById calls need the inflated
        // layout.
        initWindow()
        initView()
    }

    private fun initView() {
        // Restores the last saved choices so the grid and labels open as the user left them.
        timeType = MkvTool.getFilterTimeTypeName()
        labelUuidList = MkvTool.getFilterLabelListData()

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {

            // Rebuilt from the ticked rows, or kept as loaded while the labels are not shown yet.
            // It is stored as a comma-joined uuid list with no trailing comma.
            val labelAdapter = findViewById<RecyclerView>(R.id.recycler_view_label).adapter as? FilterDialogLabelAdapter
            if (labelAdapter != null) labelUuidList = mutableListOf()
            val sb = StringBuilder(labelUuidList.joinToString(","))
            labelAdapter?.data?.forEach {
                if (it.isChoose) {
                    labelUuidList.add(it.label_uuid)
                    if (sb.isNotEmpty()) sb.append(",")
                    sb.append(it.label_uuid)
                }
            }
            MkvTool.saveFilterLabelData(sb.toString())
            MkvTool.saveFilterTimeTypeName(timeType)
            // The range is persisted only in custom mode, so choosing a preset leaves the last
            // custom range stored for the next opening.
            if (timeType== FilterDialog.time_type_custom) {
                MkvTool.saveFilterTimeStart(strStartDate)
                MkvTool.saveFilterTimeEnd(strEndDate)
            }

            callBack?.invoke(
                strStartDate , strEndDate , (findViewById<RecyclerView>(R.id.recycler_view_time).adapter as FilterDialogTimeAdapter)
                    .data
                    .firstOrNull { it.isSelected }
                    ?.text, labelUuidList
            )


            dismiss()
        }

        // 时间区域
        val start = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
        // The default range runs from now to the same moment one month later; a saved start
        // replaces both below, and these calendars seed the range picker.
        val end = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
        end.add(Calendar.MONTH, 1)
        // 自定义时间范围选择
        findViewById<TextView>(R.id.tv_time_area_text).setOnClickListener {

            // The picker edits the same start and end calendars, so reopening it shows the last
            // picked range; a side that comes back null is left unchanged.
            TimeRangeDialog(context, start, end).apply {
                callBack = { startDate, endDate ->
                    startDate?.let{
                        start.timeInMillis = it.timeInMillis
                        this@FilterDialog.strStartDate = DateTool.getInstance().formatDate(it.timeInMillis , "yyyy-MM-dd")


                    }

                    endDate?.let {
                        end.timeInMillis = it.timeInMillis
                        this@FilterDialog.strEndDate = DateTool.getInstance().formatDate(it.timeInMillis , "yyyy-MM-dd")
                    }

                    if (this@FilterDialog.strStartDate!=null && this@FilterDialog.strEndDate!=null) {
                        this@FilterDialog.findViewById<TextView>(R.id.tv_time_area).setText(this@FilterDialog.strStartDate!!.replace("-", ".")+"至"+ this@FilterDialog.strEndDate!!.replace("-","."))
                    }
                }
            }.show()


        }

        // 时间类型布局
        val timeTypeList = mutableListOf(
            FilterDialogItemBean(time_type_today),
            FilterDialogItemBean(time_type_week),
            FilterDialogItemBean(time_type_month),
            FilterDialogItemBean(time_type_year),
            FilterDialogItemBean(time_type_yesterday),
            FilterDialogItemBean(time_type_last_week),
            FilterDialogItemBean(time_type_last_month),
            FilterDialogItemBean(time_type_last_year)
        )


        // A saved end is assumed whenever a saved start exists, since OK saves both together.
        strStartDate = MkvTool.getFilterTimeStart()
        strEndDate = MkvTool.getFilterTimeEnd()

        if (strStartDate.isNullOrEmpty()){
            strStartDate = DateTool.getInstance().formatDate(start.timeInMillis, "yyyy-MM-dd")
            strEndDate =  DateTool.getInstance().formatDate(end.timeInMillis, "yyyy-MM-dd")
        }else{
            // Parsing the saved strings back into millis keeps the picker's initial range equal to
            // the shown text.
            start.setTimeInMillis(DateTool.getInstance().formatDate(strStartDate!!, "yyyy-MM-dd"))
            end.setTimeInMillis(DateTool.getInstance().formatDate(strEndDate!!, "yyyy-MM-dd"))
        }

        // Shows start and end with each dash turned into a dot, joined by a fixed separator.
        findViewById<TextView>(R.id.tv_time_area).text = strStartDate!!.replace("-", ".")+"至"+ strEndDate!!.replace("-","." );


        // Custom mode highlights the range text instead of a grid item, leaving typePosition at
        // -1.
        if(timeType == time_type_custom){
            findViewById<TextView>(R.id.tv_time_area).isSelected = true
        }else{
            timeTypeList.forEachIndexed { index, type ->
                if (type.text==timeType){
                    // The texts in the list are distinct, so at most one item matches the saved
                    // type.
                    typePosition = index
                    timeTypeList[index].isSelected = true
                    return@forEachIndexed
                }
            }
        }


        findViewById<RecyclerView>(R.id.recycler_view_time).layoutManager =
            GridLayoutManager(context, 4)

        findViewById<RecyclerView>(R.id.recycler_view_time).adapter =
            FilterDialogTimeAdapter().apply {
                setList(timeTypeList)
                // Any grid tap leaves custom mode by unhighlighting the range text.
                setOnItemClickListener { adapter, view, position ->
                    findViewById<TextView>(R.id.tv_time_area).isSelected = false

                    // Tapping the already selected item does nothing; otherwise the old item is
                    // cleared, the new one marked, and timeType takes its text.
                    if (typePosition == position)return@setOnItemClickListener

                    if(typePosition != -1){
                        data[typePosition].isSelected = false
                        notifyItemChanged(typePosition)
                    }
                    typePosition = position
                    data[position].isSelected = true
                    timeType = data[position].text
                    notifyDataSetChanged()

                }
            }

        // Tapping the range text switches to custom mode, clearing the grid selection and
        // resetting typePosition to -1; the picker opens from a separate view.
        findViewById<TextView>(R.id.tv_time_area).setOnClickListener {
            if (typePosition != -1) {
                (findViewById<RecyclerView>(R.id.recycler_view_time).adapter as FilterDialogTimeAdapter).let {
                    it.data[typePosition].isSelected = false
                    it.notifyItemChanged(typePosition)
                }
            }
            typePosition = -1
            findViewById<TextView>(R.id.tv_time_area).isSelected = true
            timeType = time_type_custom
        }

        findViewById<RecyclerView>(R.id.recycler_view_label).layoutManager =
            GridLayoutManager(context, 2)



        // The query runs off the main thread, and the label adapter stays unset until the post
        // below runs, which is why the OK handler checks for it.
        object : Thread() {
            override fun run() {
                val list = DBSelectTool(context).selectLabelAllData()

                // Ticks each database label whose uuid is in the saved list; saved uuids with no
                // matching label are ignored.
                if (labelUuidList.size > 0) {
                    list.forEach {
                        for (s in labelUuidList) {
                            if (s == it.label_uuid) it.isChoose = true
                        }
                    }
                }



                // post runs the adapter setup on the UI thread, the only thread allowed to touch
                // the RecyclerView.
                findViewById<RecyclerView>(R.id.recycler_view_label).post(Runnable {
                    findViewById<RecyclerView>(R.id.recycler_view_label).adapter =
                        FilterDialogLabelAdapter().apply {
                            setList(list)
                            // Each tap toggles a label's ticked flag, which the OK handler reads.
                            setOnItemClickListener { adapter, view, position ->
                                data[position].isChoose = !data[position].isChoose
                                notifyItemChanged(position)
                            }
                        }
                })


            }
        }.start()




    }

    /**
     * After showing, caps the height at 592dp on screens taller than that, filling the width; on
     * shorter screens the WRAP_CONTENT height from initWindow stays.
     */
    override fun show() {
        super.show()
        val dm = DisplayMetrics()
        window?.windowManager?.defaultDisplay?.getMetrics(dm)
        if (dm.heightPixels > DensityTool.dip2px(context, 592.0f)) {
            this.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                DensityTool.dip2px(context, 592.0f)
            )
        }

    }


    /**
     * 设置Dialog宽高
     */
    private fun initWindow() {
        // Anchors the dialog to the bottom edge across the full width, with a transparent window
        // background.
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable(0))//设置背景透明
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = params
    }


    /**
     * These strings are shown in the grid and also stored by MkvTool as the saved time type, so
     * changing one stops earlier saved values from matching.
     */
    companion object {
        const val time_type_custom = "自定义"
        const val time_type_today = "今日"
        const val time_type_week = "本周"
        const val time_type_month = "本月"
        const val time_type_year = "今年"
        const val time_type_yesterday = "昨日"
        const val time_type_last_week = "上周"
        const val time_type_last_month = "上月"
        const val time_type_last_year = "去年"
    }


}
