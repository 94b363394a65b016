package unnamed

import com.garrilix.common.network.ApiRequest

/** Pays the gold that the user's right answers have earned into the user's gold. */
class CoinRewardRequest(private val callback: RequestCallback<Any>) {
    fun request(uid: String) = ApiRequest.create(this).answerCoinReward(uid, callback.toApiCallback())
}
