package unnamed

import com.garrilix.common.bean.tx.WechatBean

/** The end of a WeChat binding. */
interface WxBindCallback {
    fun onBindWxSuccess(bean: WechatBean?)

    fun onBindWxFail(msg: String?)
}
