/*
 * Shows one day's statistics as a bottom sheet: a date heading above a vertical list fed by
 * AllDialogAdapter. setDatas may run before or after the dialog is created. It therefore stores
 * the date text and the scheme list in fields that initView applies later, and updates any views
 * that already exist. It then loads the day's focus, sleep and leave-phone targets on a background
 * executor and hands them to the adapter on the UI thread.
 */
package com.rallarex.tomatoclock.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.db.tool.DBSelectTool
import com.rallarex.tomatoclock.tool.AppExecutors
import com.rallarex.tomatoclock.tool.DateTool
import com.rallarex.tomatoclock.tool.MkvTool
import com.rallarex.tomatoclock.widget.dialog.adapter.AllDialogAdapter

class StatisticsAllDialog(val activity: Activity) :
    Dialog(activity) {

    var recyclerView: RecyclerView? = null
    var allDialogAdapter: AllDialogAdapter? = null
    var schemes: ArrayList<String>? = null
    private var selectTool: DBSelectTool? = null
    /**
     * Day as yyyy-MM-dd; setDatas uses it only as the key for the three target queries.
     */
    var mSelectDay :String = ""
    var tvDate :TextView? = null
    /**
     * Heading text, kept so that initView can still show it when setDatas ran before onCreate.
     */
    var dateStr :String = ""
    /**
     * 设备屏幕大小
     */
    val screenPoint: Point by lazy {
        Point()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_statistics)
        initWindow()
        initView()

    }
    /**
     * Anchors the window at the bottom, dims what lies behind it, and sets its width to the
     * display width read into screenPoint.
     */
    private fun initWindow() {

        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
            window.setDimAmount(0.6f)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.windowManager?.defaultDisplay?.getSize(screenPoint)
            window.attributes.width = screenPoint.x
        }

    }
    private fun initView(){
        tvDate=this.findViewById(R.id.tv_dialog_date)
        if (tvDate!=null){
            tvDate!!.text=dateStr
        }

        recyclerView=this.findViewById(R.id.recycler_all_dialog)
        recyclerView!!.layoutManager= LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // setDatas may already have built the adapter and given it targets, so reusing it here
        // keeps those targets.
        if (allDialogAdapter==null){
            allDialogAdapter=AllDialogAdapter(activity,null)
        }
        allDialogAdapter!!.setSchemes(schemes)
        recyclerView!!.adapter=allDialogAdapter
    }
    /**
     * Both strings come from the same millis, so the heading and the query key always name the
     * same day.
     */
    fun setDatas(millis:Long ,obj:ArrayList<String>) {
        mSelectDay= DateTool.getInstance().formatDate(millis, "yyyy-MM-dd")
        dateStr=DateTool.getInstance().formatDate(millis,"yyyy年MM月dd日")
        tvDate?.text=dateStr
        schemes=obj
        allDialogAdapter?.setSchemes(obj)
        // The database tool is created on the first call and reused by later calls.
        if (selectTool == null) selectTool = DBSelectTool(activity)
        AppExecutors.getInstance().networkIO().execute{
            val focus = selectTool!!.selectFocusTargetMinutes(mSelectDay)
            val sleep = selectTool!!.selectSleepTargetMinutes(mSelectDay)
            val leave = selectTool!!.selectLeavePhoneTargetMinutes(mSelectDay)
            // Targets are read in minutes and passed on in seconds, e.g. 25 → 1500. A day with no
            // stored target takes the app-wide setting, as in StatisticDayDialog.
            val mFocusTarget = (focus?.targetMinutes ?: MkvTool.getAppAttentionMinute()) * 60
            val mSleepTarget = (sleep?.targetMinutes ?: MkvTool.getAppSleepMinute()) * 60
            val mLeaveTarget = (leave?.targetMinutes ?: MkvTool.getAppLeavePhoneMinute()) * 60

            // Adapter updates happen on the UI thread. If the dialog was never created, the
            // adapter is built here, so the targets wait for initView to attach it.
            activity.runOnUiThread {
                if (allDialogAdapter == null) allDialogAdapter = AllDialogAdapter(activity, null)
                allDialogAdapter?.setTarget(mFocusTarget,mSleepTarget,mLeaveTarget)
                allDialogAdapter?.notifyDataSetChanged()
            }
        }
    }
}
