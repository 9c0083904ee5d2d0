/*
 * Lets the user pick a start and an end date-time with five wheels (year, month, day, hour,
 * minute) beneath two rows that show the formatted start and end. Each row's text view keeps its
 * value as a Long of epoch milliseconds in its tag, and handlers rebuild Calendars from those
 * tags. Clicking a row marks it as the one being edited and rebuilds the wheels around its value.
 * A wheel change reads all five wheels into one Calendar, writes it to the edited row, then either
 * reports the old and new start and end through the callback or, with no callback set, pulls the
 * other row along so the start stays at or before the end. Construction inflates the layout,
 * applies the display type, styles the wheels, fills them in initParam, and only then wires the
 * row clicks.
 */
package com.rallarex.tomatoclock.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.rallarex.tomatoclock.R
import com.rallarex.tomatoclock.tool.DateTool
import com.rallarex.tomatoclock.tool.LogTool
import com.rallarex.tomatoclock.widget.time.WheelView
import java.util.Calendar
import kotlinx.android.synthetic.main.layout_select_date.view.*
import unnamed.dp

class SelectStartDateAndEndDateView : ConstraintLayout {

    /**
     * Bounds of the year wheel: endYear is always its last entry, and startYear is its first
     * whenever initList falls back to the floor. A change takes effect the next time the wheels
     * are rebuilt.
     */
    var startYear = WHEEL_VIEW_START_YEAR
    var endYear = WHEEL_VIEW_END_YEAR

    /**
     * One of SIMPLE_DATE, LONG_DATE or SINGLE_LONG, read once from the layout attribute; it
     * decides which views are hidden and whether the texts include hours and minutes.
     */
    private var type = SIMPLE_DATE

    /**
     * Set to now by initParam when null, replaced by a new Calendar on each start-row click, and
     * moved in place when a wheel edits the start. startDateCompareWidthEndDate changes only the
     * tags, not this field.
     */
    var startCalendarDate: Calendar? = null

    /**
     * Defaulted only while null, so after construction a caller who sets startCalendarDate and
     * calls initParam again keeps the old end unless this is also set or cleared.
     */
    var endCalendarDate: Calendar? = null

    /**
     * Arguments are the trimmed text just shown, tv_start_date's selected state, the start and end
     * before the change, then the start and end after it. While this is set, keeping start before
     * end is left to the caller.
     */
    var selectDateCallBack: ((String, Boolean, Calendar, Calendar,Calendar,Calendar) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        // attachToRoot is true, so the synthetic lookups below find the inflated children inside
        // this view; none of them can be used before this call.
        LayoutInflater.from(context).inflate(R.layout.layout_select_date, this, true)
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.SelectStartDateAndEndDateView)
        // Index 0 is the first attribute of the SelectStartDateAndEndDateView styleable; an absent
        // attribute gives SIMPLE_DATE.
        type = typeArray.getInt(0, SIMPLE_DATE)
        typeArray.recycle()
        when (type) {
            // The hour and minute wheels are hidden but still filled and read, so the stored time
            // of day is whatever they hold, at first the start's hour and minute.
            SIMPLE_DATE -> {
                //简单年月日
                wl_hour.visibility = GONE
                wl_minute.visibility = GONE
            }
            LONG_DATE -> {
                //年月日时分
                ll_start_date.setPadding(8.dp, 8.dp, 8.dp, 8.dp)
                ll_end_date.setPadding(8.dp, 8.dp, 8.dp, 8.dp)
            }
            // Both rows are hidden but keep their tags; because the end row is never selected
            // here, every wheel change edits the start value.
            SINGLE_LONG -> {
                //单独的年月日时分
                ll_start_date.visibility = GONE
                ll_end_date.visibility = GONE
            }
        }
        //公共配置
        //初始化滚动控件
        initWheelView(wl_year)
        initWheelView(wl_month)
        initWheelView(wl_day)
        initWheelView(wl_hour)
        initWheelView(wl_minute)
        //初始化数据
        initParam()
        //初始化事件
        initEvent()
    }

    private fun initWheelView(wheelView: WheelView) {
        wheelView.setCyclic(false)//禁止无限循环
        wheelView.setItemsVisibleCount(3)
        //设置文字颜色
        wheelView.setTextColorCenter(wheelView.context.resources.getColor(R.color.white))
        wheelView.setTextColorOut(wheelView.context.resources.getColor(R.color.colorWhite_70))
        //文字大小
        wheelView.setTextSize(17f)
        //行间距
        wheelView.setLineSpacingMultiplier(2.5f)
        //前后渐变
        wheelView.isVerticalFadingEdgeEnabled = true
        wheelView.setAlphaGradient(true)
        wheelView.setDividerType(WheelView.DividerType.FILL)
        wheelView.setDividerColor(Color.parseColor("#0F0B2F65"))
        wheelView.setFadingEdgeLength(5)
    }

    /**
     * 初始化参数(起始日历为null时取当前时间)
     */
    fun initParam() {
        if (startCalendarDate == null) startCalendarDate = Calendar.getInstance()
        //赋予初始显示值
        tv_start_date.text = DateTool.getInstance().formatDate(startCalendarDate!!.timeInMillis, if (type != SIMPLE_DATE) "yyyy.MM.dd HH:mm" else "yyyy.MM.dd")
        tv_start_date.tag = startCalendarDate!!.timeInMillis
        // A copy, so that writing timeInMillis through one field doesn't move the other.
        if (endCalendarDate == null) endCalendarDate = startCalendarDate!!.clone() as Calendar
        tv_end_date.text = DateTool.getInstance().formatDate(endCalendarDate!!.timeInMillis, if (type == SIMPLE_DATE) "yyyy.MM.dd" else "yyyy.MM.dd HH:mm")
        tv_end_date.tag = endCalendarDate!!.timeInMillis
        //更新整个年月日
        updateAllWheelView(startCalendarDate!!)
        // Attached after the first fill; whichever wheel moves, the change goes through
        // onItemSelected.
        wl_year.setOnItemSelectedListener { onItemSelected() }
        wl_month.setOnItemSelectedListener { onItemSelected() }
        wl_day.setOnItemSelectedListener { onItemSelected() }
        wl_hour.setOnItemSelectedListener { onItemSelected() }
        wl_minute.setOnItemSelectedListener { onItemSelected() }
    }

    /**
     * Runs the start row's click handler, which selects that row and rebuilds the wheels around
     * the start value.
     */
    fun checkStartDate() {
        ll_start_date.performClick()
    }

    fun checkEndDate() {
        ll_end_date.performClick()
    }

    private fun initEvent() {
        // Only the row layout is marked here, so tv_start_date.isSelected, which is passed to the
        // callback, stays false until a row is clicked.
        ll_start_date.isSelected = true
        ll_start_date.setOnClickListener {
            ll_start_date.isSelected = true
            ll_end_date.isSelected = false
            tv_start_date.isSelected = true
            tv_end_date.isSelected = false
            val selectDateCalendar = Calendar.getInstance()
            // Rebuilt from the tag so it reflects the last shown start, including any pulled-along
            // value, and a new object replaces the field.
            selectDateCalendar.timeInMillis = tv_start_date.tag as Long
            startCalendarDate = selectDateCalendar
            // Called without an end while the end row is deselected, so every wheel spans its full
            // floor-to-maximum range and selects the start's values.
            updateAllWheelView(selectDateCalendar)
        }
        ll_end_date.setOnClickListener {
            ll_start_date.isSelected = false
            ll_end_date.isSelected = true
            tv_start_date.isSelected = false
            tv_end_date.isSelected = true
            val selectDateCalendar = Calendar.getInstance()
            selectDateCalendar.timeInMillis = tv_end_date.tag as Long
            endCalendarDate = selectDateCalendar
            val startDateCalendar = Calendar.getInstance()
            startDateCalendar.timeInMillis = tv_start_date.tag as Long
            // Passing both calendars lets initList begin lists at the start's values where start
            // and end agree on all higher fields, while the selected items show the end's values.
            updateAllWheelView(startDateCalendar, selectDateCalendar)
        }
    }

    /**
     * Writes the wheel value to the end row when tv_end_date is selected, otherwise to the start
     * row. The old pair comes from the tags before the write; the new start differs only when the
     * start was edited.
     */
    fun onItemSelected() {
        LogTool.e("日期选中事件。。。")
        val newStartCalendar = Calendar.getInstance()
        val oldStartCalendar = Calendar.getInstance()
        val newEndCalendar = Calendar.getInstance()
        val oldEndCalendar = Calendar.getInstance()
        newStartCalendar.timeInMillis = tv_start_date.tag as Long
        oldStartCalendar.timeInMillis = tv_start_date.tag as Long
        oldEndCalendar.timeInMillis = tv_end_date.tag as Long
        newEndCalendar.timeInMillis = tv_end_date.tag as Long
        // Seconds and milliseconds keep the current clock's values, because getOriginalCalendar
        // sets fields only down to the minute.
        val selectCalendar = getOriginalCalendar()
        val time = DateTool.getInstance().formatDate(selectCalendar.timeInMillis, if (type != SIMPLE_DATE) "yyyy.MM.dd HH:mm" else "yyyy.MM.dd")
        if (tv_end_date.isSelected) {
            tv_end_date.text = time.trim()
            tv_end_date.tag = selectCalendar.timeInMillis
            endCalendarDate?.timeInMillis = selectCalendar.timeInMillis
        } else {
            tv_start_date.text = time.trim()
            tv_start_date.tag = selectCalendar.timeInMillis
            startCalendarDate?.timeInMillis = selectCalendar.timeInMillis
            newStartCalendar.timeInMillis = selectCalendar.timeInMillis
        }
        // Re-read after the branch: the new value when the end was edited, otherwise the unchanged
        // end.
        newEndCalendar.timeInMillis = tv_end_date.tag as Long
        selectDateCallBack?.invoke(time.trim(), tv_start_date.isSelected, oldStartCalendar, oldEndCalendar, newStartCalendar, newEndCalendar)
        //未设置回调时自动校正开始和结束日期
        if (selectDateCallBack == null) {
            // Example: editing the start to 2024.06.01 while the end tag holds 2024.05.20 copies
            // the start's text and tag into the end row.
            startDateCompareWidthEndDate()
        }
        // The new start is the lower reference and selectCalendar the selected values, so the
        // moved wheel stays where the user left it; every list is rebuilt because its lower bound
        // can depend on the new start.
        updateAllWheelView(newStartCalendar, selectCalendar)
    }

    /**
     * Parses each wheel's current label by stripping the suffix initList appended and converting
     * the number; month labels are 1-based and become Calendar's 0-based month.
     */
    private fun getOriginalCalendar(): Calendar {
        val newCalendar = Calendar.getInstance()
        //先置为1号，避免切换年月时日期溢出到下个月
        newCalendar.set(Calendar.DAY_OF_MONTH, 1)
        newCalendar.set(
            Calendar.YEAR,
            wl_year.adapter.getItem(wl_year.currentItem).toString().replace("年", "").toInt()
        )
        newCalendar.set(
            Calendar.MONTH,
            wl_month.adapter.getItem(wl_month.currentItem).toString().replace("月", "").toInt() - 1
        )
        // Clamps the day to the chosen month: a day wheel still on 31 with February 2023 selected
        // gives 28.
        newCalendar.set(
            Calendar.DAY_OF_MONTH,
            Math.min(
                newCalendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                wl_day.adapter.getItem(wl_day.currentItem).toString().replace("日", "").toInt()
            )
        )
        newCalendar.set(
            Calendar.HOUR_OF_DAY,
            wl_hour.adapter.getItem(wl_hour.currentItem).toString().replace("时", "")
                .toInt()
        )
        newCalendar.set(
            Calendar.MINUTE,
            wl_minute.adapter.getItem(wl_minute.currentItem).toString().replace("分", "")
                .toInt()
        )
        return newCalendar
    }

    /**
     * 起始日期比较，保证起始日期不大于结束日期
     */
    private fun startDateCompareWidthEndDate() {
        val mStartTimeStamp = tv_start_date.tag as Long
        val mEndTimeStamp = tv_end_date.tag as Long
        if (tv_end_date.isSelected) {
            if (mEndTimeStamp < mStartTimeStamp) {
                tv_start_date.text = tv_end_date.text
                tv_start_date.tag = mEndTimeStamp
            }
        } else if (mEndTimeStamp < mStartTimeStamp) {
            tv_end_date.text = tv_start_date.text
            tv_end_date.tag = mStartTimeStamp
        }
    }

    /**
     * 更新整个轮寻控件
     */
    private fun updateAllWheelView(startDateCalendar: Calendar, endDateCalendar: Calendar? = null) {
        initList(
            wl_year,
            startDateCalendar.get(Calendar.YEAR),
            endYear,
            endDateCalendar == null || startDateCalendar.get(Calendar.YEAR) == endCalendarDate!!.get(
                Calendar.YEAR
            ),
            startDateCalendar,
            endDateCalendar
        )
        val flag = endDateCalendar == null || startDateCalendar.get(Calendar.YEAR) == endCalendarDate!!.get(
            Calendar.YEAR
        ) && startDateCalendar.get(Calendar.MONTH) == endDateCalendar.get(Calendar.MONTH)
        initList(
            wl_month,
            startDateCalendar.get(Calendar.MONTH) + 1,
            12,
            flag,
            startDateCalendar,
            endDateCalendar
        )
        val flag1 =
            endDateCalendar == null || startDateCalendar.get(Calendar.YEAR) == endCalendarDate!!.get(
                Calendar.YEAR
            ) && startDateCalendar.get(Calendar.MONTH) == endDateCalendar.get(Calendar.MONTH) && startDateCalendar.get(
                Calendar.DAY_OF_MONTH
            ) == endDateCalendar.get(Calendar.DAY_OF_MONTH)
        // The day range runs to the end of the month shown, the end calendar's when one is passed;
        // for example, it runs up to 29 for February 2024.
        initList(
            wl_day,
            startDateCalendar.get(Calendar.DAY_OF_MONTH),
            (endDateCalendar ?: startDateCalendar).getActualMaximum(Calendar.DAY_OF_MONTH),
            flag1,
            startDateCalendar,
            endDateCalendar
        )
        val flag2 =
            endDateCalendar == null || startDateCalendar.get(Calendar.YEAR) == endCalendarDate!!.get(
                Calendar.YEAR
            ) && startDateCalendar.get(Calendar.MONTH) == endDateCalendar.get(Calendar.MONTH) && startDateCalendar.get(
                Calendar.DAY_OF_MONTH
            ) == endDateCalendar.get(Calendar.DAY_OF_MONTH) && startDateCalendar.get(
                Calendar.HOUR_OF_DAY
            ) == endDateCalendar.get(Calendar.HOUR_OF_DAY)
        initList(
            wl_hour,
            startDateCalendar.get(Calendar.HOUR_OF_DAY),
            23,
            flag2,
            startDateCalendar,
            endDateCalendar
        )
        val flag3 =
            endDateCalendar == null || startDateCalendar.get(Calendar.YEAR) == endCalendarDate!!.get(
                Calendar.YEAR
            ) && startDateCalendar.get(Calendar.MONTH) == endDateCalendar.get(Calendar.MONTH) && startDateCalendar.get(
                Calendar.DAY_OF_MONTH
            ) == endDateCalendar.get(Calendar.DAY_OF_MONTH) && startDateCalendar.get(
                Calendar.HOUR_OF_DAY
            ) == endDateCalendar.get(Calendar.HOUR_OF_DAY) && startDateCalendar.get(
                Calendar.MINUTE
            ) == endDateCalendar.get(Calendar.MINUTE)
        initList(
            wl_minute,
            startDateCalendar.get(Calendar.MINUTE),
            59,
            flag3,
            startDateCalendar,
            endDateCalendar
        )
    }

    private fun initList(
        wheelView: WheelView,
        minValue: Int,
        maxValue: Int,
        showAll: Boolean,
        startDateCalendar: Calendar,
        endDateCalendar: Calendar?
    ) {
        var mMinValue = minValue
        // The list starts at minValue only while the end date is being edited and showAll is true.
        // Otherwise it falls back to a fixed floor: startYear for the year, 1 for month and day,
        // and 0 for hour and minute.
        if (!ll_end_date.isSelected || !showAll) {
            mMinValue = when (wheelView.id) {
                R.id.wl_year -> startYear

                R.id.wl_month -> 1

                R.id.wl_day -> 1

                R.id.wl_hour -> 0

                R.id.wl_minute -> 0

                else -> 1
            }
        }
        val mList = mutableListOf<String>()
        // If mMinValue is above maxValue the range is empty and the wheel gets no items.
        for (i in mMinValue..maxValue) {
            mList.add(
                when (wheelView.id) {
                    R.id.wl_year -> "${i}年"

                    R.id.wl_month -> "${i}月"

                    R.id.wl_day -> "${i}日"

                    R.id.wl_hour -> "${i}时"

                    R.id.wl_minute -> "${i}分"

                    else -> ""
                }
            )
        }
        wheelView.adapter = ArrayWheelAdapter<Any>(mList)
        //更新默认选中项
        when (wheelView.id) {
            R.id.wl_year -> {
                wheelView.setCurrentItem(
                    wheelView.adapter.indexOf(
                        "${
                            endDateCalendar?.get(
                                Calendar.YEAR
                            ) ?: startDateCalendar.get(Calendar.YEAR)
                        }年"
                    )
                )
            }

            R.id.wl_month -> {
                wheelView.setCurrentItem(
                    wheelView.adapter.indexOf(
                        "${
                            (endDateCalendar?.get(
                                Calendar.MONTH
                            ) ?: startDateCalendar.get(Calendar.MONTH)) + 1
                        }月"
                    )
                )
            }

            R.id.wl_day -> {
                wheelView.setCurrentItem(
                    wheelView.adapter.indexOf(
                        "${
                            endDateCalendar?.get(
                                Calendar.DAY_OF_MONTH
                            ) ?: startDateCalendar.get(Calendar.DAY_OF_MONTH)
                        }日"
                    )
                )
            }

            R.id.wl_hour -> {
                wheelView.setCurrentItem(
                    wheelView.adapter.indexOf(
                        "${
                            endDateCalendar?.get(
                                Calendar.HOUR_OF_DAY
                            ) ?: startDateCalendar.get(Calendar.HOUR_OF_DAY)
                        }时"
                    )
                )
            }

            R.id.wl_minute -> {
                wheelView.setCurrentItem(
                    wheelView.adapter.indexOf(
                        "${
                            endDateCalendar?.get(
                                Calendar.MINUTE
                            ) ?: startDateCalendar.get(Calendar.MINUTE)
                        }分"
                    )
                )
            }
        }
    }

    //不可用时拦截所有触摸事件
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true also tells the parent the gesture was handled.
        return if (isEnabled) super.dispatchTouchEvent(ev) else true
    }

    /**
     * SIMPLE_DATE, LONG_DATE and SINGLE_LONG are the integer values expected in the layout
     * attribute read at index 0.
     */
    companion object {
        //简单的年月日
        const val SIMPLE_DATE = 0

        //年月日时分
        const val LONG_DATE = 1

        //单独的年月日时分
        const val SINGLE_LONG = 2

        /**
         * Defaults for startYear and endYear; from 2021 through 2140 the year wheel lists at most
         * 120 entries.
         */
        const val WHEEL_VIEW_START_YEAR = 2021

        const val WHEEL_VIEW_END_YEAR = 2140
    }

}
