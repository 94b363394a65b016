package unnamed

import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.network.ApiRequest

/** Asks for the user's daily withdraw tasks. */
class DailyTaskRequest(private val callback: RequestCallback<DailyTaskResultBean.Result>) {
    fun request() = ApiRequest.create(this).dailyTask(callback.toApiCallback())
}
