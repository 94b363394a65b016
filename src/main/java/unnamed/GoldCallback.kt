package unnamed

import com.garrilix.common.bean.GoldBean

/** What an ad request tells its owner: the ad's events, and the gold that it brought. */
interface GoldCallback {
    fun onAdEvent(event: String)

    fun onGoldReward(bean: GoldBean, did: String)
}
