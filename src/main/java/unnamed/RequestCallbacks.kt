package unnamed

/** The ApiCallback that hands a request's result (status 200) or its failure to this RequestCallback. */
internal fun <T> RequestCallback<T>.toApiCallback(): ApiCallback<T> =
    ApiCallback({ onSuccess(it, 200) }, { onFailed(it.errMsg, it.code) })
