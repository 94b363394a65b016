package com.garrilix.common.event

/** The server's answer to a YiDun captcha check: whether it passed. */
class CaptchaResultEvent(val isSuccess: Boolean)
