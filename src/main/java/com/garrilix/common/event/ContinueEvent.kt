package com.garrilix.common.event

/** A step that waited for something (e.g. an ad) goes on; the code names the step. */
class ContinueEvent(val code: Int)
