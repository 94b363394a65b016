package com.garrilix.common.network

import unnamed.WxBindCallback
import unnamed.ZfbBindCallback

/** The answers of a WeChat and an Alipay binding, the Alipay ones named onBindAli*. */
interface BindCallback : WxBindCallback, ZfbBindCallback {
    fun onBindAliSuccess()

    fun onBindAliFail(message: String?)

    override fun onBindZfbSuccess() = onBindAliSuccess()

    override fun onBindZfbFail(msg: String?) = onBindAliFail(msg)
}
