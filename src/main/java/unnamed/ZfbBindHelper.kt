package unnamed

import alipayauth.AlipayAuth
import android.app.Activity
import com.garrilix.common.event.BindZfbEvent
import com.garrilix.common.network.ApiRequest
import org.greenrobot.eventbus.EventBus

/**
 * Alipay binding: showBindZfb has Alipay authorise the user's account and binds it on the app's
 * server; a binding goes out as BindZfbEvent with the scene it was made for.
 */
class ZfbBindHelper(private val activity: Activity, private val callback: ZfbBindCallback) {
    @JvmOverloads
    fun showBindZfb(scene: BindZfbEvent.BindZfbScene? = null) {
        AlipayAuth.authorize(activity, object : AlipayAuth.Listener {
            override fun onAuthorized(authCode: String) {
                ApiRequest.create(this).bindZfb(authCode, ApiCallback({
                    callback.onBindZfbSuccess()
                    EventBus.getDefault().post(BindZfbEvent(scene))
                }) { callback.onBindZfbFail(it.errMsg) })
            }

            override fun onCancelled() = callback.onBindZfbFail("未授权")
        })
    }
}
