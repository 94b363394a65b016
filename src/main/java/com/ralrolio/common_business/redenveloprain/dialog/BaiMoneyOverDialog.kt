package com.ralrolio.common_business.redenveloprain.dialog

import android.app.Activity

/** The red money has reached 100 yuan: confirming goes on to the withdrawal. */
class BaiMoneyOverDialog(activity: Activity, confirm: () -> Unit) :
    RedStatePopup(activity, "恭喜红包已满100元", "快去提现吧", "我知道了", null, { confirm() })
