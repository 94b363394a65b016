package unnamed

import com.garrilix.common.bean.RequestFailModel

/** A request's typed result, and why it failed when it did. */
class ApiCallback<T>(private val success: (T?) -> Unit, val fail: (RequestFailModel) -> Unit) : ResultCallback<T> {
    override fun onResult(result: T?) = success(result)
}
