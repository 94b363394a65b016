package unnamed

import com.garrilix.common.bean.ccy.AnswerPageBean
import com.garrilix.common.network.ApiRequest

/** Asks for the user's part of the quiz page (level, money, lives), without a question. */
class UserInfoRequest(private val callback: RequestCallback<AnswerPageBean>) {
    fun request(uid: String) = ApiRequest.create(this).answerUserInfo(uid, callback.toApiCallback())
}
