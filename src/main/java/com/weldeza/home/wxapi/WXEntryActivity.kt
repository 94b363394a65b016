/*
 * Receives WeChat's callback intent, lets the WeChat API dispatch it to this handler, and closes
 * at once. A successful SendAuth response posts a BindWXEvent with the auth code and the login
 * position stored under WxLoginPresenter.KEY_LOGIN_POSITION. Failed or cancelled responses, and
 * other response types, post nothing.
 */
package com.weldeza.home.wxapi

import android.app.Activity
import android.os.Bundle
import com.garrilix.common.bean.walk.BindWXEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import unnamed.PrefsHelper
import unnamed.WxLoginPresenter

/** Receives WeChat's answer to a login and posts its code as BindWXEvent for the login's position. */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, WxLoginPresenter.APP_ID, false).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(BindWXEvent(resp.code, PrefsHelper.getString(WxLoginPresenter.KEY_LOGIN_POSITION)))
        }
    }
}
