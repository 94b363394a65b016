package unnamed

import com.garrilix.common.bean.ccy.AnswerPageBean
import com.garrilix.common.network.ApiRequest

/** Asks for the user's idiom quiz page with the question to answer. */
class AnswerPageRequest(private val callback: RequestCallback<AnswerPageBean>) {
    fun request(uid: String) = ApiRequest.create(this).answerPage(uid, callback.toApiCallback())
}
