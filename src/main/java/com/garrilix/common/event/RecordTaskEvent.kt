package com.garrilix.common.event

import com.garrilix.common.bean.walk.HomeTask

/** A home task was tapped: record it (isRecord), open it, or withdraw its reward (isWithdraw). */
class RecordTaskEvent(val task: HomeTask.DataBean.ListBean?, val isRecord: Boolean, val isWithdraw: Boolean)
