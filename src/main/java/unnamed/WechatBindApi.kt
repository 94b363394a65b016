package unnamed

import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.network.ApiRequest

/** Binds a WeChat account to the user on the app's server. */
class WechatBindApi(private val callback: BindCallback) {
    fun bind(uid: String, bean: WechatBean) {
        ApiRequest.create(this).bindWx(uid, bean, ApiCallback({ callback.onSuccess(BOUND, "绑定成功") }) {
            callback.onFail(it.code, it.errMsg)
        })
    }

    private companion object {
        /** The server's status of a success. */
        const val BOUND = 200
    }
}
