package com.ralrolio.common_business.redenveloprain.dialog

import android.app.Activity

/** This red rain has ended: 0 back to the home page, 1 join the next one. */
class RedActivityFinishDialog(activity: Activity, callback: (Int) -> Unit) :
    RedStatePopup(activity, "本期红包雨已结束", "账户金额已失效，可参加新一期红包雨", "去首页赚金币", "参加新一期", callback)
