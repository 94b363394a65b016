package com.garrilix.common.bean.walk

/** The BaiYuan red-packet list has arrived, so the home tab shows its dialog. */
class BaiYuanTKEvent(val data: BaiYuanListBean?)
