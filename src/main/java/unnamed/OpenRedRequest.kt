package unnamed

import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.network.ApiRequest

/** Opens the pass red packet id of the red packet page. */
class OpenRedRequest(private val callback: RequestCallback<RedPackageBean>) {
    fun request(uid: String, id: String) = ApiRequest.create(this).answerOpenRed(uid, id, callback.toApiCallback())
}
