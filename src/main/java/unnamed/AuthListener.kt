package unnamed

/**
 * How the steps of a withdrawal's checks ended: the phone check (its token and access code), and
 * the Alipay binding (ZfbBindCallback).
 */
interface AuthListener : ZfbBindCallback {
    fun onAuthPassed(token: String?, accessCode: String?)

    fun onAuthFailed(token: String?, accessCode: String?)
}
