package com.garrilix.common.event

/** The calendar reminder was set, so the home tab claims its subsidy. */
class CalendarRemindEvent
