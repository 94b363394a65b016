package unnamed

/** A request's typed result (or null), and a separate call when the request failed. */
class ResultWithErrorCallback<T>(private val onOk: (T?) -> Unit, private val onError: () -> Unit) : ResultCallback<T> {
    override fun onResult(result: T?) = onOk(result)

    fun onError() = onError.invoke()
}
