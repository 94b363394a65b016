// Stand-in for SimplePicker (me.simple.picker, not served), written from its callers.
package me.simple.picker.datepicker

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// MonthPickerView and DayPickerView share the wheel below, so both live in this file.

/**
 * A month wheel: a vertical list of the months in its interval (1 to 12 at first), shown as two
 * digits, with the selected one (the first at first) in bold in the middle. Tapping a month
 * selects it and tells the listener.
 */
class MonthPickerView(context: Context) : RecyclerView(context) {
    private val wheel = NumberWheel(this, 1, 12)

    init {
        wheel.attach()
    }

    /** The listener is told the month (1 to 12) each time one is selected. */
    fun setOnSelectedListener(onSelected: (Int) -> Unit) {
        wheel.listener = onSelected
    }

    /** Offers the months from startMonth to endMonth; a selection outside moves to the nearest end. */
    fun setMonthInterval(startMonth: Int, endMonth: Int) {
        wheel.setRange(startMonth, endMonth)
    }

    /** Selects month (kept within the interval) and tells the listener. */
    fun setSelectedMonth(month: Int) {
        wheel.select(month)
    }

    /** The selected month, 1 to 12. */
    fun getMonth(): Int = wheel.selected

    /** The selected month as two digits, e.g. "03". */
    fun getMonthStr(): String = wheel.selectedText()

    override fun setLayoutManager(layout: LayoutManager?) {
        super.setLayoutManager(layout)
        wheel.scrollToSelected()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, wheel.heightSpec(heightSpec))
    }
}

/**
 * A day wheel: a vertical list of the days in its interval (1 to 31 at first), shown as two
 * digits, with the selected one (the first at first) in bold in the middle. Tapping a day selects
 * it and tells the listener.
 */
class DayPickerView(context: Context) : RecyclerView(context) {
    private val wheel = NumberWheel(this, 1, 31)

    init {
        wheel.attach()
    }

    /** The listener is told the day each time one is selected. */
    fun setOnSelectedListener(onSelected: (Int) -> Unit) {
        wheel.listener = onSelected
    }

    /**
     * Offers the days from startDay to endDay, e.g. endDay = 30 for April; a
     * selected day outside moves to the nearest end (the listener is not told of that move).
     */
    fun setDayInterval(startDay: Int = 1, endDay: Int = 31) {
        wheel.setRange(startDay, endDay)
    }

    /** Selects day (kept within the interval) and tells the listener. */
    fun setSelectedDay(day: Int) {
        wheel.select(day)
    }

    /** The selected day as two digits, e.g. "07". */
    fun getDayStr(): String = wheel.selectedText()

    override fun setLayoutManager(layout: LayoutManager?) {
        super.setLayoutManager(layout)
        wheel.scrollToSelected()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, wheel.heightSpec(heightSpec))
    }
}

/** The list behind a wheel: the numbers from start to end, one row each, of which one is selected. */
private class NumberWheel(
    private val view: RecyclerView,
    private var start: Int,
    private var end: Int
) : RecyclerView.Adapter<NumberWheel.Row>() {
    var selected = start
        private set
    var listener: ((Int) -> Unit)? = null

    private val rowHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 40f, view.resources.displayMetrics
    ).toInt()

    /** Rows shown at once; the selected one sits in the middle. */
    private val visibleRows = 5

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    /** Sets the wheel up on its view; the view calls this once its wheel exists. */
    fun attach() {
        // Padding of two rows above and below lets the first and last rows reach the middle.
        view.setPadding(0, rowHeight * (visibleRows / 2), 0, rowHeight * (visibleRows / 2))
        view.clipToPadding = false
        view.adapter = this
        view.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
    }

    fun setRange(newStart: Int, newEnd: Int) {
        start = newStart
        end = maxOf(newStart, newEnd)
        selected = selected.coerceIn(start, end)
        notifyDataSetChanged()
        scrollToSelected()
    }

    fun select(value: Int) {
        selected = value.coerceIn(start, end)
        notifyDataSetChanged()
        scrollToSelected()
        listener?.invoke(selected)
    }

    fun selectedText(): String = twoDigits(selected)

    fun scrollToSelected() {
        (view.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(selected - start, 0)
    }

    /** The wheel is visibleRows rows tall unless its parent fixes the height. */
    fun heightSpec(heightSpec: Int): Int =
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) heightSpec
        else View.MeasureSpec.makeMeasureSpec(rowHeight * visibleRows, View.MeasureSpec.EXACTLY)

    override fun getItemCount(): Int = end - start + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight)
        text.gravity = Gravity.CENTER
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        return Row(text)
    }

    override fun onBindViewHolder(holder: Row, position: Int) {
        val value = start + position
        val isSelected = value == selected
        holder.text.text = twoDigits(value)
        holder.text.isSelected = isSelected
        holder.text.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        holder.text.setTextColor(Color.parseColor(if (isSelected) "#222222" else "#999999"))
        holder.text.setOnClickListener { select(value) }
    }

    private fun twoDigits(value: Int): String = value.toString().padStart(2, '0')
}
