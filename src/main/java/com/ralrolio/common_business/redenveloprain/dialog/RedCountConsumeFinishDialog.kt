package com.ralrolio.common_business.redenveloprain.dialog

import android.app.Activity

/** The red rain's chances are used up: 0 back to the home page, 1 choose an account for more. */
class RedCountConsumeFinishDialog(activity: Activity, callback: (Int) -> Unit) :
    RedStatePopup(activity, "红包雨次数已用完", "完成任务可获得更多红包雨机会", "去首页赚金币", "继续抢红包", callback)
