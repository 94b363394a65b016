package com.garrilix.common.bean.walk

/** The home list has (re)loaded, so floating views over it update. */
class HomeUpdateFloatViewEvent
