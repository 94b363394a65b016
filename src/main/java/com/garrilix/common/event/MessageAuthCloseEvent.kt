package com.garrilix.common.event

/** The SMS verification page was closed. */
class MessageAuthCloseEvent(val isClose: Boolean)
