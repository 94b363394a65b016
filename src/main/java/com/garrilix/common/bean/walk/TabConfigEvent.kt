package com.garrilix.common.bean.walk

/** The home page was pulled to refresh, so the tab config loads again. */
class TabConfigEvent
