package unnamed

import com.garrilix.common.bean.GuideBean
import com.garrilix.common.network.ApiRequest

/** Asks whether the user has seen a feature's guide (position "get"), or records that it was seen ("set"); type names the feature. */
class GuideRequest(private val callback: RequestCallback<GuideBean>) {
    fun request(uid: String, position: String, type: String) = ApiRequest.create(this).answerGuide(uid, position, type, callback.toApiCallback())
}
