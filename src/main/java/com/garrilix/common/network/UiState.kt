package com.garrilix.common.network

/** A screen's data state: its status and the data that came. */
class UiState<T>(val status: Status, val data: T?) {
    companion object {
        /** Data that came; an empty answer is EMPTY. */
        @JvmStatic
        fun <T> success(data: T?): UiState<T> = UiState(if (data == null) Status.EMPTY else Status.SUCCESS, data)
    }
}
