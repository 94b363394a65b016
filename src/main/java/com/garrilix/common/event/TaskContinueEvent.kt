package com.garrilix.common.event

/** An ad of the given request type and position has rewarded the user, so the task that asked for it goes on. */
class TaskContinueEvent(val type: Int, val code: Int)
