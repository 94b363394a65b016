package unnamed

/** The end of an Alipay binding. */
interface ZfbBindCallback {
    fun onBindZfbSuccess()

    fun onBindZfbFail(msg: String?)
}
