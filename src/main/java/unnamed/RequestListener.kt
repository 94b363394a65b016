package unnamed

/** An ApiRequestHelper callback made of two functions: the typed answer, and the failure's message. */
class RequestListener<T>(private val success: (T?) -> Unit, private val fail: (String?) -> Unit) :
    ApiRequestHelper.ResponseCallback<T> {
    override fun onSuccess(t: T, status: Int, msg: String?) = success(t)

    override fun onFailed(isServerErr: Boolean, code: Int, err: String?) = fail(err)
}
