package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.PayTask

/** Pays an Alipay order string through Alipay's PayTask off the main thread and reports its resultStatus on the main thread (9000 paid, 6001 cancelled). */
class AliPayHelper(private val activity: Activity?, private val listener: PayResultListener?) {

    fun pay(payInfo: String?) {
        val act = activity ?: return
        if (payInfo.isNullOrEmpty()) {
            listener?.onPayError("订单信息错误", 0)
            return
        }
        Thread {
            val result = PayTask(act).payV2(payInfo, true)
            val status = result["resultStatus"]?.toIntOrNull() ?: 0
            val memo = result["memo"]
            Handler(Looper.getMainLooper()).post {
                when (status) {
                    9000 -> listener?.onPaySuccess(memo, status)
                    6001 -> listener?.onPayFailed(if (memo.isNullOrEmpty()) "支付已取消" else memo, status)
                    else -> listener?.onPayError(if (memo.isNullOrEmpty()) "支付失败" else memo, status)
                }
            }
        }.start()
    }
}
