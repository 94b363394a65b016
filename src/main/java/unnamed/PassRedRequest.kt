package unnamed

import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.network.ApiRequest

/** Opens the level red packet id that an answer has won. */
class PassRedRequest(private val callback: RequestCallback<RedPackageBean>) {
    fun request(uid: String, id: String) = ApiRequest.create(this).answerPassRed(uid, id, callback.toApiCallback())
}
