// Stand-in for SimplePicker (me.simple.picker, not served), written from its callers.
package me.simple.picker.utils

/** SimplePicker's date helpers. */
object PickerUtils {
    /** The last month the month picker offers: 12 here. */
    fun getEndMonth(): Int = 12

    /**
     * The number of days in month (1 to 12) of year. Year 0, like any year divisible by 400, is a
     * leap year, so getDayCountInMonth(0, 2) is 29.
     */
    fun getDayCountInMonth(year: Int, month: Int): Int = when (month) {
        2 -> if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) 29 else 28
        4, 6, 9, 11 -> 30
        else -> 31
    }
}
