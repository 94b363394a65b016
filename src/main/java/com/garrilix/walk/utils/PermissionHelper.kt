package com.garrilix.walk.utils

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garrilix.common.event.CalendarRemindEvent
import org.greenrobot.eventbus.EventBus
import unnamed.AppLog
import java.util.Calendar
import java.util.TimeZone

/**
 * The daily sign-in reminder in the phone's calendar: requestPermission asks for the calendar
 * permissions (answer on the request code, forwarded to onPermissionResult) and then adds the
 * reminder, or removes it; an added reminder posts CalendarRemindEvent.
 */
class PermissionHelper {

    /** Adds (add) or removes the reminder, asking first for the calendar permissions through the fragment, or the activity when fragment is null. */
    fun requestPermission(requestCode: Int, activity: Activity?, fragment: Fragment?, add: Boolean) {
        if (activity == null) return
        pendingAdd = add
        if (isGranted(activity)) {
            apply(activity, add)
        } else if (fragment != null) {
            fragment.requestPermissions(PERMISSIONS, requestCode)
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode)
        }
    }

    companion object {
        private const val TAG = "PermissionHelper"
        private const val TITLE = "签到提醒：今天的金币还没领哦"
        private val PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

        /** What the request in flight asked for: true adds the reminder, false removes it. */
        private var pendingAdd = true

        /** Whether the app may read and write the calendar. */
        @JvmStatic
        fun isGranted(context: Context?): Boolean = context != null && PERMISSIONS.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        /** The answer of requestPermission: with every permission given, does what the request asked for. */
        @JvmStatic
        fun onPermissionResult(activity: Activity?, fragment: Fragment?, grantResults: IntArray) {
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (activity == null || !granted) {
                AppLog.d(TAG, "calendar permission not given")
                return
            }
            apply(activity, pendingAdd)
        }

        private fun apply(context: Context, add: Boolean) {
            try {
                if (add) {
                    if (addReminder(context)) EventBus.getDefault().post(CalendarRemindEvent())
                } else {
                    removeReminder(context)
                }
            } catch (e: Exception) {
                AppLog.e(TAG, "calendar reminder failed: ${e.message}")
            }
        }

        /** Adds a daily event at 9:00 with an alarm at its start, unless one is there already. */
        private fun addReminder(context: Context): Boolean {
            val resolver = context.contentResolver
            if (findReminder(context) != null) return true
            val calendarId = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                arrayOf(CalendarContract.Calendars._ID), null, null, null)?.use {
                if (it.moveToFirst()) it.getLong(0) else null
            } ?: return false
            val start = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 9)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                if (timeInMillis < System.currentTimeMillis()) add(Calendar.DAY_OF_YEAR, 1)
            }.timeInMillis
            val event = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, TITLE)
                put(CalendarContract.Events.DTSTART, start)
                put(CalendarContract.Events.DURATION, "PT10M")
                put(CalendarContract.Events.RRULE, "FREQ=DAILY")
                put(CalendarContract.Events.HAS_ALARM, 1)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            val eventId = resolver.insert(CalendarContract.Events.CONTENT_URI, event)?.lastPathSegment?.toLongOrNull()
                ?: return false
            val alarm = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(CalendarContract.Reminders.MINUTES, 0)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, alarm)
            return true
        }

        private fun removeReminder(context: Context) {
            val id = findReminder(context) ?: return
            context.contentResolver.delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events._ID + "=?", arrayOf(id.toString()))
        }

        private fun findReminder(context: Context): Long? =
            context.contentResolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID),
                CalendarContract.Events.TITLE + "=?", arrayOf(TITLE), null)?.use {
                if (it.moveToFirst()) it.getLong(0) else null
            }
    }
}
