package unnamed

import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.network.ApiRequest

/** Refills the user's lives (after a video, or free while free refills are left). */
class LiveRequest(private val callback: RequestCallback<LiveBean>) {
    fun request(uid: String) = ApiRequest.create(this).answerLive(uid, callback.toApiCallback())
}
