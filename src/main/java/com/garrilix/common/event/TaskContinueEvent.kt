package com.garrilix.common.event

/**
 * An ad of the given request type and position (code) has rewarded the user, so the task that
 * asked for it (taskId, when the request named one) goes on.
 */
class TaskContinueEvent(val type: Int, val code: Int, val taskId: String = "")
