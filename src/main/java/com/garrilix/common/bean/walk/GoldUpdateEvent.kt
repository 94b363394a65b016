package com.garrilix.common.bean.walk

/** The user's stored gold has changed, so the header shows it again. */
class GoldUpdateEvent
