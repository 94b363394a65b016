package com.garrilix.common.bean

/** The red package of a red-rain game: its gold and the did a double reports under. */
class RedFallPackageBean(var gold: Long = 0, var did: String = "")
