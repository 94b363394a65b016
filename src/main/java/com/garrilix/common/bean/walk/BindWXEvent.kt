package com.garrilix.common.bean.walk

/** WeChat's answer to a login: the auth code, and the position that the login was started for. */
class BindWXEvent(val code: String?, val position: String?)
