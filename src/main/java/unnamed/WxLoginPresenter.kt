package unnamed

import android.app.Activity
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.walk.home.presenter.BindWxPresenter
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat binding: startLogin sends the login to WeChat for a position (WXEntryActivity posts
 * WeChat's answer as BindWXEvent with that position); verifyCode binds the account of the
 * answer's code to the user through BindWxPresenter.
 */
class WxLoginPresenter(private val activity: Activity, private val callback: WxBindCallback) : BindWxView {
    /** 0: a login binds the account to the user (the only kind of login here). */
    val state = 0
    private val bindPresenter = BindWxPresenter(activity, this)

    fun startLogin(position: String) {
        if (!WXAPIFactory.createWXAPI(activity, APP_ID, false).isWXAppInstalled) {
            ToastHelper.showToast("请先安装微信")
            callback.onBindWxFail("微信未安装")
            return
        }
        PrefsHelper.putString(KEY_LOGIN_POSITION, position)
        bindPresenter.requestWechatAuth(UserManager.getInstance().uid)
    }

    fun verifyCode(code: String) = bindPresenter.getAccessToken(code)

    override fun onBindSuccess(bean: WechatBean?) = callback.onBindWxSuccess(bean)

    override fun showError(message: String?) = callback.onBindWxFail(message)

    companion object {
        const val APP_ID = "YOUR_WECHAT_APP_ID"

        /** The position of the login that waits for WeChat's answer. */
        const val KEY_LOGIN_POSITION = "KEY_WX_LOGIN_POSITION"
    }
}
