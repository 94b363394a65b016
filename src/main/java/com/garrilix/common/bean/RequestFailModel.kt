package com.garrilix.common.bean

/** Why a request failed: the server's (or the connection's) code and message. */
class RequestFailModel(val code: Int, val errMsg: String)
