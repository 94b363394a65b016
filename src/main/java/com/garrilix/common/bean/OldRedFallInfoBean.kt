package com.garrilix.common.bean

/** A red-rain game the server started: its seconds and the ad kind after it (0 reward video, else full screen). */
class OldRedFallInfoBean(var count_down: Int? = null, var ad_type: Int? = null)
