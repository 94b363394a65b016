package unnamed

/** What an Alipay payment tells its page: paid, failed (with Alipay's message and status) or cancelled. */
interface PayResultListener {
    fun onPaySuccess(message: String?, code: Int)

    fun onPayError(message: String?, code: Int)

    fun onPayFailed(message: String?, code: Int)
}
