package com.garrilix.common.event

/** The red-rain sign dialog was closed. */
class CloseSignEvent
