package unnamed

import com.garrilix.common.bean.ccy.AnswerResultBean
import com.garrilix.common.network.ApiRequest

/** Sends the user's answer (the choice's code) to a question and gets it judged. */
class ReportRequest(private val callback: RequestCallback<AnswerResultBean>) {
    fun request(uid: String, questionId: String, answerCode: String) = ApiRequest.create(this).answerReport(uid, questionId, answerCode, callback.toApiCallback())
}
