package com.garrilix.common.bean.walk

/** The zero-threshold red packet of the given did is to be doubled. */
class LmkHongBaoDoubleEvent(val did: String)
