/*
 * Lets the user pick a start date and an end date in a bottom sheet built around
 * SelectStartDateAndEndDateView. The dialog hands the view the caller's own Calendar objects and
 * records their millis when it opens. Cancel writes those millis back; OK passes the view's
 * current calendars to callBack. Both buttons then dismiss the dialog.
 */
package com.rallarex.tomatoclock.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.widget.SelectStartDateAndEndDateView
import java.util.Calendar

/**
 * 开始时间和结束时间选择器
 */
class TimeRangeDialog(context : Context, val startDate: Calendar, val endDate: Calendar) : Dialog(context) {

    //确定的回调
    var callBack :((startDate:Calendar?,endDate:Calendar?) ->Unit) ?= null
    //记录打开的时候对应的开始和结束时间
    var openStartTime = 0L
    var openEndTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_time_range)
        initWindow()
        initView()
    }

    /**
     * 初始化相关view
     */
    private fun initView(){
        // Captured on each onCreate, before the view receives the calendars, so that cancel can
        // restore the values the dialog opened with.
        openStartTime = startDate.timeInMillis
        openEndTime = endDate.timeInMillis
        findViewById<SelectStartDateAndEndDateView>(R.id.select_start_date_and_end_date).startCalendarDate = startDate
        findViewById<SelectStartDateAndEndDateView>(R.id.select_start_date_and_end_date).endCalendarDate = endDate
        // initParam runs only after both calendars have been assigned.
        findViewById<SelectStartDateAndEndDateView>(R.id.select_start_date_and_end_date).initParam()
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // The view's calendars are null-checked here. If the view still holds the caller's
            // instances, this undoes any change made to them.
            findViewById<SelectStartDateAndEndDateView>(R.id.select_start_date_and_end_date).startCalendarDate?.timeInMillis=openStartTime
            findViewById<SelectStartDateAndEndDateView>(R.id.select_start_date_and_end_date).endCalendarDate?.timeInMillis=openEndTime
            dismiss()
        }
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // Either argument can be null, and the callback runs before dismiss.
            callBack?.invoke(findViewById<SelectStartDateAndEndDateView>(R.id.select_start_date_and_end_date).startCalendarDate,findViewById<SelectStartDateAndEndDateView>(R.id.select_start_date_and_end_date).endCalendarDate)
            dismiss()
        }
    }

    /**
     * 初始化窗口相关
     */
    private fun initWindow(){

        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val param = window?.attributes
        // The sheet is full width, and its height follows the layout; the attributes are set back
        // so that the window applies them.
        param?.width = WindowManager.LayoutParams.MATCH_PARENT
        param?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = param
    }


}
