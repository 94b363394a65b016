/*
 * Builds a row with a month picker and a day picker, labelled 月 and 日 in bold, keeps the day range
 * matched to the selected month, and reports each selection as a pair of strings. Construction
 * adds the four views and then calls resetLayoutManager, which attaches the selection listeners,
 * and after that the month range is set from 1 to PickerUtils.getEndMonth(). A month change
 * resizes the day range before it queues the callback, while a day change queues it directly. The
 * queued Runnable reads both pickers when it runs, so the listener gets the pair as it stands at
 * that moment.
 */
package com.garrilix.qwcd.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import me.simple.picker.datepicker.DayPickerView
import me.simple.picker.datepicker.MonthPickerView
import me.simple.picker.utils.PickerUtils
import me.simple.picker.widget.TextPickerLinearLayout

class BirthdayPickerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextPickerLinearLayout(context, attrs, defStyleAttr) {
    private var onDateSelectedListener: ((String, String) -> Unit)? = null

    val monthPickerView: MonthPickerView = MonthPickerView(context)
    val dayPickerView: DayPickerView = DayPickerView(context)

    private val monthSelectedListener: (Int) -> Unit = {
        //通知天设置新的区间
        val month = monthPickerView.getMonth()
        setDayInterval(month)
        postSelectionCallback()
    }

    private val daySelectedListener: (Int) -> Unit = {
        postSelectionCallback()
    }

    init {
        setWeightSum(3f)
        val monthView = createLabel("月")
        val dayView = createLabel("日")
        // Passing true to addViewInLayout skips the layout request for each child, which is why
        // requestLayout follows once all four views are in.
        addViewInLayout(monthPickerView, 0, generateDefaultLayoutParams(), true)
        addViewInLayout(monthView, 1, createLayoutParams(), true)
        addViewInLayout(dayPickerView, 2, generateDefaultLayoutParams(), true)
        addViewInLayout(dayView, 3, createLayoutParams(), true)
        requestLayout()
        resetLayoutManager()
        val max = PickerUtils.getEndMonth()
        setMonthInterval()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    val monthDay: Array<String>
        get() = arrayOf(monthPickerView.getMonthStr(), dayPickerView.getDayStr())

    /**
     * Runs on each month change so the day picker offers only as many days as getDayCountInMonth
     * counts for that month, with 0 as its first argument.
     */
    private fun setDayInterval(month: Int) {
        val dayMax = PickerUtils.getDayCountInMonth(0, month)
        // 起始日期使用默认值，只设置结束日期
        dayPickerView.setDayInterval(endDay = dayMax)
    }

    private val dateSelectedRunnable = Runnable {
        val month = monthPickerView.getMonthStr()
        val day = dayPickerView.getDayStr()
        onDateSelectedListener?.invoke(month, day)
    }

    /**
     * Each selection posts the same Runnable, so quick changes can invoke the listener more than
     * once.
     */
    private fun postSelectionCallback() {
        post(dateSelectedRunnable)
    }

    private fun addListeners() {
        monthPickerView.setOnSelectedListener(monthSelectedListener)
        dayPickerView.setOnSelectedListener(daySelectedListener)
    }

    private fun createLabel(text: String): TextView {
        val label = TextView(context)
        label.setTextColor(Color.parseColor("#505050"))
        label.typeface = Typeface.DEFAULT_BOLD
        label.text = text
        label.textSize = 16f
        return label
    }

    fun setOnDateSelectedListener(onSelected: (String, String) -> Unit) {
        this.onDateSelectedListener = onSelected
    }

    fun setMonthInterval(
        smonth: Int = 1,
        emonth: Int = PickerUtils.getEndMonth()
    ) {
        monthPickerView.setMonthInterval(smonth,emonth)
    }


    /**
     * The day is posted from inside the month's post, so it is applied on a later pass than the
     * month.
     */
    fun setDate(month: Int, day: Int) {
        monthPickerView.post {
            monthPickerView.setSelectedMonth(month)
            dayPickerView.post {
                dayPickerView.setSelectedDay(day)
            }
        }
    }

    fun createLayoutParams(): LinearLayout.LayoutParams {
        val lp =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        lp.gravity = Gravity.CENTER
        return lp
    }


    /**
     * Re-attaches the month and day listeners whenever the base class resets its layout managers,
     * including the call made in init.
     */
    override fun resetLayoutManager() {
        super.resetLayoutManager()
        addListeners()
    }
}
