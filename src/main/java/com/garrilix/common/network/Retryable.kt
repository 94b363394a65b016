package com.garrilix.common.network

/** A screen part that can ask for its data again. */
interface Retryable {
    fun retry()
}
