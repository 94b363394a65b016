package com.garrilix.common.event

/** A reward video at the position eventCode rewarded the user. */
class TaskDoneEvent(val eventCode: Int)
