package com.ralrolio.common_business.redenveloprain.dialog

import android.app.Activity

/** Opens the red rain: the account its money goes to, 1 WeChat or 2 Alipay. */
class RedEnvelopRainOpenedDialog(activity: Activity, callback: (Int) -> Unit) :
    RedStatePopup(activity, "红包雨已开启", "选择提现账户，抢满100元即可提现", "微信提现", "支付宝提现", { callback(it + 1) })
