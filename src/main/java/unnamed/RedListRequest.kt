package unnamed

import com.garrilix.common.bean.ccy.RedListBean
import com.garrilix.common.network.ApiRequest

/** Asks for the user's pass red packets. */
class RedListRequest(private val callback: RequestCallback<RedListBean>) {
    fun request(uid: String) = ApiRequest.create(this).answerRedList(uid, callback.toApiCallback())
}
