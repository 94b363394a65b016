package com.garrilix.common.network

/** A loaded value with its status, and the message of a failure. */
class Resource<T>(val status: Status, val data: T?, val message: String? = null)
