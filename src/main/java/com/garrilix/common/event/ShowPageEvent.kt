package com.garrilix.common.event

/** A page of the main screen was shown: which page, and in which state. */
class ShowPageEvent(val page: Int, val state: Int)
